/*
 * Receives Google login results for the view model. A cancellation is only logged, while a
 * successful login is logged and then triggers the view model's subscription reconnect.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import unnamed.GoogleLoginHelper
import unnamed.Logger

class LoginCallback(
    private val viewModel: IntelligenceAgentViewModel
) : GoogleLoginHelper.LoginListener {

    override fun onCancel() {
        super.onCancel()
        Logger.d(tag = viewModel.tag, msg = "ILoginCallback onCancel")
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        Logger.d(tag = viewModel.tag, msg = "ILoginCallback onLoginSuccess")
        viewModel.onSubscriptionReconnect()
    }
}
