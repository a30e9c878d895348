package unnamed

import android.content.Context

/**
 * The recorder of the server side of a local session: the peer records and sends its voice through
 * [LocalServerManager] (code 201, as LocalChatViewModel sends it; 207 ends the recording), and this
 * hands each frame to [listener] as a microphone recorder would.
 */
class LocalServerVoiceRecorder(context: Context, private val listener: VoiceListener?) : VoiceRecorder {
    private var started = false

    private val serverListener = object : LocalServerListener {
        override fun onReceiveBytes(code: Int, data: ByteArray) {
            when (code) {
                201 -> {
                    if (!started) {
                        started = true
                        listener?.onVoiceStart(null)
                    }
                    listener?.onVoiceData(null, data, data.size)
                }
                207 -> endVoice()
            }
        }
    }

    override fun start(context: Context, isLook: Boolean?, voiceListener: ((ByteArray, Int) -> Boolean)?) {
        LocalServerManager.getInstance().addListener(serverListener)
    }

    override fun stop() {
        LocalServerManager.getInstance().removeListener(serverListener)
        endVoice()
    }

    private fun endVoice() {
        if (started) {
            started = false
            listener?.onVoiceEnd(null)
        }
    }

    override fun getSampleRate(): Int = 16000

    override fun getAudioFormat(): String = "LINEAR16"

    override fun sendMuteData(timeout: Long?) {
    }

    override fun stopMuteData() {
    }
}
