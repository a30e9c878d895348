/*
 * Exposes getActiveNetwork() as a Kotlin property, usable from API level 23 (M).
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

@get:RequiresApi(Build.VERSION_CODES.M)
val ConnectivityManager.activeNetwork: Network?
    get() = getActiveNetwork()
