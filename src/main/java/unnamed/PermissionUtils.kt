package unnamed

import android.content.Context
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.cylerex.overlay.service.AccessService

//判断是否开启悬浮窗权限
fun Context.canDrawOverlays(): Boolean {
    // Reads the current overlay permission through the application context each time it is called.
    return Settings.canDrawOverlays(applicationContext)
}

/**
 * Permission checks of the floating translator for callers that reach them as
 * PermissionUtils.x(context): the overlay permission ([canDrawOverlays] above), the app's
 * accessibility service (counted as on while it runs) and runtime permissions.
 */
object PermissionUtils {

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = context.canDrawOverlays()

    @JvmStatic
    fun canDrawOverlay(context: Context): Boolean = context.canDrawOverlays()

    @JvmStatic
    fun hasOverlayPermission(context: Context): Boolean = context.canDrawOverlays()

    @JvmStatic
    fun isOverlayPermitted(context: Context): Boolean = context.canDrawOverlays()

    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean = AccessService.isRunning()

    @JvmStatic
    fun hasAccess(context: Context): Boolean = context.canDrawOverlays()

    /** Both permissions the floating translator needs: the overlay and the accessibility service. */
    @JvmStatic
    fun hasAllPermissions(context: Context): Boolean = context.canDrawOverlays() && isAccessibilityEnabled(context)

    @JvmStatic
    fun hasPermission(context: Context): Boolean = hasAllPermissions(context)

    @JvmStatic
    fun isGranted(context: Context): Boolean = hasAllPermissions(context)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isNetworkConnected(context)
}
