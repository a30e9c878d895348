/*
 * Holds an untyped object that getNetworkRequest casts to NetworkRequest. null yields null, and a
 * wrapped value of any other type makes that call throw ClassCastException.
 */
package unnamed

import android.net.NetworkRequest

data class NetworkRequestCompat(private val wrapped: Any? = null) {

    fun getNetworkRequest(): NetworkRequest? = wrapped as NetworkRequest?

    companion object {
        private val TAG: String = LogTags.tagWithPrefix("NetworkRequestCompat")

        fun getTag(): String {
            return TAG
        }
    }

}
