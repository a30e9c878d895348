package com.lormetia.translate.ui.dashboard

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.widget.glass.GlassButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.EventBus2
import unnamed.FloatEvent
import unnamed.Logger2
import unnamed.PermissionUtils

private fun launchPermissionRequest(fragment: SubDashboardFragment) {
    fragment.startRequestPermission1()
}

/**
 * Fragment helper: floatSwitchClick
 *
 * Handles taps on the float-switch button.
 * If the overlay permission is not granted, optionally logs the click and
 * starts the permission flow. Otherwise, toggles the overlay:
 *  - always when the overlay is currently hidden, OR
 *  - when canShowClose is true
 * Then, if logEnable is set, logs the resulting state.
 */
internal suspend fun floatSwitchClick(
    ctx: Context,
    fragment: SubDashboardFragment,
    canShowClose: Boolean,
    logEnable: Boolean,
    view: GlassButton
) {
    if (!PermissionUtils.isOverlayPermitted(ctx)) {
        // The "on" event is logged even though permission is missing, recording the user's intent
        // to enable.
        if (logEnable) {
            EventTracker.track(
                ctx,
                "Main_click",
                mapOf("click_type" to ("floating_switch_on"))
            )
        }
        // The permission request goes through the doubleClick guard; the early return keeps the
        // toggle and state logging from running without overlay permission.
        fragment.doubleClick().guardedClick { launchPermissionRequest(fragment) }
        return
    }

    Logger2.log(
        fragment.TAG,
        "onClickFloatSwitch isFloatShow:${fragment.isFloatShow},$canShowClose,$logEnable"
    )
    // Showing is always allowed, but closing an open overlay happens only when canShowClose is
    // set.
    if (!fragment.isFloatShow || canShowClose) {
        fragment.toggleFloatSwitchImpl(view)
    }
    if (logEnable) {
        // The state is read inside a launched Main coroutine, so it reflects isFloatShow after the
        // toggle above.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment.isFloatShow) {
                EventTracker.track(
                    ctx,
                    "Main_click",
                    mapOf("click_type" to ("floating_switch_on"))
                )
            } else {
                EventTracker.track(
                    ctx,
                    "Main_click",
                    mapOf("click_type" to ("floating_switch_off"))
                )
                var event = FloatEvent()
                // Mode 3 is posted only on the off path, after the overlay ends up hidden.
                event.setMode(3)
                EventBus2.post(event)
            }
        }
    }
}
