package unnamed

import com.lormetia.translate.nvbuds.HiDeviceBean

/**
 * A [VoiceListener] that a recorder hands its voice to, told as well when an earphone connects
 * and given the raw (undecoded) audio of a device channel.
 */
interface VoiceDataListener : VoiceListener {
    fun onDeviceConnected(curDevice: HiDeviceBean?)

    fun onRawVoiceData(channel: HiDeviceBean?, data: ByteArray?, sampleRate: Int, channels: Int)
}
