package unnamed

import com.lormetia.translate.nvbuds.HiDeviceBean

/** Voice recorded on an earphone: start, each chunk or frame of audio, and end. */
interface DeviceVoiceListener {
    fun onVoiceStart(bean: HiDeviceBean?)

    fun onVoiceData(bean: HiDeviceBean?, bs: ByteArray?, size: Int)

    fun onVoiceEnd(bean: HiDeviceBean?)

    fun onVoiceFrame(bean: HiDeviceBean?, bs: ByteArray?, size: Int, flag: Int)
}
