/*
 * Wraps a Speech2Text engine for the speech willow scene. init builds the engine from the
 * dictionary language tabs, attaches an STTCallback around the UI listener, and loads the stored
 * per-scene offline flag in the background. start and updateLanguage choose MIX only when that
 * flag is set and the source language is in the offline list; otherwise they choose WS and clear
 * the flag. updateLanguage either patches a running WS session or swaps in a new engine
 * asynchronously. stop and release bump the generation counter under the object lock, so a pending
 * swap can tell it has been cancelled.
 */
package com.cylerex.overlay.speech

import android.content.Context
import com.fenrivio.speech2text.STTType
import com.fenrivio.speech2text.Speech2Text
import com.fenrivio.text2speech.websocket.bean.WsStartParam
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.global.asr.WsConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import unnamed.AppCoroutineScope
import unnamed.LogUtil
import unnamed.MessageBuilder
import unnamed.OfflineLanguageConfig
import unnamed.STTCallback
import unnamed.STTListener
import unnamed.Speech2TextParams

class SpeechWillowSTT() {

    private var speech2Text: Speech2Text? = null
    private val logTag = "SpeechWillowSTT"
    private var uiDelegate: STTListener? = null
    private var sttCallback : STTCallback? = null
    private var offlineModeIsOpen = false
    var scene = WsConstant.SCENE.SCENE_SPEECH_WILLOW
    /**
     * stop and release increment this under the lock. updateLanguage's delayed swap captures it
     * and drops its new engine if the value has changed in the meantime.
     */
    @Volatile
    private var generation = 0

    private suspend fun isOfflineModeOpen(scene: WsConstant.SCENE) : Boolean {
        return HiSPUtil.getBooleanSuspend("offlineModeIsOpen_${scene.value}")
    }

    suspend fun init(context: Context, scene: WsConstant.SCENE, uiDelegate: STTListener) {
        LogUtil.log(logTag, "init start")
        this.scene = scene
        this.uiDelegate = uiDelegate
        speech2Text = Speech2Text()
        val firstLang = getDictionaryFirstLanTab(context)
        val secondLang = getDictionarySecondLanTab(context)
        speech2Text?.init(context, firstLang, secondLang, scene)
        val callback = STTCallback(context, scene, uiDelegate)
        sttCallback = callback
        speech2Text?.setListener(callback)
        // Until this read finishes, offlineModeIsOpen keeps its earlier value, so MIX becomes
        // possible only after the stored flag has loaded.
        MainScope().launch(Dispatchers.IO) {
            offlineModeIsOpen = isOfflineModeOpen(scene)
        }
        LogUtil.log(logTag, "init end")
    }

    fun release() {
        synchronized(this) {
            // Incrementing first makes any pending swap from updateLanguage discard its engine
            // instead of installing it.
            generation++
            speech2Text?.release()
            speech2Text = null
            uiDelegate = null
        }
    }

    fun resetCallback() {
        sttCallback?.reset()
    }

    fun start(context: Context, from: String, to: String, taskId: String = "", isTwoWaySpeechRecognition:Boolean?  = null, languages: List<String>?  = null, needTranslateResult: Boolean = true) {
        LogUtil.log(logTag, "start")
        resetCallback()
        // Example: flag true and from in the supported list gives MIX. Flag true but from missing,
        // or a null list, gives WS and clears the flag, so later calls stay on WS until init
        // reloads it.
        val useMix = offlineModeIsOpen && OfflineLanguageConfig.getSupportedLanguages()?.contains(from) == true
        if(!useMix) {
            offlineModeIsOpen = false
        }
        LogUtil.log(logTag, "start useMix:${useMix} offlineModeIsOpen:${offlineModeIsOpen}")
        val sttType = if(useMix) STTType.MIX else STTType.WS
        val param = Speech2TextParams(firstLangCode = from, secondLangCode = to, forceSTTType = sttType, taskId = taskId, needTranslateResult = needTranslateResult, isTwoWaySpeechRecognition = isTwoWaySpeechRecognition, languages = languages)
        speech2Text?.start(context, param)
    }

    fun stop(needRelease: Boolean = true) {
        LogUtil.log(logTag, "stop")
        synchronized(this) {
            // The bump cancels a pending swap even when needRelease is false and the engine is
            // only stopped.
            generation++
            speech2Text?.stopAll()
        }
        // release takes the lock again on its own, after stopAll has finished.
        if(needRelease) {
            release()
        }
    }


    fun updateLanguage(context: Context, from: String, to: String, lastTaskId: String, isTwoWaySpeechRecognition: Boolean? = null, languages: List<String>? = null, needTranslateResult: Boolean = true) : String {
        val useMix = offlineModeIsOpen && OfflineLanguageConfig.getSupportedLanguages()?.contains(from) == true
        if(!useMix) {
            offlineModeIsOpen = false
        }
        val sttType = if(useMix) STTType.MIX else STTType.WS
        // A new task id is made on every call and returned, whichever path runs below.
        val taskId = MessageBuilder.createTaskId()
        LogUtil.log(logTag, "updateLanguage sttType:$sttType useMix:$useMix offlineModeIsOpen:$offlineModeIsOpen taskId:$taskId")
        // The live session is kept and only sent a new start message when both the current and the
        // chosen type are WS. Any other pair, for example current MIX and chosen WS, goes through
        // a full engine swap.
        if(speech2Text?.getSttTypeValue() == sttType && sttType == STTType.WS) {
            speech2Text?.updateStartMsg(WsStartParam(taskId = taskId, sourceLanguage = from, targetLanguage = to, lastTaskId = lastTaskId, needTranslateResult = needTranslateResult, isTwoWaySpeechRecognition = isTwoWaySpeechRecognition,  languages = languages))
        }
        else {
            // stt类型不一样最好先释放再开启
            val oldEngine = speech2Text
            // Captured so the coroutine can see whether stop or release ran after this call
            // returned.
            val gen = generation
            AppCoroutineScope.instance?.launch(Dispatchers.Main) {
                oldEngine?.stopAll()
                oldEngine?.release()
                delay(500)
                // After the 500 ms wait, a stop or release during the pause ends the swap before
                // any new engine is built.
                if (gen != generation) return@launch
                val engine = Speech2Text()
                sttCallback?.let { cb ->
                    cb.reset()
                    engine.setListener(cb)
                }
                // The replacement is initialised with SCENE_SPEECH_WILLOW and with from/to, not
                // with the scene or dictionary tabs given to init.
                engine.init(context, from, to, WsConstant.SCENE.SCENE_SPEECH_WILLOW)
                synchronized(this@SpeechWillowSTT) {
                    // Checked again under the lock because stop or release may have run while the
                    // engine initialised. Installing and starting inside the same lock keeps stop
                    // from running between the two.
                    if (gen != generation) {
                        engine.release()
                        return@launch
                    }
                    speech2Text = engine
                    engine.start(context, Speech2TextParams(firstLangCode = from, secondLangCode = to, forceSTTType = sttType, taskId = taskId ?: "", needTranslateResult = needTranslateResult, isTwoWaySpeechRecognition = isTwoWaySpeechRecognition,  languages = languages))
                }
            }
        }
        return taskId
    }
}
