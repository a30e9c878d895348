package com.lormetia.translate.ui.dictionary.transcribe

import android.os.Build
import androidx.lifecycle.um
import androidx.lifecycle.viewModelScope
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToastOnMain
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.transcribe.adapter.RoleType
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.Logger
import unnamed.MessageBuilder
import unnamed.StringResources
import unnamed.currentApplication
import unnamed.isNetworkConnected

class TranscribeViewModel : BaseViewModel() {

    /**
     * Shows the free-minutes toast at most once per uid. It returns quietly when the format
     * string, account, user info or tip info is missing, or when the tip flag is anything but 1.
     */
    suspend fun showGivenFreeTimeTips(loginFreeTimeInfo: TranscribeUsageTimeInfo?) {
        val formatMinutes =
            AppState.holder.getInstance().getApplication()?.getString(StringResources.minutes_have_been_given)
                ?: return
        try {
            val accountService = getAccount() ?: return
            val userInfo = accountService.getUserInfo() ?: return
            val uid = userInfo.uid
            val loginFreeTimeTip = loginFreeTimeInfo?.login_free_time_tip ?: return
            if (loginFreeTimeTip != 1) {
                Logger.d(
                    "TranscribeViewModel",
                    "showGivenFreeTimeTips loginFreeTimeTip:${loginFreeTimeTip} uid:$uid"
                )
                return
            }
            // Despite the name, a true result here means the toast was already shown for this uid.
            val showed = needShowGivenFreeTimes(uid)
            Logger.d(
                "TranscribeViewModel",
                "showGivenFreeTimeTips loginFreeTimeTip:${loginFreeTimeTip} showed:$showed uid:$uid"
            )
            if (!showed) {
                // The uid is marked before the toast, so a repeated call for the same uid skips it
                // even if the toast fails.
                setNeedShowGivenFreeTimes(uid)
                val toastContent = String.format(formatMinutes, loginFreeTimeInfo.loginFreeTimeMinute)
                showToastOnMain(toastContent)
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the caller never sees an exception from this method.
            Logger.e("TranscribeViewModel", "showGivenFreeTimeTips:$formatMinutes", e)
        }
    }

    fun getCanTranscribeText(): um<String> {
        return modelNameLiveData
    }

    /**
     * Clears the speaker fields, including every temporary speaker entry, on items in both
     * adapters whose speakerId matches. Each changed item is saved. Items with no speakerId are
     * left alone.
     */
    fun onDeleteSpeaker(speakerId: Int) {
        Logger.i("TranscribeViewModel", "onDeleteSpeaker speakerId:$speakerId")
        mainAdapter?.historyList?.forEach { item ->
            Logger.d("TranscribeViewModel", "onDeleteSpeaker item.speakerId:${item.speakerId}")
            item.speakerId?.let {
                if (speakerId == it) {
                    Logger.d("TranscribeViewModel", "onDeleteSpeaker item:$item")
                    item.speakerId = null
                    item.speakerAbbr = ""
                    item.speakerName = ""
                    item.speakerColor = ""
                    item.tmpSpeakerInfoList.forEach {
                        it.speakerId = null
                        it.speakerAbbr = ""
                        it.speakerName = ""
                        it.speakerColor = ""
                    }
                    saveTranscribeIfNotEmpty(item)
                }
            }
        }

        // 刷新UI以显示更新后的说话人识别结果
        mainAdapter?.notifyDataSetChanged()

        secondaryAdapter?.historyList?.forEach { item ->
            Logger.d("TranscribeViewModel", "onDeleteSpeaker item.speakerId:${item.speakerId}")
            item.speakerId?.let {
                if (speakerId == it) {
                    Logger.d("TranscribeViewModel", "onDeleteSpeaker item:$item")
                    item.speakerId = null
                    item.speakerAbbr = ""
                    item.speakerName = ""
                    item.speakerColor = ""
                    item.tmpSpeakerInfoList.forEach {
                        it.speakerId = null
                        it.speakerAbbr = ""
                        it.speakerName = ""
                        it.speakerColor = ""
                    }
                    saveTranscribeIfNotEmpty(item)
                }
            }
        }

        secondaryAdapter?.notifyDataSetChanged()
    }

    // ======================== Record Controls ========================
    fun startRecord(isMicEarphone: Boolean, deviceList: List<HiDeviceBean>?): Boolean {
        // The session-start event is sent once per ViewModel instance, on the first recording
        // only.
        if (!hasReportedSessionStart) {
            hasReportedSessionStart = true
            AppState.holder.getInstance().getApplication()?.let { ApplicationModel ->
                EventTracker.trackEventWithInstallId(
                    ApplicationModel, "CO_trans_session_start",
                )
            }
        }

        Logger.w("TranscribeViewModel", "startRecord, micEarphone:$isMicEarphone, isSTTMixOrLocalType:${isSttMixOrLocal()}, bleDeviceList: ${deviceList?.size}")

        // The device list is stored and handed to the STT model before the recording state is
        // reset and recognition starts.
        this@TranscribeViewModel.deviceList = deviceList
        sttViewModel?.setHiDevices(deviceList)

        Logger.d("TranscribeViewModel", "Record:开始录音, micEarphone:$isMicEarphone")
        resetRecordingState()

        return startRecordImpl(isMicEarphone, deviceList)
    }

    /**
     * 用于检查离线模式状态
     */
    fun checkCanUseOfflineMode() {
        // Once offline mode is known to be usable, it is not checked again.
        if (canUseOffline) {
            return
        }
        // 确保在协程中执行检查，避免阻塞主线程
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only API levels above R (30) are checked. On older devices canUseOffline stays
                // false.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    canUseOffline = configureOfflineModeSelection()
                    logObject("checkAsrLineTopUi watch  离线语言包模式  canUseOffline：$canUseOffline", "abcmvvm_")
                }
            }
            // This runs after the IO block returns, whatever the SDK check gave, so the ASR result
            // UI is refreshed on every call.
            handleAsrResult(getCurrentAudioInfo(), false)
        }
    }

    fun isPrimaryEnabled(): Boolean {
        return primaryEnabled
    }

    fun onIsHighAccuracyChanged(isHighAccuracy: Boolean) {
        Logger.d("TranscribeViewModel", "onIsHighAccuracyChanged isHighAccuracy:$isHighAccuracy")
        highAccuracyFlow.update { isHighAccuracy }
    }

    // No action is taken here.
    fun onLanguagesSelected(sourceLanguageCode: String, targetLanguageCode: String) {
    }

    fun isSecondaryEnabled(): Boolean {
        return secondaryEnabled
    }

    fun onIsSpeakerOpenChanged(isSpeakerOpen: Boolean) {
        Logger.d("TranscribeViewModel", "onIsHighAccuracyChanged isSpeakerOpen:$isSpeakerOpen")
        speakerOpenFlow.update { isSpeakerOpen }
    }

    /**
     * 开始录音实现
     */
    fun startRecordImpl(isMicEarphone: Boolean, deviceList: List<HiDeviceBean>?): Boolean {
        pendingItems.clear()
        // 停止正在播放的 TTS（如果存在）
        ttsManager.stopSpeech()
        // 清除错误文本
        errorCodeLiveData.value = buildErrorPair(0)

        if (autoScroll) {
            autoScroll = false
            viewModelScope.launch {
            }
        }

        mainAdapter?.resetPlayback()
        secondaryAdapter?.resetPlayback()
        // Bluetooth SCO is stopped only for the phone-mic side.
        if (!isMicEarphone) TTSPlayManager.getInstance().stopBluetoothSco2()
        isCancelled = false
        if (isMicEarphone) {
            setRecording(true)
        } else {
            setRecording2(true)
        }
        // While the phone side is still recognizing, the previous task id is reused as the current
        // message and no new recognition is started.
        if (!isMicEarphone && sttViewModel?.isRecognizing() == true) {
            lastInput?.let {
                currentMsgId = it
                itemTexts.add(it)
            }
            return true
        }
        // The phone side translates source to target. The earphone side uses the reverse
        // direction.
        val fromLang = if (!isMicEarphone) getSourceLangCode() else getTargetLangCode()
        val toLang = if (!isMicEarphone) getTargetLangCode() else getSourceLangCode()
        val currentTaskId = MessageBuilder.generateTaskId()
        this@TranscribeViewModel.currentMsgId = currentTaskId
        // lastInput is kept only for the phone side with cloud recognition, which is what lets the
        // reuse check above find an ongoing task.
        if (!isMicEarphone && !isSttMixOrLocal()) {
            this@TranscribeViewModel.lastInput = currentTaskId
        }

        // Each new task is registered with its start time and its role, phone or earphone.
        itemTexts.add(currentTaskId)
        timestampMap[currentTaskId] = System.currentTimeMillis()
        countByText[currentTaskId] = if (isMicEarphone) RoleType.EARPHONE.id else RoleType.PHONE.id

        Logger.d(
            "TranscribeViewModel",
            "WsManager  startRecord micEarphone:${isMicEarphone} sourceLanguageCode：${fromLang} targetLanguageCode:${toLang} taskId:${currentTaskId}:${gson.toJson(countByText)}",
        )

        if (resolveSttType() == STTType.LOCAL) {
            Logger.d(
                "TranscribeViewModel",
                "checkAsrLineTopUi WsManager startRecord 现在尝试使用的是端侧识别-端侧翻译",
            )
        } else if (resolveSttType() == STTType.MIX) {
            Logger.d(
                "TranscribeViewModel",
                "checkAsrLineTopUi WsManager startRecord 现在尝试使用的是端侧识别-云侧翻译",
            )
        } else {
            Logger.d(
                "TranscribeViewModel",
                "checkAsrLineTopUi WsManager startRecord 现在尝试使用的是云侧识别-云侧翻译",
            )
        }

        // The speaker option applies only to the phone side. The earphone side always sends 0.
        val speakerOpenValue = if (isMicEarphone) 0 else getSpeakerOpenValue()

        logObject(
            "sttType:${resolveSttType()}  onDeviceReg:${onDeviceRegistered}",
            "lbx_TranscribeViewModel"
        )
        // 102: the language is supported on device, the device is not registered and there is no network
        val initEngineType =
            if (isLangCodeSupport(fromLang) && !onDeviceRegistered &&
                currentApplication()?.let { !isNetworkConnected(it) } == true
            ) {
                102
            } else {
                // All other cases, including any network connection or a registered device, use
                // engine type 100.
                100
            }

        logObject("init engineType:${initEngineType}  ${resolveSttType()}", "lbx_TranscribeViewModel")

        // Recognition starts asynchronously. The method returns true before it begins, so the
        // result does not report whether it started.
        viewModelScope.launch {
            getSttViewModel()?.startRecognition(
                AppState.holder.getInstance().getApplication()!!,
                fromLang,
                toLang,
                isMicEarphone,
                !isMicEarphone,
                currentTaskId,
                needTranslate(),
                resolveSttType(),
                isTwoWaySpeechRecognition(),
                isSttMixOrLocalChinese = !isMicEarphone,
                speakerOpenValue,
                getSpeakerSide(),
                deviceList,
                initEngineType
            )
        }
        return true
    }
}
