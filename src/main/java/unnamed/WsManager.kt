package unnamed

import com.fenrivio.text2speech.websocket.Speech2TextWithWs
import com.fenrivio.text2speech.websocket.bean.RecognitionData

/**
 * One speech WebSocket stream as CloudSpeech2Text drives it: connect with the start message,
 * send audio, recognition results and control messages, and release. The socket work is done by
 * Speech2TextWithWs and its WsRecognitionManager.
 */
class WsManager {
    private val ws = Speech2TextWithWs()

    /**
     * Opens the stream. With [sendStartTransient] the start message [firstData] is kept and sent
     * as soon as the socket is open; otherwise the caller sends it with sendMessage(msg, true).
     */
    fun connect(
        listener: AudioToTextListener,
        firstData: String?,
        sendStartTransient: Boolean,
        session: SessionInfo,
        timeProvider: (() -> Long)?,
    ) {
        ws.start(listener, firstData, sendStartTransient, session, timeProvider)
    }

    fun sendData(data: RecognitionData): Boolean = ws.sendData(data)

    fun sendVoice(userAgent: String, request: VoiceRequest): Boolean = ws.send(userAgent, request)

    /** A start message ([isStart] true) is kept for replay after a reconnect. */
    fun sendMessage(msg: String, isStart: Boolean) {
        ws.sendText(msg, isStart)
    }

    /** Ends the current task; with [clearAll] the socket and its resources are closed too. */
    fun release(clearAll: Boolean) {
        ws.finish(clearAll)
    }
}
