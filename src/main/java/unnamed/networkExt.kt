package unnamed

import android.content.Context

/* The network kind (see [getNetworkType]) under the names the servers' X-UploadNet header is filled with. */

fun getUploadNet(context: Context): Int = getNetworkType(context)

fun getUploadNetType(context: Context): Int = getNetworkType(context)
