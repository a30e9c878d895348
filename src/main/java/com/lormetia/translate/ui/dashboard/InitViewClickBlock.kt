package com.lormetia.translate.ui.dashboard

import android.view.View
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.lib.ext.vibrator.VibratorTool

/**
 * Click handler for the main button.
 *
 * Runs through doubleClick, then vibrates and either:
 *  - opens a page through RouterManager when the user is subscribed, or
 *  - shows the model-selection panel otherwise.
 */
internal fun initViewClickBlock(fragment: SubDashboardFragment, view: View) {
    val doubleClick = fragment.doubleClick()
    // The vibration and routing run inside doubleClick's execute block, so whether a tap reaches
    // them is decided by that guard.
    doubleClick.guardedClick {
        vibrateAndOpenPanel(fragment, view)
    }
}

/**
 * Performs the vibration feedback and panel routing logic for the click.
 */
internal fun vibrateAndOpenPanel(fragment: SubDashboardFragment, view: View) {
    // A null vibrator skips the haptic feedback but the routing still runs.
    fragment.mVibrator?.vibrate(view)
    // The local subscription flag decides between routing out of the fragment and showing the
    // in-fragment model panel.
    if (SubscriptionManager.isLocalSubscribed) {
        RouterManager.openPage(fragment.activity)
    } else {
        fragment.showModelPanel()
    }
}
