package com.lormetia.translate.global.asr

/**
 * Names of the speech-recognition events (the header names the recognition socket sends and the
 * local engines reuse), carried in AudioToTextInfo.audioWsStatus, and the recognition and
 * speech scenes. The several names of one event share one value.
 */
object WsConstant {

    private const val STARTED = "TranscriptionStarted"
    private const val SENTENCE_BEGIN = "SentenceBegin"
    private const val CHANGED = "TranscriptionResultChanged"
    private const val SENTENCE_END = "SentenceEnd"
    private const val COMPLETED = "TranscriptionCompleted"
    private const val STOPPED = "TranscriptionStopped"
    private const val MUTE = "MuteDetected"
    private const val FAILED = "TaskFailed"
    private const val SESSION_FAILED = "SessionFailed"
    private const val CLOSED = "ConnectionClosed"
    private const val CONNECT_ERROR = "ConnectError"

    val instance: WsConstant get() = this

    const val statusStart = STARTED
    const val statusResult = SENTENCE_END
    const val statusStop = STOPPED
    const val statusEnd = STOPPED
    const val statusError = FAILED
    const val statusSilence = MUTE
    const val statusSilent = MUTE
    const val statusComplete = COMPLETED

    const val transcriptionStarted = STARTED
    const val sentenceChanged = CHANGED
    const val sentenceEnd = SENTENCE_END
    const val transcriptionCompleted = COMPLETED
    const val recognitionCompleted = COMPLETED
    const val transcriptionStopped = STOPPED
    const val silenceStop = MUTE
    const val failed = FAILED
    const val localAsrError = "LocalAsrError"

    const val REG_TranscriptionStarted = STARTED
    const val REG_TranscriptionResultChanged = CHANGED
    const val REG_SentenceEnd = SENTENCE_END
    const val REG_TranscriptionCompleted = COMPLETED
    const val REG_TranscriptionStopped = STOPPED
    const val REG_MuteDetected = MUTE
    const val REG_SessionFailed = SESSION_FAILED
    const val AUDIO_PERMISSION_DENIED = "AudioPermissionDenied"
    const val SILENT_STATUS = MUTE

    const val NAME_SENTENCE_END = SENTENCE_END
    /** A task's completed message, after which a manual end raises no missing-completion error. */
    const val NAME_TEXT_TRANSLATE_STOPPED = COMPLETED
    const val NAME_ERROR = FAILED
    const val NAME_CONNECTION_CLOSED = CLOSED

    const val WSS_FINAL_DATA = SENTENCE_END
    const val WSS_COMPLETE = COMPLETED
    const val WSS_REG_ENDEVENTPOINT = STOPPED
    const val WSS_WS_ONFAILURE = CONNECT_ERROR

    /** Translation results: the machine translation and the refined one. */
    const val AL_TRANSLATE = "TextTranslated"
    const val HL_TRANSLATE = "TextTranslateRefined"

    /** Kinds of recognition result that carry text. */
    const val primaryType = "transcription"
    const val secondaryType = "translation"
    const val tertiaryType = "summary"

    fun statusStart() = STARTED
    fun statusChange() = CHANGED
    fun statusInterim() = CHANGED
    fun statusSentenceEnd() = SENTENCE_END
    fun statusFinal() = SENTENCE_END
    fun statusEnd() = STOPPED
    fun statusFinish() = COMPLETED
    fun statusComplete() = COMPLETED
    fun statusError() = FAILED
    fun statusConnectError() = CONNECT_ERROR
    fun statusDisconnect() = CLOSED
    fun statusClose() = CLOSED
    fun getStatusEnd() = STOPPED
    fun getFinalStatus() = SENTENCE_END
    fun getCompleteStatus() = COMPLETED
    fun segmentStatus() = SENTENCE_END
    fun ttsResultStatus() = "SynthesisResult"
    fun transcriptionStarted() = STARTED
    fun sentenceBegin() = SENTENCE_BEGIN
    fun sentenceEnd() = SENTENCE_END
    fun transcriptionCompleted() = COMPLETED

    /** Namespace and name of the key-node report sent back on the recognition socket. */
    fun namespace() = "SpeechTranscriber"
    fun reportName() = "ReportKeyNode"

    /** Statuses a caller sets on a result it builds itself. */
    object WsStatus {
        const val STATUS_START = STARTED
        const val STATUS_STOP = STOPPED
        const val STATUS_FINISH = COMPLETED
        const val STATUS_ERROR = FAILED
        const val STATUS_CANCEL = "Cancelled"
        const val STATUS_PAUSE = "Paused"
    }

    /** Where speech recognition runs. */
    enum class SCENE(val value: Int) {
        SCENE_TRANSCRIBE(1),
        SCENE_FACE_TO_FACE(2),
        SCENE_SPEECH_TO_TEXT(3),
        SCENE_LIVE_CAPTION(4),
        SCENE_SPEECH_WILLOW(5),
        SCENE_OUTER_APP(6),
        SCENE_INTERPHONE(7),
        SCENE_INTELLIGENCE_AGENT(8);

        companion object {
            fun fromValue(value: Int?): SCENE? = entries.firstOrNull { it.value == value }
        }
    }

    /** Where speech is played. */
    enum class TtsScene(val value: Int) {
        SCENE_TAB_2(2),
        SCENE_TRANSCRIBE(3),
        SCENE_FACE_TO_FACE(4),
        SCENE_SPEECH_TO_TEXT(5),
        SCENE_VOICE_HISTORY(6),
        SCENE_TRANSLATE_RESULT(7);

        companion object {
            fun fromValue(value: Int): TtsScene = entries.firstOrNull { it.value == value } ?: SCENE_TAB_2
        }
    }
}
