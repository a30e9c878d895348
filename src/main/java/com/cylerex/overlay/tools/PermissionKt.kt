/*
 * Gathers small helpers for the floating tools. Most of the permission checks forward under
 * several names to one of two predicates, hasOverlayPermission or isAccessServiceRunning. There is
 * also one function that opens the overlay-permission settings page, a colour-resource setter and
 * a pass-through to EventTracker. @JvmName is needed where an extension and a top-level function
 * both take a Context, because they would otherwise compile to the same JVM signature.
 */
package com.cylerex.overlay.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lormetia.translate.analysis.EventTracker

/** The floating ball needs the overlay permission; these checks all read it. */
@JvmName("isPermissionGrantedExt")
fun Context.isPermissionGranted(): Boolean = hasOverlayPermission()

fun isPermissionGranted(context: Context): Boolean = context.hasOverlayPermission()

fun isOverlayPermissionGranted(context: Context): Boolean = context.hasOverlayPermission()

fun hasPermission(context: Context): Boolean = context.hasOverlayPermission()

fun hasRequiredPermission(context: Context): Boolean = context.hasOverlayPermission()

@JvmName("checkPermissionExt")
fun Context.checkPermission(): Boolean = hasOverlayPermission()

fun checkPermission(context: Context): Boolean = context.hasOverlayPermission()

/** Whether the accessibility service that the overlay works through is on. */
fun Context.checkOverlayPermission(): Boolean = isAccessServiceRunning()

fun isAccessibilityServiceEnabled(context: Context): Boolean = context.isAccessServiceRunning()

fun isAccessibilityPermissionGranted(context: Context): Boolean = context.isAccessServiceRunning()

suspend fun Context.isAccessibilityEnabledAsync(): Boolean = isAccessibilityEnabled()

/**
 * True when the overlay permission is there; otherwise opens its system page and returns false.
 */
fun requestPermission(context: Context): Boolean {
    // If the permission is already granted, no settings page is opened.
    if (context.hasOverlayPermission()) return true
    try {
        // The package URI opens this app's own entry on the overlay settings page.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
        // NEW_TASK lets this start from a non-Activity context.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        // If the page cannot be started, the exception is only printed and the function still
        // returns false.
        e.printStackTrace()
    }
    // False means only that the page was opened or failed to open, so callers must check the
    // permission again later.
    return false
}

fun TextView.setTextColorFromRes(colorRes: Int) {
    // The colour resource is resolved against the view's own context, so its theme applies.
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun logEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) =
    EventTracker.logEvent(context, eventId, params)
