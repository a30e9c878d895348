package com.lormetia.translate.ui.dictionary.transcribe

import android.media.AudioManager
import android.os.Handler
import androidx.lifecycle.um
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.TTSPlayManager
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.tool.printLog
import java.util.concurrent.ConcurrentLinkedQueue
import unnamed.bl0
import unnamed.df1
import unnamed.eud
import unnamed.fr9
import unnamed.jud
import unnamed.meb
import unnamed.n38
import unnamed.ri8
import unnamed.sd7
import unnamed.v28
import unnamed.vw1
import unnamed.w88
import unnamed.ww1
import unnamed.znb

class TranscribeViewModel : eud() {

    // STT 类型（用于小组件启动时指定引擎）
    private var sttType: STTType = STTType.NONE
    private var canUseOffline = false
    private var hasOfflineSession = false
    private var hasPendingStop = false

    private var sttViewModel: STTViewModel? = null

    val progressLiveData = v28<Int>()
    val progressState = um<Int>()

    val modelNameFlow = v28<String>()
    val modelNameLiveData = um<String>()
    private var onDeviceRegistered = false
    val errorChannel = v28<Pair<Int, String>>()
    private var guestFreeRemaining = 0L
    private var earphoneConnected = false
    private var lastEarphoneVolume = 0
    private val earphoneVolumeState = n38<Int>()

    private val ttsManager = Text2SpeechManager()

    private val playStateListener = PlayStateRunnable()

    private val playQueue = ConcurrentLinkedQueue<w88>()

    private val timestampMap: MutableMap<String, Long> = HashMap<String, Long>()

    private val itemTexts: MutableList<String> = ArrayList<String>()

    private val deletedIds: MutableSet<Long> = HashSet<Long>()
    private var isCancelled = false

    private var endTime = 0L
    private val mainHandler = Handler()
    private var baseTotalTimeMillis = 0L
    private var maxDuration = 0L
    private var lastSpeechTime = 0L

    private var hasReportedSessionStart = false
    private val audioInfoFlow = ri8<AudioToTextInfo>()
    private var usageTimeInfo: TranscribeUsageTimeInfo? = null
    var mainAdapter: TranscribeAdapter? = null
    var secondaryAdapter: TranscribeAdapter? = null

    private val listenerCallbacks = ListenerCallback()

    val asrState = v28<Boolean>()
    val isLoading = um<Boolean>()
    val historyLiveData = um<TranscribeHistory>()
    val isErrorVisible = um<Boolean>()
    val earphoneLiveData = um<Boolean>()
    val isSpeakerMode = n38<Boolean>()
    private val errorCodeLiveData = v28<Pair<Int, String>>()
    private var font: TranscribeFont? = null

    fun checkDownloadUseful(recognizerLang: String?, trancLang: String?): Boolean {
        var haveNotDownRecognizer = false
        var haveNotDownTranslation = false
        // Both checks always run, so each missing model is logged before the combined result is
        // returned.
        if (!validateLanguage(recognizerLang)) {
            sd7.ub("TranscribeViewModel", "checkDownloadUseful识别模型:" + recognizerLang + "没有下载")
            haveNotDownRecognizer = true
        }
        if (!isSttModelReady(trancLang)) {
            sd7.ub("TranscribeViewModel", "checkDownloadUseful翻译模型:" + trancLang + "没有下载")
            haveNotDownTranslation = true
        }
        return !haveNotDownRecognizer && !haveNotDownTranslation
    }

    fun isRecordingActive2(): Boolean {
        return this.hasOfflineSession
    }

    fun onSysVolumeChanged() {
        // Both early exits reset the temporary volume instead of syncing, so the earphone setting
        // follows the system volume only with earphones on and no temporary adjustment running.
        if (!this.earphoneConnected) {
            sd7.ub("TranscribeViewModel", "onSysVolumeChanged 未带耳机，不同步系统音量！")
            this.initTempVolume()
            return
        }
        if (TTSPlayManager.getInstance().isVolumeAdjusting()) {
            sd7.ub("TranscribeViewModel", "onSysVolumeChanged 正在临时调解系统音量！")
            this.initTempVolume()
            return
        }
        val curMode = TTSPlayManager.getInstance().getAudioMode()
        sd7.ub("TranscribeViewModel", "onSysVolumeChanged isEarphoneConnected:" + this.earphoneConnected + ",curMode:" + curMode)
        if (curMode == AudioManager.MODE_NORMAL) {
            val curSysEarphoneVolume = TTSPlayManager.getInstance().getVolume(AudioManager.STREAM_MUSIC)
            sd7.ub("TranscribeViewModel", "onSysVolumeChanged curSysEarphoneVolume:$curSysEarphoneVolume,preSysEarphoneVolume:${this.lastEarphoneVolume}")
            if (this.lastEarphoneVolume != curSysEarphoneVolume) {
                sd7.ub("TranscribeViewModel", "onSysVolumeChanged seekbar耳机音量:${this.earphoneVolumeState.value}")
                if (curSysEarphoneVolume != this.earphoneVolumeState.value) {
                    // 原子更新耳机音量
                    while (true) {
                        val current = this.earphoneVolumeState.value
                        if (this.earphoneVolumeState.ue(current, curSysEarphoneVolume)) break
                    }
                    sd7.ub("TranscribeViewModel", "onSysVolumeChanged 耳机音量被置为系统音量:$curSysEarphoneVolume")
                    HiSPUtil.putInt("key_volume_earphone", curSysEarphoneVolume)
                    TTSPlayManager.getInstance().saveVolume(curSysEarphoneVolume, true)
                }
                // The last seen system volume is updated even when the stored volume already
                // matched, so the same system value is not handled twice.
                this.lastEarphoneVolume = curSysEarphoneVolume
            }
        }
    }

    fun schedulePlayStateCheck() {
        // Removing the pending check first keeps at most one check queued. Repeated calls push it
        // back to 1 s after the last call.
        mainHandler.removeCallbacks(playStateListener)
        mainHandler.postDelayed(playStateListener, 1000L)
    }

    fun checkRecognizerEngineInitSuccess(sourceLanguage: String?): Boolean {
        // Null when no STT view model exists, no engine list has been published, or no engine
        // matches the language.
        val status = sttViewModel?.engineListLiveData?.value?.peekContent()?.firstOrNull { it.ua() == sourceLanguage }?.uc()
        when (status) {
            0 -> {
                sd7.ub(
                    "TranscribeViewModel", "checkRecognizerEnginInitSuccess EnginInitializing:" + sttViewModel?.engineListLiveData?.value?.peekContent()
                )
            }

            1 -> {
                return true
            }

            2 -> {
                sd7.ub(
                    "TranscribeViewModel", "checkRecognizerEnginInitSuccess EnginInitFail:" + sttViewModel?.engineListLiveData?.value?.peekContent()
                )
                if (canShowToast()) {
                    val message = com.lormetia.translate.app.AppManager.getInstance().getContext()?.getString(fr9.engin_init_fail) ?: ""
                    showToast(message)
                }
                errorCodeLiveData.setValue(buildDefaultErrorPair(5))
            }
        }
        sd7.ub(
            "TranscribeViewModel",
            "checkRecognizerEnginInitSuccess status$status:" + sttViewModel?.engineListLiveData?.value?.peekContent()
        )
        // Every path returns true. The status only decides the logging, the toast and the error
        // code 5.
        return true
    }

    fun isEnableSpeaker(): Int {
        // The speaker mode is reported as 1 or 0 rather than a Boolean.
        return if (this.isSpeakerMode.value) 1 else 0
    }

    fun onUnbindSpeaker(sentenceId: String) {
        sd7.uf("TranscribeViewModel", "onUnbindSpeaker sentenceId:" + sentenceId)
        for (item in mainAdapter?.getDataList() ?: emptyList()) {
            // If the play index list is null, the id becomes the string "null", so such items
            // match only a sentenceId of "null".
            val itemFirstSentenceId = item.getTmpSourceWorldPlayIndexList()?.let { df1.O(it) }?.id.toString()
            sd7.ub("TranscribeViewModel", "onUnbindSpeaker itemFirstSentenceId:" + itemFirstSentenceId)
            if (!znb.C(sentenceId, itemFirstSentenceId)) continue
            sd7.ub("TranscribeViewModel", "onUnbindSpeaker item:" + item)
            item.setSpeakerId(null)
            item.setSpeakerAbbr("")
            item.setSpeakerName("")
            item.setSpeakerColor("")
            for (item1 in item.getTmpSpeakerInfoList()) {
                item1.setSpeakerId(null)
                item1.setSpeakerAbbr("")
                item1.setSpeakerName("")
                item1.setSpeakerColor("")
            }
            saveTranscribeIfNotEmpty(item)
        }
        // The whole list is refreshed even when no item matched.
        mainAdapter?.notifyDataSetChanged()
        for (item in secondaryAdapter?.getDataList() ?: emptyList()) {
            val itemFirstSentenceId = item.getTmpSourceWorldPlayIndexList()?.let { df1.O(it) }?.id.toString()
            sd7.ub("TranscribeViewModel", "onUnbindSpeaker itemFirstSentenceId:" + itemFirstSentenceId)
            if (!znb.C(sentenceId, itemFirstSentenceId)) continue
            sd7.ub("TranscribeViewModel", "onUnbindSpeaker item:" + item)
            item.setSpeakerId(null)
            item.setSpeakerAbbr("")
            item.setSpeakerName("")
            item.setSpeakerColor("")
            for (item1 in item.getTmpSpeakerInfoList()) {
                item1.setSpeakerId(null)
                item1.setSpeakerAbbr("")
                item1.setSpeakerName("")
                item1.setSpeakerColor("")
            }
            saveTranscribeIfNotEmpty(item)
        }
        secondaryAdapter?.notifyDataSetChanged()
    }

    fun stopPendingRecord() {
        // Both checks are independent, so a pending stop and the offline case can each issue a
        // stop in the same call.
        if (hasPendingStop) {
            stopRecordWithPause(true, false, true)
        }
        if (canUseOffline) {
            stopRecordWithPause(false, false, false)
        }
    }

    fun checkSpeakerOpen() {
        sd7.uf("TranscribeViewModel", "checkSpeakerOpen")
        // Only paid, non-trial subscribers keep the speaker setting; everyone else has it forced
        // off.
        if (SubscriptionManager.isSubscribed() && !SubscriptionManager.isTrial()) {
            return
        }
        sd7.uf("TranscribeViewModel", "checkSpeakerOpen set isSpeakerOpen false")
        HiSPUtil.putBoolean("isSpeakerOpen", false)
    }

    /**
     * 获取最终使用的STT类型
     * 优先级：外部指定 > 已注册离线引擎 > 支持的语言code > 默认WS
     */
    fun resolveSttType(): STTType {
        // An explicit type, for example one set when launched from the widget, wins over every
        // other rule.
        if (this.sttType != STTType.NONE) {
            ("sttTypeFromIntent:" + this.sttType).printLog("dev_TranscribeViewModel")
            return this.sttType
        }
        if (onDeviceRegistered) {
            val app = vw1.uj()
            if (app != null && ww1.ue(app)) {
                "onDeviceReg with MIX".printLog("dev_TranscribeViewModel")
                return STTType.MIX
            }
        }
        // Reached when the on-device rule did not return. LOCAL is used only when meb.uh accepts
        // the source code; otherwise MIX.
        if (isLangCodeSupport(getSourceLangCode())) {
            val app = vw1.uj()
            if (app != null && !ww1.ue(app)) {
                val isLocalModel = meb.uh(getSourceLangCode())
                val type = if (isLocalModel) STTType.LOCAL else STTType.MIX
                "LangCodeSupport with $type $isLocalModel".printLog("dev_TranscribeViewModel")
                return type
            }
        }
        ("def with WS code:" + getSourceLangCode()).printLog("dev_TranscribeViewModel")
        // Fallback when neither rule applies.
        return STTType.WS
    }

    fun onUpdateFontSize(index: Int) {
        val fontSize = getFontByIndex(index)
        saveFontSize(index)
        mainAdapter?.getDataList()?.let {
            for (historyItem in it) {
                if (historyItem.getFontSize() != fontSize) {
                    historyItem.setFontSize(fontSize)
                } else {
                    return
                }
            }
        }
        sd7.ub("TranscribeViewModel", "onUpdateFontSize, index:$index ,fontSize: $fontSize")
        this.font = fontSize
        mainAdapter?.notifyDataSetChanged()

        secondaryAdapter?.getDataList()?.let {
            for (historyItem in it) {
                historyItem.setFontSize(fontSize)
            }
        }
        secondaryAdapter?.notifyDataSetChanged()
    }

    fun stopRecordWithPause(isMic: Boolean, autoPlay: Boolean, isStop: Boolean) {
        // The caller passes "stop", and stopRecord expects "pause", so the flag is inverted here.
        val isPause = !isStop
        sd7.ub("TranscribeViewModel", "Record:停止录音, isPause:$isPause")
        stopRecord(isMic, autoPlay, isPause)
    }

    fun isSttModelReady(lang: String?): Boolean {
        // Only the LOCAL engine needs a downloaded model; every other type reports ready.
        if (resolveSttType() == STTType.LOCAL) {
            return meb.ui(lang)
        }
        return true
    }

    fun getSttViewModel(): STTViewModel? {
        return this.sttViewModel
    }

    fun parseTranscribeUsageTimeInfo(transcribeUsageTimeInfo: TranscribeUsageTimeInfo?, isUpdateTotal: Boolean, sttCount: Int) {
        val audioToTextInfo = AudioToTextInfo(
            userType = transcribeUsageTimeInfo?.user_type
        )
        // The usage record is saved in the background while the time fields below are updated on
        // the calling thread.
        bl0.ud(jud.ua(this)) {
            saveUsageAsync(transcribeUsageTimeInfo)
        }
        val isPro = nullToZeroInt(transcribeUsageTimeInfo?.user_type) > 0
        // Runs only while guestFreeRemaining is negative and before any non-null usage info has
        // been handled. It takes the guest limit into maxDuration (0 if absent) and resets the
        // remaining count to 0, so this happens once.
        if (guestFreeRemaining < 0 && !hasReportedSessionStart /*首次*/) {
            maxDuration = transcribeUsageTimeInfo?.guest_free_time ?: 0L
            guestFreeRemaining = 0L
        }
        // A negative endTime means no budget has been set yet. The first pro report with a
        // non-negative total sets it; later reports go to the delta branch.
        if (endTime < 0 && isPro && transcribeUsageTimeInfo?.total_time != null && nullToZeroLong(transcribeUsageTimeInfo.total_time) >= 0) {
            // 剩余时长 = 基础时长 + 总时长 - 已用时长
            endTime = baseTotalTimeMillis + nullToZeroLong(transcribeUsageTimeInfo.total_time) - nullToZeroLong(transcribeUsageTimeInfo.used_time)
            // Used time can exceed base plus total. For example, base 1000 + total 5000 - used
            // 7000 = -1000, which is clamped to 0.
            if (endTime < 0) endTime = 0L
            usageTimeInfo = transcribeUsageTimeInfo
            lastSpeechTime = nullToZeroLong(transcribeUsageTimeInfo.used_time)
        } else if (isUpdateTotal && isPro && transcribeUsageTimeInfo?.total_time != null && nullToZeroLong(transcribeUsageTimeInfo.total_time) >= 0) {
            // 追加总时长的变化量，无变化时延迟重试
            val temp1 = nullToZeroLong(transcribeUsageTimeInfo.total_time)
            val temp2 = nullToZeroLong(usageTimeInfo?.total_time)
            var temp = temp1 - temp2
            // If the total has not moved yet, this retries after 600 ms with one fewer attempt, so
            // at most sttCount retries follow. A zero delta is still added, which is harmless.
            if (temp == 0L && sttCount > 0) {
                mainHandler.postDelayed({ retryUsageTimeInfo(this, sttCount - 1) }, 600)
            }
            endTime += temp
            usageTimeInfo = transcribeUsageTimeInfo
        }
        updateAudioInfo(audioToTextInfo)
        // A null report leaves the first-report flag unset, so the guest branch can still run on a
        // later call.
        if (transcribeUsageTimeInfo != null) {
            hasReportedSessionStart = true
        }
    }

    fun checkTranslateModelSupported(langCode: String?): Boolean {
        ("checkTranslateModelSupported  onDeviceReg:" + onDeviceRegistered + "  " + langCode + " isSTTLocalType:" + isLocalStt())
            .printLog("dev_TranscribeViewModel")
        if (isLocalStt()) {
            return meb.uh(langCode)
        }
        return meb.uk(langCode)
    }

    fun getLastSpeechTime(): Long {
        return lastSpeechTime
    }

    fun stopRecord(micEarphone: Boolean, autoPlay: Boolean, isPause: Boolean) {
        sd7.ub("TranscribeViewModel", "stopRecord micEarphone:$micEarphone autoPlay:$autoPlay")
        mainAdapter?.onStopRecord()
        secondaryAdapter?.onStopRecord()
        // The mic path marks the session cancelled and keeps queued playback. The other path also
        // drops queued TTS items and texts and stops current playback.
        if (micEarphone) {
            isCancelled = true
            setRecording(false)
        } else {
            playQueue.clear()
            itemTexts.clear()
            ttsManager.stopPlay()
            setRecording2(false)
        }

        // Pausing keeps the recognizer session and applies only to the non-mic path; the mic path
        // always stops fully.
        if (!micEarphone && isPause) {
            sttViewModel?.pauseRecognize()
        } else {
            sttViewModel?.stopRecognize()
        }
    }

}
