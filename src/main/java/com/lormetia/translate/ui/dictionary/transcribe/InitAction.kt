/*
 * Prepares a transcription session. It loads the two language tabs into the view model's live
 * data, stores the audio manager and the initial Bluetooth state, and registers the shared device
 * callback. It then picks an engine type and hands it, with the language codes, transcribe scene,
 * engine callback and scene tag, to the STT view model's initEngine. The same type fills both
 * engine arguments, and disk dynamic loading is allowed only for type 100.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import android.media.AudioManager
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.tool.logDebug
import unnamed.DeviceUtils
import unnamed.ToastUtils
import unnamed.getAppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initAction(context: Context, model: TranscribeViewModel) {
    val srcLocale = getTranscribeFirstLanTab(context)
    val targetLocale = getTranscribeSecondLanTab(context)
    TranscribeViewModel.srcLanguageLiveData(model).value = srcLocale
    TranscribeViewModel.targetLanguageLiveData(model).value = targetLocale

    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    model.setAudioManager(am)
    // Only a true result from the device check counts, so a missing audio manager leaves the flag
    // false.
    model.setBluetoothConnected(model.getAudioManager()?.let { DeviceUtils.hasBluetoothOutput(it, context) } == true)

    runSafely {
        registerDeviceCallback(model)
    }

    if (model.isCallbackRegistered()) {
        model.getAudioManager()?.unregisterAudioDeviceCallback(TranscribeViewModel.deviceCallbackOf(model))
    }

    // 102: 离线识别引擎, 100: 在线识别引擎
    val engineType =
        if (
            model.isLangCodeSupport(model.getSourceLangCode()) &&
            !model.isPreferEarphone() &&
            getAppContext()?.let { !ToastUtils.isAppForeground(it) } == true
        ) {
            102
        } else {
            100
        }
    logDebug(
        "startRecordImpl engineType:$engineType  ${model.getDebugInfo()}",
        "lbx_TranscribeViewModel",
    )
    // initialize() launches this before it makes the STT view model: it is read on the main thread, once that has returned
    withContext(Dispatchers.Main) { model.getSttViewModel() }?.initEngine(
        context,
        model.getSourceLangCode(),
        model.getTargetLangCode(),
        WsConstant.SCENE.SCENE_TRANSCRIBE,
        TranscribeViewModel.getEngineCallback(model),
        model.getSceneTag(),
        engineType,
        engineType,
        canGoDiskDynamic = engineType != 102,
    )
}

/**
 * Registers the model's device callback with a null handler; nothing happens when no audio manager
 * is set.
 */
internal fun registerDeviceCallback(model: TranscribeViewModel) {
    model.getAudioManager()?.registerAudioDeviceCallback(TranscribeViewModel.deviceCallbackOf(model), null)
}
