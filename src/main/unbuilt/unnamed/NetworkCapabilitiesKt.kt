package unnamed

import android.net.NetworkRequest
import android.os.Build

private val DEFAULT_CAPABILITIES = intArrayOf(13, 15, 14)

/**
 * Returns the shared array itself, so writing into it changes it for every caller.
 */
internal fun getDefaultCapabilities(): IntArray {
    return DEFAULT_CAPABILITIES
}

/**
 * Returns an array of all capabilities for this [NetworkRequest].
 */
fun NetworkRequest.getCapabilities(): IntArray {
    // API 31 and later read the full set directly.
    if (Build.VERSION.SDK_INT >= 31) {
        return NetworkRequestApi31.capabilities(this)
    }
    // Below API 31 each known capability is checked one by one
    val CAPABILITIES = intArrayOf(
        17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33,
        20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9
    )
    val result: MutableCollection<Int> = ArrayList()
    // Bounds 0..29 must match the 30 entries above, and results keep that listed order rather than
    // ascending.
    for (i in 0..29) {
        val capability = CAPABILITIES[i]
        if (NetworkRequestLegacy.hasCapability(this, capability)) {
            result.add(capability)
        }
    }
    return result.toIntArray()
}

/**
 * Returns an array of all transport types for this [NetworkRequest].
 */
fun NetworkRequest.getTransportTypes(): IntArray {
    if (Build.VERSION.SDK_INT >= 31) {
        return NetworkRequestApi31.transportTypes(this)
    }
    // Below API 31 each known transport type is checked one by one
    val TRANSPORTS = intArrayOf(2, 0, 3, 6, 10, 9, 8, 4, 1, 5)
    val result: MutableCollection<Int> = ArrayList()
    // Bounds 0..9 must match the 10 entries above.
    for (i in 0..9) {
        val transport = TRANSPORTS[i]
        if (NetworkRequestLegacy.hasTransport(this, transport)) {
            result.add(transport)
        }
    }
    return result.toIntArray()
}
