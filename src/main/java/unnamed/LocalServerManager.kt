/*
 * Runs a two-device session over TCP. startServer listens on a pool thread and gives each accepted
 * peer a reading session, while connect opens this side's own link to a peer's server and reads
 * from it the same way. Both paths go through session, which decodes frames for the listeners and
 * reports links coming up and going down. Each send method picks its socket by direction and
 * writes one frame. These are clientSocket toward the peer that joined here and serverConnection
 * toward the server this side joined. release closes everything and drops the listeners, which
 * must be added again afterwards.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lormetia.localserver.bean.ConnectInfo
import com.lormetia.localserver.bean.LocalContractBean
import com.lormetia.translate.global.asr.AudioToTextInfo
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The local (same network) session of two devices: one side runs a TCP server whose address
 * ([ConnectInfo]) the other side connects to. Frames are a kind byte, a code, a length and the
 * payload: a [LocalContractBean] as JSON or raw voice bytes.
 */
class LocalServerManager private constructor() {
    private val gson = Gson()
    /**
     * A cached pool fits here because the accept loop and each session each block a thread for
     * their whole lifetime, so new threads are made instead of tasks waiting in a queue.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Copy-on-write lets session threads iterate while other threads add or remove listeners.
     */
    private val listeners = CopyOnWriteArrayList<LocalServerListener>()

    @Volatile
    private var requestListener: LocalRequestListener? = null

    @Volatile
    private var serverSocket: ServerSocket? = null

    @Volatile
    private var serverStarted = false

    /** The client connected to this side's server. */
    @Volatile
    private var clientSocket: Socket? = null

    /** This side's connection to the peer's server. */
    @Volatile
    private var serverConnection: Socket? = null

    /**
     * startServer sets this to this side's own address and connect sets it to the peer's, so
     * whichever ran last wins.
     */
    @Volatile
    var connectInfo: ConnectInfo? = null
        private set

    fun addListener(listener: LocalServerListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: LocalServerListener) {
        listeners.remove(listener)
    }

    fun particleSetRequestListener(listener: LocalRequestListener?) {
        requestListener = listener
    }

    @Synchronized
    fun startServer() {
        // The flag is checked under the lock, so repeated calls start one accept loop until
        // release resets it.
        if (serverStarted) return
        serverStarted = true
        executor.execute {
            try {
                val socket = try {
                    ServerSocket(DEFAULT_PORT)
                } catch (e: IOException) {
                    // Port 0 lets the system pick a free port when DEFAULT_PORT is taken, and
                    // peers learn the chosen port through info.port.
                    ServerSocket(0)
                }
                serverSocket = socket
                val info = ConnectInfo(enable = true, ip = localAddress(), port = socket.localPort)
                connectInfo = info
                listeners.forEach { it.onServerStarted(info) }
                while (!socket.isClosed) {
                    // This blocks until a peer connects. Closing serverSocket in release makes it
                    // throw, which ends the loop through the catch below.
                    val peer = socket.accept()
                    val previous = clientSocket
                    clientSocket = peer
                    // Only one client is kept. Closing the previous one makes its session's read
                    // throw, and because it is no longer clientSocket, that session ends without a
                    // disconnect notice.
                    runCatching { previous?.close() }
                    executor.execute { session(peer, info) }
                }
            } catch (e: IOException) {
                Logger2.w(TAG, "server stopped: ${e.message}")
            }
        }
    }

    fun connect(info: ConnectInfo) {
        executor.execute {
            try {
                val socket = Socket()
                // If the peer doesn't answer within CONNECT_TIMEOUT (10 000 ms), this throws an
                // IOException, and the catch reports enable = false.
                socket.connect(InetSocketAddress(info.ip, info.port), CONNECT_TIMEOUT)
                val previous = serverConnection
                serverConnection = socket
                runCatching { previous?.close() }
                connectInfo = info
                session(socket, info)
            } catch (e: IOException) {
                Logger2.w(TAG, "connect to ${info.ip}:${info.port} failed: ${e.message}")
                notifyConnectState(info.copy(enable = false))
            }
        }
    }

    /** Reads the peer's frames until the connection ends. */
    private fun session(socket: Socket, info: ConnectInfo) {
        notifyConnectState(info.copy(enable = true))
        try {
            val input = DataInputStream(socket.getInputStream())
            while (true) {
                // The header is read in the order send writes it: one signed byte, then two
                // big-endian ints. A stream that ends mid-frame throws EOFException and ends the
                // session.
                val kind = input.readByte().toInt()
                val code = input.readInt()
                val length = input.readInt()
                if (length < 0) throw IOException("bad frame length $length")
                // Any non-negative length is accepted. A failed allocation becomes an IOException,
                // so the session ends and closes its socket like any other read error.
                val payload = try {
                    ByteArray(length)
                } catch (e: OutOfMemoryError) {
                    throw IOException("frame too large: $length")
                }
                input.readFully(payload)
                // Any kind other than KIND_CONTRACT, not only KIND_BYTES, is passed on as raw
                // bytes with its code.
                if (kind == KIND_CONTRACT) {
                    val contract = gson.fromJson(String(payload, Charsets.UTF_8), LocalContractBean::class.java)
                    listeners.forEach { it.onReceive(contract) }
                } else {
                    listeners.forEach { it.onReceiveBytes(code, payload) }
                }
            }
        } catch (e: IOException) {
            Logger2.d(TAG, "session ended: ${e.message}")
        } catch (e: JsonParseException) {
            Logger2.w(TAG, "bad contract frame: ${e.message}")
        } finally {
            runCatching { socket.close() }
            // Only a socket that is still current reports going down. A session replaced by a
            // newer connection stays silent, so listeners don't see the old link end after the new
            // one came up.
            if (socket === clientSocket || socket === serverConnection) {
                notifyConnectState(info.copy(enable = false))
            }
        }
    }

    private fun notifyConnectState(info: ConnectInfo) {
        requestListener?.onConnectState(info)
        listeners.forEach { it.onConnectState(info) }
    }

    fun particleSendDataToClient(code: Int, info: AudioToTextInfo?) {
        send(clientSocket, KIND_CONTRACT, code, contract(code, null, info))
    }

    fun particleSendDataToServer(code: Int, transId: String, info: AudioToTextInfo?) {
        // transId travels in the contract's languageCode field, in place of info's own language
        // code.
        send(serverConnection, KIND_CONTRACT, code, contract(code, transId, info))
    }

    fun particleSendBytesToServer(code: Int, data: ByteArray) {
        send(serverConnection, KIND_BYTES, code, data)
    }

    private fun contract(code: Int, languageCode: String?, info: AudioToTextInfo?): ByteArray =
        gson.toJson(LocalContractBean(code = code, data = info, languageCode = languageCode ?: info?.languageCode))
            .toByteArray(Charsets.UTF_8)

    private fun send(socket: Socket?, kind: Int, code: Int, payload: ByteArray): Boolean {
        if (socket == null || socket.isClosed) return false
        return try {
            // Locking on the socket keeps frames from concurrent senders whole. For example, a
            // 20-byte payload goes out as 29 bytes: 1 kind byte, 4 code bytes, 4 length bytes,
            // then the payload.
            synchronized(socket) {
                val output = DataOutputStream(socket.getOutputStream())
                output.writeByte(kind)
                output.writeInt(code)
                output.writeInt(payload.size)
                output.write(payload)
                output.flush()
            }
            true
        } catch (e: IOException) {
            Logger2.w(TAG, "send $code failed: ${e.message}")
            false
        }
    }

    /** Closes the server and both connections, and forgets the listeners. */
    fun release() {
        // Closing the sockets first makes the accept loop and the read loops throw and finish on
        // their own threads.
        listOf(clientSocket, serverConnection).forEach { runCatching { it?.close() } }
        runCatching { serverSocket?.close() }
        clientSocket = null
        serverConnection = null
        serverSocket = null
        serverStarted = false
        connectInfo = null
        requestListener = null
        listeners.clear()
    }

    companion object {
        private const val TAG = "LocalServerManager"
        private const val DEFAULT_PORT = 8080
        private const val CONNECT_TIMEOUT = 10_000
        private const val KIND_CONTRACT = 0
        private const val KIND_BYTES = 1

        @get:JvmName("instanceLazy")
        private val instance by lazy { LocalServerManager() }

        @JvmStatic
        fun getInstance(): LocalServerManager = instance

        /** This device's IPv4 address on the local network, or the loopback address. */
        private fun localAddress(): String =
            runCatching {
                // This takes the first site-local IPv4 address (10/8, 172.16/12 or 192.168/16) of
                // any interface that is up and not loopback. No match, or an error while listing
                // interfaces, gives the loopback address.
                NetworkInterface.getNetworkInterfaces().toList()
                    .filter { it.isUp && !it.isLoopback }
                    .flatMap { it.inetAddresses.toList() }
                    .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }?.hostAddress
            }.getOrNull() ?: "127.0.0.1"
    }
}
