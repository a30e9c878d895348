package unnamed

import com.lormetia.localserver.bean.ConnectInfo

/** Told by [LocalServerManager] when the connection to the peer comes up or goes down. */
interface LocalRequestListener {
    fun onConnectState(connectInfo: ConnectInfo?)
}
