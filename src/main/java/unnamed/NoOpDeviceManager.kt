/*
 * A BaseDeviceManager with no device behind it. Every query reports nothing connected, scanning or
 * found, and every action returns without calling back. One shared instance is created lazily on
 * the first getInstance call.
 */
package unnamed

import com.lormetia.translate.nvbuds.HiDeviceBean

class NoOpDeviceManager : BaseDeviceManager() {
    override fun isConnected(): Boolean = false

    override fun disconnect() {}

    /**
     * Returns null rather than an empty list.
     */
    override fun getDevices(): List<HiDeviceBean>? = null

    override fun connectDevice(device: HiDeviceBean?): Boolean = false

    override fun startScan(cb: DeviceCallback) {}

    override fun stopScan() {}

    override fun isScanning(): Boolean = false

    override fun connectDevices(callBack: DeviceCallback, vararg device: HiDeviceBean) {}

    override fun onDeviceStateChanged(
        bean: HiDeviceBean?,
        first: Boolean?
    ) {}

    override fun setDeviceState(
        device: HiDeviceBean,
        id: Boolean
    ) {}

    companion object {
        @get:JvmName("instanceLazy")
        private val instance: BaseDeviceManager by lazy { NoOpDeviceManager() }

        fun getInstance(): BaseDeviceManager = instance
    }
}
