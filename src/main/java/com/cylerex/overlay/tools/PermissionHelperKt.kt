/*
 * Checks overlay permission and accessibility service state. The suspend variants run the same
 * checks on a background dispatcher and suspend the caller until they finish.
 */
package com.cylerex.overlay.tools

import android.content.Context
import android.provider.Settings
import com.cylerex.overlay.service.AccessService
import unnamed.AccessibilityChecker
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers

suspend fun Context.canDrawOverlays(): Boolean {
    return CoroutineBuilders.runInContext(CoroutineDispatchers.background()) {
        hasOverlayPermission()
    }
}

fun Context.hasOverlayPermission(): Boolean {
    return Settings.canDrawOverlays(applicationContext)
}

suspend fun Context.isAccessibilityEnabled(): Boolean {
    return CoroutineBuilders.runInContext(CoroutineDispatchers.background()) {
        isAccessServiceRunning()
    }
}

fun Context.isAccessServiceRunning(): Boolean {
    return AccessService.isRunning()
}

/**
 * Same check as isAccessServiceRunning: both report only whether the service is running.
 */
fun Context.isAccessServiceEnabled(): Boolean {
    return AccessService.isRunning()
}

fun Context.hasOverlayOrAccessPermission(): Boolean {
    // Overlay permission alone is enough. Without it, the service must be running and
    // accessibility must also be reported enabled.
    return hasOverlayPermission() || (AccessService.isRunning() && AccessibilityChecker.isEnabled(applicationContext))
}
