package com.lormetia.translate.ui.dictionary.transcribe

import com.fenrivio.text2speech.websocket.bean.WsStartParam
import unnamed.Logger4

/**
 * Builds the websocket start parameters and hands them to the STT view model; any exception while
 * building or sending is logged and swallowed, so a failure here never reaches the caller.
 */
private fun TranscribeViewModel.updateHeaderMsg(taskId: String, sourceLanguageCode: String, targetLanguageCode: String, lastTaskId: String, isTwoWaySpeechRecognition: Boolean, isNvBuds: Boolean) {
    try {
        val startParam = WsStartParam.builder(taskId, sourceLanguageCode, targetLanguageCode)
            .recordingType(getRecordingType())
            .lastTaskId(lastTaskId)
            .speakerDiarization(getSpeakerDiarization())
            .pageOperateId(getPageOperateId())
            .needTranslateResult(getNeedTranslateResult())
            .isTwoWaySpeechRecognition(isTwoWaySpeechRecognition)
            .setNvBuds(isNvBuds)
            .build()
        Logger4.d("TranscribeViewModel", "updateHeaderMsg:$startParam")
        // Nothing is sent when no STT view model is available.
        getSttViewModel()?.sendStartParam(startParam)
    } catch (e: Exception) {
        Logger4.e("TranscribeViewModel", "updateHeaderMsg error, msg: ${e.message}")
    }
}
