/*
 * Backs the dashboard screen. On creation it loads the overlay mode and style and the floating
 * window's two languages, checks whether the floating window should be shown, and loads usage
 * data. The UI is told through Event LiveData when the window should be shown or overlay
 * permission asked for. updateUseTimes feeds refreshAIBallMode, which fills the count LiveData
 * that the get...Count and get...Average methods later read synchronously, so those return null
 * until a refresh for a mode that lists that feature has run. Top-level helpers pick a supported
 * device language and read the stored floating-window languages.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.cylerex.overlay.view.isFloatingShown
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.App
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.GlobalReceiver
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.lib.ext.launchSafe
import unnamed.BaseViewModel
import unnamed.Event
import unnamed.IntelligenceMode
import unnamed.ListUpdater
import androidx.lifecycle.MutableLiveData
import unnamed.NotchUtil
import unnamed.PermissionUtils
import unnamed.Dispatchers
import unnamed.Logger2
import kotlinx.coroutines.launch
import androidx.core.os.LocaleListCompat
import com.cylerex.translate.lib.middle.language.getSupportedSystemLanguage
import com.cylerex.translate.lib.middle.language.readLanguageTagSuspend
import java.util.Locale
import kotlinx.coroutines.withContext
import com.cylerex.translate.lib.middle.language.getFallbackLanguage
import unnamed.supportedLanguageCodes
import kotlin.math.min

class DashboardViewModel : BaseViewModel() {
    internal val tag = "DashboardViewModel"
    /**
     * Holds the floating window's first language. init and selectedLanguage fill it from storage;
     * setSourceLanguage and exchangeLanguage change it in memory.
     */
    internal val _sourceLanguage = MutableLiveData<String>()
    val sourceLanguageLive: LiveData<String> = _sourceLanguage

    /**
     * Holds the second language and is filled by the same paths as _sourceLanguage.
     */
    internal val _targetLanguage = MutableLiveData<String>()
    val targetLanguageLive: LiveData<String> = _targetLanguage

    /**
     * Only ever given Event(true), and only by checkFloatStatus.
     */
    private val _floatStatus = MutableLiveData<Event<Boolean>>()

    /** 悬浮窗已有权限且设置为开启、但尚未显示时发送 */
    val floatStatusEventLive: LiveData<Event<Boolean>> = _floatStatus

    /**
     * Set only by requestOverlayPermissionIfNeeded.
     */
    private val _requestOverlayPermission = MutableLiveData<Event<Boolean>>()

    /** 没有悬浮窗权限时发送 */
    val overlayPermissionEventLive: LiveData<Event<Boolean>> = _requestOverlayPermission
    /**
     * An in-memory flag only. saveFloatSetting and readFloatSetting use a stored value under their
     * own key, and nothing shown links the two.
     */
    private var _floatSettingOpen = false
    /**
     * First-use timestamps per feature, refreshed by updateUseTimes. Within this class only the
     * average methods read them, treating a missing or 0 value as having no start time.
     */
    private val _translate = MutableLiveData<Long>()
    private val _photo = MutableLiveData<Long>()
    private val _conversation = MutableLiveData<Long>()
    private val _camera = MutableLiveData<Long>()
    private val _record = MutableLiveData<Long>()

    private val _input = MutableLiveData<Long>()
    private val _handwriting = MutableLiveData<Long>()
    private val _showTime = MutableLiveData<Long>()

    /**
     * Usage counts capped at 999 by refreshAIBallMode. Each is written only when the current
     * mode's list includes that feature; for example, _cameraNumber is set only in mode 1.
     */
    private val _translateNumber = MutableLiveData<Int>()
    private val _photoNumber = MutableLiveData<Int>()
    private val _conversationNumber = MutableLiveData<Int>()
    private val _cameraNumber = MutableLiveData<Int>()
    private val _recordNumber = MutableLiveData<Int>()
    private val _handwritingNumber = MutableLiveData<Int>()
    private val _inputNumber = MutableLiveData<Int>()
    private val _showNumber = MutableLiveData<Int>()

    /**
     * The mode whose list is currently in _aiBallModeList. refreshAIBallMode compares against it
     * to choose between updating counts in place and building a new list.
     */
    internal val _aiBallMode = MutableLiveData<Int>()
    internal val _aiBallModeList = MutableLiveData<List<IntelligenceMode>>()
    val ballItemsLive: LiveData<List<IntelligenceMode>> = _aiBallModeList

    init {
        Logger2.log(tag, "DashboardViewModel init")
        // The steps run in sequence in one coroutine: overlay mode and style, both languages, the
        // float status check, then usage data last. If App.getInstance() is null, nothing is
        // loaded.
        viewModelScope.launch(Dispatchers.IO) {
            val context = App.getInstance() ?: return@launch
            FloatOverlayModeUtils.loadOverlayMode(context)
            FloatOverlayStyleUtils.loadOverlayStyle()
            val source = readFloatingFirstLanguage(context)
            _sourceLanguage.postValue(source)
            val target = readFloatingSecondLanguage(context)
            _targetLanguage.postValue(target)
            checkFloatStatus(context)
            updateUseTimes(context)
        }
    }

    /**
     * Re-reads usage counts and timestamps when the screen returns. Languages and float status are
     * not re-checked here.
     */
    fun resume() {
        val context = App.getInstance() ?: return
        viewModelScope.launch {
            updateUseTimes(context)
        }
    }

    /**
     * Reloads both languages from storage, so the UI shows whatever was stored before this call.
     */
    fun selectedLanguage(context: Context, intent: Intent) {
        viewModelScope.launch(Dispatchers.IO) {
            _sourceLanguage.postValue(readFloatingFirstLanguage(context))
            _targetLanguage.postValue(readFloatingSecondLanguage(context))
        }
    }

    /**
     * readFloatSetting defaults to true, so with permission granted, no stored setting and the
     * window not shown, the event fires on the first check. In any other combination nothing is
     * sent, not even false.
     */
    suspend fun checkFloatStatus(context: Context) {
        val canDraw = PermissionUtils.canDrawOverlays(context)
        val isOpen = readFloatSetting()
        val isShown = isFloatingShown(context)
        Logger2.log(tag, "DashboardViewModel ---canDrawOverlays:$canDraw-isFloatStatus:$isOpen--isOpen:$isShown")
        if (canDraw) {
            if (isOpen && !isShown) {
                Logger2.log(tag, "checkFloatStatus _floatStatus 设置 true")
                ListUpdater.update(_floatStatus, Event(true))
                // Runs only in the same branch that emits the event.
                GlobalReceiver.markFloatingOpened()
            }
        }
    }

    /**
     * Returns without emitting when the app instance is unavailable or permission is already
     * granted, so repeated calls while permission is held send nothing.
     */
    suspend fun requestOverlayPermissionIfNeeded() {
        val context = App.getInstance() ?: return
        if (PermissionUtils.canDrawOverlays(context)) return

        ListUpdater.update(_requestOverlayPermission, Event(true))
    }

    fun setSourceLanguage(s: String?) {
        // Null or empty input is ignored and the previous language is kept.
        if (s.isNullOrEmpty()) return
        ListUpdater.update(_sourceLanguage, s)
    }

    fun setTargetLanguage(s: String?) {
        if (s.isNullOrEmpty()) return
        ListUpdater.update(_targetLanguage, s)
    }

    fun setFloatSettingOpen(open: Boolean) {
        _floatSettingOpen = open
    }

    fun getFloatSettingOpen(): Boolean {
        return _floatSettingOpen
    }

    /**
     * Stops the snapshot only when the overlay mode flag equals "lookup".
     * MediaProjectionService.isRecording is logged but does not affect the decision, and nothing
     * happens while the application is unavailable.
     */
    internal fun stopScreenSnapshot() {
        val applicationContext = AppState.getInstance().application
        if (applicationContext != null) {
            val f =
                FloatOverlayModeUtils.getModeFlag(applicationContext)
            Logger2.log(tag, "DashboardViewModel stopScreenSnapshot flag:$f isRecording:${MediaProjectionService.isRecording}")
            if (f == "lookup") {
                val application = AppState.getInstance().application
                if (application != null) {
                    NotchUtil.stopSnapshot(application)
                }
            }
        }
    }

    /**
     * Writes the same key readFloatSetting reads, independently of setFloatSettingOpen.
     */
    suspend fun saveFloatSetting(open: Boolean) {
        HiSPUtil.putBooleanSuspend("_KEY_OPEN_FLOAT_SETTING", open)
    }

    suspend fun readFloatSetting(): Boolean {
        return HiSPUtil.getBooleanSuspend("_KEY_OPEN_FLOAT_SETTING", true)
    }

    /**
     * Needs both languages loaded; if either is null the call does nothing. The values are swapped
     * at once with LiveData value assignment, which must happen on the main thread, and the new
     * pair is then saved on Dispatchers.IO with the new source first. Example: source en and
     * target fr become source fr and target en, and saveExchangedLanguage receives fr then en.
     */
    fun exchangeLanguage(context: Context) {
        val sourceLanguage = _sourceLanguage.value ?: return
        val targetLanguage = _targetLanguage.value ?: return
        Logger2.log(tag, "exchangeLanguage read source:$sourceLanguage target:$targetLanguage")
        _sourceLanguage.value = targetLanguage
        _targetLanguage.value = sourceLanguage
        viewModelScope.launch(Dispatchers.IO) {
            saveExchangedLanguage(context, targetLanguage, sourceLanguage)
        }
    }

    /**
     * Returns before the style is applied, since the work is launched on Dispatchers.IO.
     */
    fun updateTranslateStyle(context: Context, mode: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            applyTranslateStyle(context, mode)
        }
    }

    // 更新每个数据显示
    private suspend fun updateUseTimes(context: Context) {
        // 智能工具
        val aiBallMode = readAIBallMode(context)
        // 构建列表
        refreshAIBallMode(context, aiBallMode)
        // 时间戳
        ListUpdater.update(_translate, UseTimesManager.getTranslateFirstTime(context))
        // refreshAIBallMode launches its own coroutine, so counts may be published after these
        // timestamps are.
        ListUpdater.update(_photo, UseTimesManager.getPhotoFirstTime(context))
        ListUpdater.update(_record, UseTimesManager.getRecordFirstTime(context))
        ListUpdater.update(_camera, UseTimesManager.getCameraFirstTime(context))
        ListUpdater.update(_conversation, UseTimesManager.getConversationFirstTime(context))
        ListUpdater.update(_handwriting, UseTimesManager.getHandwritingFirstTime(context))
        ListUpdater.update(_input, UseTimesManager.getInputFirstTime(context))
        ListUpdater.update(_showTime, UseTimesManager.getShowFirstTime(context))
    }

    // 构建引导智能工具数据
    fun refreshAIBallMode(context: Context, mode: Int) {
        // There are two paths. If a non-empty list is already published for this same mode, counts
        // are rewritten in place on the existing IntelligenceMode entries; otherwise a fresh list
        // is built. Switching mode, for example from 1 to 2, always takes the rebuild path.
        viewModelScope.launch(Dispatchers.IO) {
            val tempList = _aiBallModeList.value
            if (tempList != null && tempList.size > 0 && _aiBallMode.value != null && _aiBallMode.value == mode) {
                Logger2.log(tag, "refreshAIBallMode 更新 start mode:$mode beforeList:${tempList.size}")
                when (mode) {
                    1 -> {
                        // Each count is capped at 999, so 1500 stored uses shows as 999. Entries
                        // are found by type with firstOrNull, so a type missing from the list is
                        // skipped without error.
                        val translateNum = min(UseTimesManager.getTranslateTimes(context).toInt(), 999)
                        val inputNum = min(UseTimesManager.getInputTimes(context).toInt(), 999)
                        val showNum = min(UseTimesManager.getShowTimes(context).toInt(), 999)
                        val cameraNum = min(UseTimesManager.getCameraTimes(context).toInt(), 999)
                        tempList.firstOrNull { it.type == 0 }?.count = translateNum
                        tempList.firstOrNull { it.type == 2 }?.count = inputNum
                        tempList.firstOrNull { it.type == 7 }?.count = showNum
                        tempList.firstOrNull { it.type == 6 }?.count = cameraNum
                        ListUpdater.update(_translateNumber, translateNum)
                        ListUpdater.update(_inputNumber, inputNum)
                        ListUpdater.update(_showNumber, showNum)
                        ListUpdater.update(_cameraNumber, cameraNum)
                    }
                    2 -> {
                        val photoNum = min(UseTimesManager.getPhotoTimes(context).toInt(), 999)
                        val recordNum = min(UseTimesManager.getRecordTimes(context).toInt(), 999)
                        val handwritingNum = min(UseTimesManager.getHandwritingTimes(context).toInt(), 999)
                        tempList.firstOrNull { it.type == 1 }?.count = photoNum
                        tempList.firstOrNull { it.type == 4 }?.count = handwritingNum
                        tempList.firstOrNull { it.type == 5 }?.count = recordNum
                        ListUpdater.update(_photoNumber, photoNum)
                        ListUpdater.update(_recordNumber, recordNum)
                        ListUpdater.update(_handwritingNumber, handwritingNum)
                    }
                    3 -> {
                        val showNum = min(UseTimesManager.getShowTimes(context).toInt(), 999)
                        val conversationNum = min(UseTimesManager.getConversationTimes(context).toInt(), 999)
                        val photoNum = min(UseTimesManager.getPhotoTimes(context).toInt(), 999)
                        tempList.firstOrNull { it.type == 7 }?.count = showNum
                        tempList.firstOrNull { it.type == 1 }?.count = photoNum
                        tempList.firstOrNull { it.type == 3 }?.count = conversationNum
                        ListUpdater.update(_showNumber, showNum)
                        ListUpdater.update(_conversationNumber, conversationNum)
                        ListUpdater.update(_photoNumber, photoNum)
                    }
                    else -> {}
                }
                // LiveData publication is switched onto the uc dispatcher, while counts are read
                // on ub; mode and list are posted together so observers never see a list from one
                // mode paired with another mode value.
                viewModelScope.launch(Dispatchers.Main) {
                    ListUpdater.update(_aiBallMode, mode)
                    ListUpdater.update(_aiBallModeList, tempList)
                }
                // Ends the coroutine here so the rebuild path below does not also run.
                return@launch
            }

            // 新建列表
            Logger2.log(tag, "refreshAIBallMode 添加 start mode:$mode")
            val newList = mutableListOf<IntelligenceMode>()
            // Mode 1 lists types 0, 2, 7 and 6; mode 2 lists 1, 4 and 5; mode 3 lists 7, 3 and 1,
            // in that order. Any other mode publishes an empty list, which fails the non-empty
            // check on the next call and is rebuilt again.
            when (mode) {
                1 -> {
                    val translateNum = min(UseTimesManager.getTranslateTimes(context).toInt(), 999)
                    val inputNum = min(UseTimesManager.getInputTimes(context).toInt(), 999)
                    val showNum = min(UseTimesManager.getShowTimes(context).toInt(), 999)
                    val cameraNum = min(UseTimesManager.getCameraTimes(context).toInt(), 999)
                    newList.add(IntelligenceMode(0, translateNum))
                    newList.add(IntelligenceMode(2, inputNum))
                    newList.add(IntelligenceMode(7, showNum))
                    newList.add(IntelligenceMode(6, cameraNum))
                    ListUpdater.update(_translateNumber, translateNum)
                    ListUpdater.update(_inputNumber, inputNum)
                    ListUpdater.update(_showNumber, showNum)
                    ListUpdater.update(_cameraNumber, cameraNum)
                    Unit
                }
                2 -> {
                    val photoNum = min(UseTimesManager.getPhotoTimes(context).toInt(), 999)
                    val recordNum = min(UseTimesManager.getRecordTimes(context).toInt(), 999)
                    val handwritingNum = min(UseTimesManager.getHandwritingTimes(context).toInt(), 999)
                    newList.add(IntelligenceMode(1, photoNum))
                    newList.add(IntelligenceMode(4, handwritingNum))
                    newList.add(IntelligenceMode(5, recordNum))
                    ListUpdater.update(_photoNumber, photoNum)
                    ListUpdater.update(_recordNumber, recordNum)
                    ListUpdater.update(_handwritingNumber, handwritingNum)
                    Unit
                }
                3 -> {
                    val showNum = min(UseTimesManager.getShowTimes(context).toInt(), 999)
                    val conversationNum = min(UseTimesManager.getConversationTimes(context).toInt(), 999)
                    val photoNum = min(UseTimesManager.getPhotoTimes(context).toInt(), 999)
                    newList.add(IntelligenceMode(7, showNum))
                    newList.add(IntelligenceMode(3, conversationNum))
                    newList.add(IntelligenceMode(1, photoNum))
                    ListUpdater.update(_showNumber, showNum)
                    ListUpdater.update(_conversationNumber, conversationNum)
                    ListUpdater.update(_photoNumber, photoNum)
                    Unit
                }
                else -> {}
            }
            // Mode and list are set together in one main-thread block, so the next call's mode
            // comparison sees them in step.
            viewModelScope.launch(Dispatchers.Main) {
                ListUpdater.update(_aiBallMode, mode)
                ListUpdater.update(_aiBallModeList, newList)
            }
        }
    }

    private suspend fun readAIBallMode(context: Context): Int {
        // Defaults to mode 1, the four-entry list, when nothing is stored.
        return HiSPUtil.getIntSuspend("SP_KEY_INTELLIGENCE_AI_BALL", 1)
    }

    // 计算每天平均数
    fun getDailyAverage(context: Context): Int? {
        // Divides the total by the whole days since first use. Example: 55 uses with first use
        // 10.5 days ago gives 907,200,000 ms / 86,400,000 = 10 days, so 5 per day. Under one day,
        // or with no timestamp (0), the total is returned undivided; null means the count was
        // never loaded.
        var number = getDailyCount(context) ?: return null
        val startTime = _showTime.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getTextAverage(): Int? {
        // Same scheme as getDailyAverage, pairing the conversation count with the conversation
        // first-use time.
        var number = getTextCount() ?: return null
        val startTime = _conversation.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getHandwritingAverage(): Int? {
        // Pairs the handwriting count with the handwriting first-use time.
        var number = getHandwritingCount() ?: return null
        val startTime = _handwriting.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getInputAverage(context: Context?): Int? {
        // Pairs the input count with the input first-use time; a null context yields null.
        var number = getInputTotalNumber(context) ?: return null
        val startTime = _input.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getTranslateAverage(): Int? {
        // Pairs the translate count with the translate first-use time.
        var number = getTranslateCount() ?: return null
        val startTime = _translate.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getPhotoAverage(): Int? {
        // Pairs the photo count with the photo first-use time.
        var number = getPhotoCount() ?: return null
        val startTime = _photo.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getCameraAverage(): Int? {
        // Pairs the camera count with the camera first-use time.
        var number = getCameraCount() ?: return null
        val startTime = _camera.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 计算每天平均数
    fun getVoiceAverage(): Int? {
        // Pairs the record count with the record first-use time.
        var number = getVoiceCount() ?: return null
        val startTime = _record.value ?: 0L
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis();
            val days = ((endTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (days > 0) {
                number /= days.toInt()
            };
        }
        return number
    }

    // 各数据累计总和
    fun getTranslateCount(): Int? {
        // Reads the last published value directly; it stays null until refreshAIBallMode has run
        // for mode 1.
        return _translateNumber.value
    }

    fun getPhotoCount(): Int? {
        // Set in modes 2 and 3.
        return _photoNumber.value
    }

    fun getCameraCount(): Int? {
        // Set only in mode 1.
        return _cameraNumber.value
    }

    fun getVoiceCount(): Int? {
        // Set only in mode 2.
        return _recordNumber.value
    }

    fun getInputTotalNumber(context: Context?): Int? {
        if (context == null) {
            return null
        }

        // The refresh runs in a launched coroutine, so the value returned below is the one held
        // before it, and the new count shows on a later call.
        viewModelScope.launchSafe {
            ListUpdater.update(_inputNumber, min((UseTimesManager.getInputTimes(context)).toInt(), 999))
        }
        return _inputNumber.value
    }

    fun getTextCount(): Int? {
        // Set only in mode 3.
        return _conversationNumber.value
    }

    fun getHandwritingCount(): Int? {
        // Set only in mode 2.
        return _handwritingNumber.value
    }

    fun getDailyCount(context: Context?): Int? {
        // Set in modes 1 and 3.
        return _showNumber.value
    }
}

/**
 * Picks the device's preferred locale at position index if its language is in
 * supportedLanguageCodes, else a default: the English code for index 0 and "hi" for any other
 * index. Example: with preferred locales fr-FR and de-DE, index 1 gives "de" if supported; with
 * only one preferred locale, index 1 returns the default.
 */
fun pickSupportedLanguage(index: Int = 0): String {
    val defaultLang = if (index == 0) Locale.ENGLISH.language else "hi"
    val localeList = LocaleListCompat.getDefault()
    if (localeList.size() > index) {
        val lang = localeList[index]?.language ?: defaultLang
        return if (supportedLanguageCodes().contains(lang)) {
            lang
        } else {
            defaultLang
        }
    }
    return defaultLang
}

suspend fun readFloatingFirstLanguage(context: Context): String = withContext(Dispatchers.IO) {
    // Stored language tags of type 3 belong to the floating window's first language
    val value = readLanguageTagSuspend(context, 3)
    // The first stored tag wins; with none stored, context.getFallbackLanguage() is used.
    value.firstOrNull() ?: context.getFallbackLanguage()
}

suspend fun readFloatingSecondLanguage(context: Context): String = withContext(Dispatchers.IO) {
    // Stored language tags of type 4 belong to the floating window's second language
    val value = readLanguageTagSuspend(context, 4)
    // With none stored, context.getSupportedSystemLanguage() is used, unlike the first language's
    // fallback.
    value.firstOrNull() ?: context.getSupportedSystemLanguage()
}
