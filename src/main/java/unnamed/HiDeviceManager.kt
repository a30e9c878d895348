package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lormetia.translate.nvbuds.HiDeviceBean

/**
 * The earphones known to the app and their states (HiDeviceBean.state 2 is connected). The list
 * stays empty while no earphone SDK in this build reports a device.
 */
class HiDeviceManager private constructor() {

    companion object {
        const val STATE_CONNECTED = 2

        val instance: HiDeviceManager by lazy { HiDeviceManager() }

        @JvmName("obtainInstance")
        fun getInstance(): HiDeviceManager = instance
    }

    private val deviceList = MutableLiveData<List<HiDeviceBean>>(emptyList())

    val devices: LiveData<List<HiDeviceBean>> get() = deviceList

    fun getDeviceListData(): LiveData<List<HiDeviceBean>> = deviceList

    /** The connected devices, or null when the list was never filled. */
    fun getConnectDeviceList(): List<HiDeviceBean>? =
        deviceList.value?.filter { it.state == STATE_CONNECTED }

    fun isDeviceConnected(device: HiDeviceBean): Boolean =
        deviceList.value?.any { it.key == device.key && it.state == STATE_CONNECTED } == true

    /** Whether the given device, or with null any device, is connected. */
    @JvmOverloads
    fun isConnected(device: HiDeviceBean? = null): Boolean =
        if (device == null) getConnectDeviceList()?.isNotEmpty() == true else isDeviceConnected(device)
}
