package com.lormetia.translate.ui.dictionary.transcribe

import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.um
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isAppInForeground
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.tool.logMessage
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.EventLiveData
import unnamed.Logger2
import unnamed.NeedPlayTextInfo
import unnamed.OnDeviceSpeechLanguages
import unnamed.StateHolder
import unnamed.df1
import unnamed.lxb
import unnamed.qw2

class TranscribeViewModel : ViewModel() {

    private val gson = Gson()

    // 最近一次非空的语言
    private var lastLanguage: String = ""

    var currentLanguage: String = ""
        set(value) {
            // An empty value is still stored in the field, but it never replaces lastLanguage and
            // never reaches sttViewModel. This lets languageOrDefault fall back to the last real
            // language.
            if (value.length > 0) {
                lastLanguage = value
                sttViewModel?.setLanguage(value)
            }
            field = value
        }

    // 为 true 时翻译开关从 SP 读写
    var persistTranslateSetting = false

    lateinit var sttType: STTType

    var needTranslate: Boolean = true
        get() {
            // When persisting, every read reloads from SP (default true), so the cached field only
            // matters while persistTranslateSetting is false.
            if (persistTranslateSetting) {
                field = HiSPUtil.getBoolean("SP_KEY_NEED_TRANSLATE", true)
            }
            return field
        }
        set(value) {
            // Turning translation off drops queued playback and stops current speech, so no
            // translation already waiting is spoken afterwards.
            if (!value) {
                playQueue.clear()
                ttsManager.stop()
            }
            if (persistTranslateSetting) {
                HiSPUtil.putBoolean("SP_KEY_NEED_TRANSLATE", value)
            }
            field = value
        }

    var currentHistory: TranscribeHistory? = null
    var contentTextState: StateHolder<String> = StateHolder("")
    var resultTextState: StateHolder<String> = StateHolder("")

    var isFollowMode = false
    var isServiceRunning = false
    var isEarphonesAudioOpen = false
    var isTimerRunning = false
    var isAutoScroll = false
    var isDeviceConnected = false
    var hasPendingStop = false
    var isFinal = false
    var isAudioPaused = false
    var autoSave = false
    var hasShownMoreTip = false
    var isEditing = false
    var isPaused = false

    // 上一次检查到的登录状态
    var lastLoginState = false

    // 登录后首次开始时需要上报一次
    var pendingLoginReport = false
    var isUsageLoaded = false
    var cachedUsageMillis = 0L

    var isTranscribing = false
        set(value) {
            // The login report fires once, on the first switch to true of either isTranscribing or
            // isRecording after a login. Clearing the flag stops the other setter from reporting
            // again.
            if (value && pendingLoginReport) {
                val application = AppState.getInstance().getApplication()
                if (application != null) {
                    EventTracker.track(application, "CO_trans_login_after")
                }
                pendingLoginReport = false
            }
            field = value
        }

    var isRecording = false
        set(value) {
            if (value && pendingLoginReport) {
                val application = AppState.getInstance().getApplication()
                if (application != null) {
                    EventTracker.track(application, "CO_trans_login_after")
                }
                pendingLoginReport = false
            }
            field = value
        }

    var sttViewModel: STTViewModel? = null

    // 当前音频信息
    var currentAudioInfo: AudioToTextInfo? = null
    var usageTimeInfo: TranscribeUsageTimeInfo? = null

    var mainAdapter: TranscribeAdapter? = null
    var secondaryAdapter: TranscribeAdapter? = null

    val canShowTrialTip: StateHolder<Boolean> = StateHolder(false)

    val asrStateLive = um<Boolean>()
    val isLoading = um<Boolean>()
    val error = um<Pair<Int, String>>()
    val isPlaybackEnabled = um<Boolean>()
    val pendingNoticeData = EventLiveData<Pair<Int, String>>()

    // 播放队列
    val playQueue = ConcurrentLinkedQueue<NeedPlayTextInfo>()

    var currentRecordingName: String = ""
    var currentSpeakerName: String? = null

    private val ttsManager = Text2SpeechManager.getInstance(AppState.getInstance().getApplication())

    /**
     * The first call while logged in counts as a change, because lastLoginState starts false. The
     * block runs only on a transition, and lastLoginState is updated afterwards so repeated calls
     * with the same state do nothing.
     */
    fun userHasLogin(): Boolean {
        val hasLogin = account?.currentUser() != null
        if (lastLoginState != hasLogin) {
            Logger2.info("TranscribeViewModel", "userHasLogin登录状态已变化,当前状态:$hasLogin")
            isUsageLoaded = false
            if (lastLoginState && !hasLogin) {
                // Usage is set to -1 only on a logged-in to logged-out transition, not on the
                // initial check.
                cachedUsageMillis = -1L
            }
            if (hasLogin) {
                pendingLoginReport = true
            }
            // The language pair is refreshed asynchronously, so this method returns before the
            // update finishes.
            viewModelScope.launch {
                updateLanguagePair(sourceLanguageCode, targetLanguageCode, getIsTwoWaySpeechRecognition())
            }
            AudioInfoProvider.getInstance().refresh()
            assignUserToItems(mainAdapter?.items, account?.currentUser()?.uid)
        }
        lastLoginState = hasLogin
        return hasLogin
    }

    val sourceLanguageCode: String
        get() = contentTextState.value

    val targetLanguageCode: String
        get() {
            // With translation off, the target is the source language, so both codes in a pair are
            // equal.
            if (!needTranslate) {
                return sourceLanguageCode
            }
            return resultTextState.value
        }

    fun isTranscribeActivityInForeground(): Boolean {
        val activityStack = ActivityStack
        val activity = activityStack.topActivity()
        return activity != null && isAppInForeground(activity) && activityStack.topActivity() is TranscribeActivity
    }

    // 去掉越界的下标，并同步说话人信息
    fun validateAndCleanIndices(item: TranscribeHistory) {
        val sourceText = item.sourceText
        if (sourceText != null) {
            val sourceIndexList = item.tmpSourceWorldPlayIndexList
            if (sourceIndexList != null) {
                // This keeps only ranges with 0 <= start <= end <= text length. For example, with
                // a 5-character text, range 3..6 is dropped and 5..5 is kept.
                val validList = sourceIndexList.filter {
                    it.startIndex >= 0L && it.endIndex >= it.startIndex && it.endIndex <= sourceText.length
                }
                // The in-memory list and its JSON string are rewritten together so they stay in
                // sync.
                item.tmpSourceWorldPlayIndexList = validList
                item.sourceWorldPlayIndexList = gson.toJson(validList)
            }
        }
        val targetText = item.targetText
        if (targetText != null) {
            val targetIndexList = item.tmpTargetWorldPlayIndexList
            if (targetIndexList != null) {
                val validList = targetIndexList.filter {
                    it.startIndex >= 0L && it.endIndex >= it.startIndex && it.endIndex <= targetText.length
                }
                item.tmpTargetWorldPlayIndexList = validList
                item.targetWorldPlayIndexList = gson.toJson(validList)
            }
        }
        // This runs on the already cleaned list. Every speaker entry whose id matches the entry
        // from df1.a0 is copied, so if several match, the last one wins.
        val sourceIndexList = item.tmpSourceWorldPlayIndexList
        if (sourceIndexList != null) {
            val index = df1.a0(sourceIndexList)
            if (index != null) {
                for (info in item.tmpSpeakerInfoList) {
                    if (info.id == index.id) {
                        Logger2.debug("TranscribeViewModel", "validateAndCleanIndices speakerInfo:$info")
                        item.speakerOriginId = info.speakerOriginId
                        item.speakerOriginName = info.speakerOriginName
                        item.speakerOriginAbbr = info.speakerOriginAbbr
                        item.speakerOriginColor = info.speakerOriginColor
                        item.speakerId = item.speakerId
                        item.speakerName = info.speakerName
                        item.speakerAbbr = info.speakerAbbr
                        item.speakerColor = info.speakerColor
                    }
                }
            }
        }
    }

    fun stringOrEmpty(s: String?): String {
        return s ?: ""
    }

    fun intOrZero(value: Int?): Int {
        if (value != null) {
            return value
        }
        return 0
    }

    fun longOrZero(value: Long?): Long {
        if (value != null) {
            return value
        }
        return 0L
    }

    /**
     * Indices 0 to 4 map directly. Any other value, including negatives, gives Font5.
     */
    fun fontForIndex(index: Int): TranscribeFont {
        return when (index) {
            0 -> TranscribeFont.Font0
            1 -> TranscribeFont.Font1
            2 -> TranscribeFont.Font2
            3 -> TranscribeFont.Font3
            4 -> TranscribeFont.Font4
            else -> TranscribeFont.Font5
        }
    }

    fun isLangCodeSupport(code: String): Boolean {
        // Below API 33 this always returns false, whatever the code is.
        if (Build.VERSION.SDK_INT >= 33) {
            val supported = OnDeviceSpeechLanguages.getInstance().isSupported(code)
            logMessage("isLangCodeSupport: $code -> $supported", "lbx_TranscribeViewModel")
            if (supported) {
                return true
            }
        }
        return false
    }

    suspend fun getIsTwoWaySpeechRecognition(): Boolean {
        // Mix and local recognition are never two-way. Otherwise only SP mode 2 enables it, and
        // the default of 1 means one-way.
        if (isMixOrLocalStt()) {
            return false
        }
        val mode = HiSPUtil.getInt(TranscribeActivity.twoWayRecognitionSpKey(), 1)
        return mode == 2
    }

    fun isLocalStt(): Boolean {
        return sttType == STTType.LOCAL
    }

    fun isMixOrLocalStt(): Boolean {
        return sttType == STTType.MIX || sttType == STTType.LOCAL
    }

    fun isMixOrWsStt(): Boolean {
        return sttType == STTType.MIX || sttType == STTType.WS
    }

    fun isWsStt(): Boolean {
        return sttType == STTType.WS
    }

    override fun onCleared() {
        Logger2.debug("TranscribeViewModel", "onCleared")
        // Resources are released before the base class clears.
        releaseResources()
        super.onCleared()
    }

    fun isSameLanguage(info: AudioToTextInfo, history: TranscribeHistory): Boolean {
        val sourceLanguage: CharSequence? = history.sourceLanguage
        // This returns true when the history has no source language or no speaker info yet. Only
        // otherwise must both languages match.
        if (sourceLanguage != null && sourceLanguage.length != 0 && !history.tmpSpeakerInfoList.isEmpty()) {
            return info.sourceLanguage == history.sourceLanguage && info.targetLanguage == history.targetLanguage
        }
        return true
    }

    fun isSameSpeaker(info: AudioToTextInfo, history: TranscribeHistory): Boolean {
        val speakerOriginId: CharSequence? = history.speakerOriginId
        // This returns true when the history has no speakerOriginId. Otherwise both the origin id
        // and the speakerId must match.
        if (speakerOriginId != null && speakerOriginId.length != 0) {
            val speakerOriginIdAgain: CharSequence? = history.speakerOriginId
            if (speakerOriginIdAgain != null && speakerOriginIdAgain.length != 0) {
                return info.speakerOriginId == history.speakerOriginId && info.speakerId == history.speakerId
            }
        }
        return true
    }

    fun isSameTranslateMode(info: AudioToTextInfo, history: TranscribeHistory): Boolean {
        // A missing value on either side counts as the same mode.
        if (history.needTranslate == null) {
            return true
        }
        if (info.translate == null) {
            return true
        }
        return history.needTranslate == info.needTranslate()
    }

    // 追加最新的说话人，移除最早的一个
    fun pushSpeakerId(id: Int) {
        // The list size stays unchanged. On an empty list, the new id is added and then removed at
        // once.
        speakerIds.add(id)
        speakerIds.removeAt(0)
    }

    fun addWordPlayIndex(history: TranscribeHistory, info: AudioToTextInfo) {
        // Failures are logged, not rethrown, so callers continue.
        try {
            if (!TextUtils.isEmpty(info.resultText)) {
                val sourceIndexList = history.tmpSourceWorldPlayIndexList
                val resultText = info.resultText ?: return
                // This return exits the whole method, so a null sourceText also skips the target
                // merge below.
                val sourceText = history.sourceText ?: return
                mergeWordPlayIndex(history, info, sourceIndexList, resultText, sourceText, true)
            }
            if (!TextUtils.isEmpty(info.translateResult)) {
                val targetIndexList = history.tmpTargetWorldPlayIndexList
                val translateResult = info.translateResult
                if (translateResult != null) {
                    val targetText = history.targetText
                    if (targetText != null) {
                        mergeWordPlayIndex(history, info, targetIndexList, translateResult, targetText, false)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("TranscribeViewModel", "addWordPlayIndex 异常了", e)
        }
    }

    fun languageOrDefault(): String {
        if (lastLanguage.length > 0) {
            return lastLanguage
        }
        // The default is stored in lastLanguage, so later calls return it without recomputing
        // until a non-empty currentLanguage replaces it.
        lastLanguage = defaultLanguage()
        return lastLanguage
    }

    companion object {
        @JvmField
        var conversationHistory: ConverseHistory? = null

        @JvmField
        val lock = Any()

        @JvmField
        val gson2 = Gson()

        @JvmField
        val scope = CoroutineScope(lxb.ub() + qw2.ub())
    }

}
