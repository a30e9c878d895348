package unnamed

import android.content.Intent
import com.cylerex.overlay.service.FloatingService

/**
 * Stops the floating overlay's service from screens that hold no context of their own.
 */
object FloatServiceHelper {
    fun stopFloatService() {
        val context = ApplicationHolder.getApplication() ?: return
        context.stopService(Intent(context, FloatingService::class.java))
    }
}
