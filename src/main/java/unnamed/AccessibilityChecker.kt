package unnamed

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import com.cylerex.overlay.service.AccessService

/** Reads the system's list of enabled accessibility services. */
object AccessibilityChecker {
    /** Whether the user has switched the app's AccessService on in the accessibility settings. */
    fun isEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = ComponentName(context, AccessService::class.java)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }
}
