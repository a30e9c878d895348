/*
 * Context extensions: overlay permission comes from Settings.canDrawOverlays, and accessibility
 * state comes from a flag on AccessService.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import com.cylerex.inner.overlay.service.AccessService

fun Context.hasOverlayPermission() = Settings.canDrawOverlays(applicationContext)

fun Context.isAccessibilityServiceRunning(): Boolean = AccessService.isAccessibilityServiceRun
