package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lormetia.translate.app.AppState
import com.lormetia.translate.nvbuds.HiDeviceBean

/**
 * The earphone page's Bluetooth work: discovery of nearby devices (scanResults, scanningState),
 * pairing the one the user picks (connectSuccess) and the known earphones (deviceList, kept by
 * HiDeviceManager). No earphone SDK is in this build, so a paired device is not switched into an
 * AI mode and device commands (handleDevice) reach no earphone.
 */
class NvBudsManager private constructor() {

    companion object {
        private val instance: NvBudsManager by lazy { NvBudsManager() }

        fun instance(): NvBudsManager = instance
    }

    val scanningState = MutableLiveData(false)
    val scanResults = MutableLiveData<List<HiDeviceBean>>(emptyList())
    val deviceList: LiveData<List<HiDeviceBean>> get() = HiDeviceManager.getInstance().getDeviceListData()
    val connectSuccess = MutableLiveData<Boolean>()

    private val found = LinkedHashMap<String, HiDeviceBean>()
    private var receiver: BroadcastReceiver? = null

    private fun adapter(context: Context): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    fun isScanning(): Boolean = scanningState.value == true

    /** Starts classic discovery; each device found is added to scanResults. */
    @SuppressLint("MissingPermission")
    fun startDiscovery() {
        val context = AppState.getInstance().application ?: return
        val adapter = adapter(context) ?: return
        if (receiver == null) {
            val r = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    when (intent.action) {
                        BluetoothDevice.ACTION_FOUND -> {
                            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                            found[device.address] = HiDeviceBean(key = device.address, name = device.name ?: device.address, mac = device.address)
                            scanResults.postValue(found.values.toList())
                        }
                        BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> stopDiscovery()
                    }
                }
            }
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply { addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED) }
            ContextCompat.registerReceiver(context, r, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiver = r
        }
        found.clear()
        scanResults.postValue(emptyList())
        scanningState.postValue(adapter.startDiscovery())
    }

    @SuppressLint("MissingPermission")
    fun stopDiscovery() {
        val context = AppState.getInstance().application ?: return
        try {
            adapter(context)?.cancelDiscovery()
        } catch (e: SecurityException) {
            Logger2.w("NvBudsCase", "cancelDiscovery", e)
        }
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        scanningState.postValue(false)
    }

    /** Pairs the device; connectSuccess is false when pairing could not start. */
    @SuppressLint("MissingPermission")
    fun connect(device: HiDeviceBean, isAutoChangeToAiMode: Boolean) {
        val context = AppState.getInstance().application
        val remote = device.mac?.let { mac -> context?.let { adapter(it) }?.getRemoteDevice(mac) }
        val ok = try {
            remote != null && (remote.bondState == BluetoothDevice.BOND_BONDED || remote.createBond())
        } catch (e: SecurityException) {
            false
        }
        Logger2.d("NvBudsCase", "connect ${device.mac} aiMode:$isAutoChangeToAiMode ok:$ok")
        connectSuccess.postValue(ok)
    }

    /** Disconnects (delete false) or forgets (delete true) an earphone; needs the earphone SDK. */
    fun handleDevice(device: HiDeviceBean, delete: Boolean) {
        Logger2.d("NvBudsCase", "handleDevice ${device.mac} delete:$delete: no earphone SDK in this build")
    }
}
