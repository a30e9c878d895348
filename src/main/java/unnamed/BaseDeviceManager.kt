package unnamed

import com.lormetia.translate.nvbuds.HiDeviceBean

/**
 * What every earphone device manager offers: connection state, the device list, scanning and
 * connecting. Callbacks added for devices are kept here until they are removed.
 */
abstract class BaseDeviceManager {
    private val callbacks = LinkedHashMap<DeviceCallback, List<HiDeviceBean>>()

    abstract fun isConnected(): Boolean

    abstract fun disconnect()

    abstract fun getDevices(): List<HiDeviceBean>?

    /** Connects the device; true when it is in AI (paired) mode. */
    abstract fun connectDevice(device: HiDeviceBean?): Boolean

    abstract fun startScan(cb: DeviceCallback)

    abstract fun stopScan()

    abstract fun isScanning(): Boolean

    abstract fun connectDevices(callBack: DeviceCallback, vararg device: HiDeviceBean)

    abstract fun onDeviceStateChanged(bean: HiDeviceBean?, first: Boolean?)

    abstract fun setDeviceState(device: HiDeviceBean, id: Boolean)

    /** Whether the device (any device, for null) is connected and in use. */
    open fun isActive(device: HiDeviceBean?): Boolean =
        isConnected() && (device == null || getDevices()?.contains(device) == true)

    @Synchronized
    fun addCallback(cb: DeviceCallback, vararg device: HiDeviceBean) {
        callbacks[cb] = device.toList()
    }

    @Synchronized
    fun removeCallback(cb: DeviceCallback) {
        callbacks.remove(cb)
    }
}
