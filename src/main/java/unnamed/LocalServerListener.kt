package unnamed

import com.lormetia.localserver.bean.ConnectInfo
import com.lormetia.localserver.bean.LocalContractBean

/** What [LocalServerManager] tells about the local session; each call is optional. */
interface LocalServerListener {
    /** The server listens; info is what a peer needs to connect (shown as a QR code). */
    fun onServerStarted(info: ConnectInfo) {}

    /** A peer connected (info.enable) or left (not enable). */
    fun onConnectState(info: ConnectInfo) {}

    fun onReceive(contract: LocalContractBean) {}

    fun onReceiveBytes(code: Int, data: ByteArray) {}
}
