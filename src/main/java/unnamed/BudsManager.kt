package unnamed

import com.lormetia.translate.nvbuds.HiDeviceBean
import java.util.concurrent.ConcurrentHashMap

/**
 * Which earphone each recognition task records from, and the earphones' channel and AI mode as
 * CloudSpeech2Text asks for them. No earphone SDK is in this build, so no device reports a channel
 * (0) or the AI (two-stream) mode.
 */
class BudsManager private constructor() {

    private val taskDevices = ConcurrentHashMap<String, HiDeviceBean>()

    /** Binds [taskId] to [device]; a null device unbinds it (the phone's own microphone). */
    fun bindTask(taskId: String?, device: HiDeviceBean?) {
        taskId ?: return
        if (device == null) taskDevices.remove(taskId) else taskDevices[taskId] = device
    }

    /** 1 for the left earphone, -1 for the right, 0 when the device reports no channel. */
    fun getAudioChannel(device: HiDeviceBean): Int = 0

    /** Whether [device], or with null any connected earphone, is in AI mode. */
    fun isAiMode(device: HiDeviceBean?): Boolean = false

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { BudsManager() }

        @JvmStatic
        fun getInstance(): BudsManager = instance
    }
}
