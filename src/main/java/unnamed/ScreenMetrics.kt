package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.Surface
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The screen's size and orientation, and the overlay menu's click events. */
object ScreenMetrics {
    fun getScreenWidth(context: Context): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getDisplayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** True when the display is turned a quarter from its natural orientation. */
    fun isRotated(context: Context): Boolean {
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.rotation
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    /** Broadcasts [event] in the app as an intent action. */
    fun logEvent(tracker: LocalBroadcastManager, event: String) {
        tracker.sendBroadcast(Intent(event))
    }
}
