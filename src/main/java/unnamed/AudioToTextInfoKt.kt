/*
 * Builds and updates AudioToTextInfo records for a recognition session: one function seeds a
 * record from a RecordConfig, one makes a separate copy, and the status setters move a record
 * through websocket states. The setters use apply, so they change the receiver itself and return
 * that same object. To keep an earlier state, copy the record first.
 */
package unnamed

import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant

// Copies the info with its own audio buffer; fields not listed here take their defaults.
public fun AudioToTextInfo.copyAudioToTextInfo(): AudioToTextInfo {
    return AudioToTextInfo(
        resultText = resultText,
        translateResult = translateResult,
        audioWsStatus = audioWsStatus,
        languageCode = languageCode,
        code = code,
        taskId = taskId,
        sentenceId = sentenceId,
        userType = userType,
        sourceLanguage = sourceLanguage,
        targetLanguage = targetLanguage,
        detectLanguage = detectLanguage,
        audioByte = audioByte?.copyOf(),
        audioUri = audioUri,
        caption = caption,
        sentenceBeginAt = sentenceBeginAt,
        sentenceEndAt = sentenceEndAt,
        sentenceDuration = sentenceDuration,
        confidence = confidence,
        ttsResult = ttsResult,
        translate = translate,
        silentAudioDuration = silentAudioDuration,
        speakerOriginId = speakerOriginId,
        speakerOriginName = speakerOriginName,
        speakerOriginAbbr = speakerOriginAbbr,
        speakerOriginColor = speakerOriginColor,
        speakerId = speakerId,
        speakerName = speakerName,
        speakerAbbr = speakerAbbr,
        speakerColor = speakerColor,
    )
}

/**
 * translate is stored as 1 or 0 from needTranslate, and languageCode starts out equal to
 * sourceLanguage. resultText, translateResult and audioWsStatus are not passed, so they take the
 * constructor's defaults.
 */
public fun RecordConfig.createFromSession(): AudioToTextInfo {
    return AudioToTextInfo(
        taskId = taskId,
        sourceLanguage = sourceLanguage,
        targetLanguage = targetLanguage,
        translate = if (needTranslate) 1 else 0,
        languageCode = sourceLanguage,
        code = 0,
        sentenceId = 0L,
        userType = null,
        detectLanguage = null,
        audioByte = null,
        audioUri = null,
        caption = "",
        sentenceBeginAt = null,
        sentenceEndAt = null,
        sentenceDuration = null,
        confidence = null,
        ttsResult = null,
        silentAudioDuration = null,
        speakerOriginId = null,
        speakerOriginName = null,
        speakerOriginAbbr = null,
        speakerOriginColor = null,
        speakerId = null,
        speakerName = null,
        speakerAbbr = null,
        speakerColor = null,
    )
}

public fun AudioToTextInfo.withStatusStarted(): AudioToTextInfo {
    return apply {
        audioWsStatus = WsConstant.WsStatus.STATUS_START
    }
}

/**
 * Stop also empties resultText and translateResult, so a stopped record carries no leftover text,
 * unlike finish or pause.
 */
public fun AudioToTextInfo.withStatusStoppedAndClear(): AudioToTextInfo {
    return apply {
        audioWsStatus = WsConstant.WsStatus.STATUS_STOP
        resultText = ""
        translateResult = ""
    }
}

public fun AudioToTextInfo.withStatusFinished(): AudioToTextInfo {
    return apply {
        audioWsStatus = WsConstant.WsStatus.STATUS_FINISH
    }
}

/**
 * Error clears both text fields the same way stop does, so only the status tells the two apart.
 */
public fun AudioToTextInfo.withStatusErrorAndClear(): AudioToTextInfo {
    return apply {
        audioWsStatus = WsConstant.WsStatus.STATUS_ERROR
        resultText = ""
        translateResult = ""
    }
}

/**
 * Cancel likewise empties both text fields.
 */
public fun AudioToTextInfo.withStatusCancelledAndClear(): AudioToTextInfo {
    return apply {
        audioWsStatus = WsConstant.WsStatus.STATUS_CANCEL
        resultText = ""
        translateResult = ""
    }
}

/**
 * Pause leaves the text gathered so far in place.
 */
public fun AudioToTextInfo.withStatusPaused(): AudioToTextInfo {
    return apply {
        audioWsStatus = WsConstant.WsStatus.STATUS_PAUSE
    }
}
