/*
 * Any change in subscription state, whether subscribed or not, refreshes the style activity's
 * subscription icon color.
 */
package com.cylerex.overlay.ui

import com.lormetia.subscription.manager.SubscriptionManager

internal class SubscriptionListener(private val activity: FloatOverlayStyleSettingActivity) : SubscriptionManager.SubscriptionCallback {
    override fun onSubscription(isSubscribed: Boolean) {
        activity.subscriptionUpdateIconColor()
    }
}
