/*
 * Forwards subscription results to the view model. It logs the subscribed flag and then calls
 * onSubscriptionReconnect whether the flag is true or false.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.lormetia.subscription.manager.SubscriptionManager
import unnamed.Logger

class SubscriptionListener(
    private val viewModel: IntelligenceAgentViewModel
) : SubscriptionManager.SubscriptionCallback {
    override fun onSubscription(isSubscribed: Boolean) {
        Logger.d(tag = viewModel.tag, msg = "onSubscription success:$isSubscribed")
        viewModel.onSubscriptionReconnect()
    }
}
