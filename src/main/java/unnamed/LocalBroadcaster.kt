/*
 * Hands out the process-local broadcast manager.
 */
package unnamed

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The in-process broadcaster: AndroidX's LocalBroadcastManager. */
object LocalBroadcaster {
    /**
     * JvmStatic lets Java call LocalBroadcaster.getInstance(context) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getInstance(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
}
