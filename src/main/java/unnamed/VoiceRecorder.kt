package unnamed

import android.content.Context

/**
 * A recorder that a speech session reads: the microphone (com.lormetia.voice.VoiceRecorder), played
 * audio (LiveCaptionRecorder) or an earphone (LocalDeviceVoiceRecorder), as [VoiceRecordFactory]
 * chooses. [sendMuteData] sends [timeout] ms of silence; [stopMuteData] ends it early.
 */
interface VoiceRecorder {
    fun start(context: Context, isLook: Boolean?, voiceListener: ((ByteArray, Int) -> Boolean)? = null)

    fun stop()

    fun getSampleRate(): Int

    fun getAudioFormat(): String

    fun sendMuteData(timeout: Long?)

    fun stopMuteData()
}
