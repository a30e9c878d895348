/*
 * Both a cancelled and a successful Google login refresh the style activity's subscription icon
 * color after the default handling has run.
 */
package com.cylerex.overlay.ui

import unnamed.GoogleLoginHelper

internal class StyleSettingLoginListener(private val activity: FloatOverlayStyleSettingActivity) : GoogleLoginHelper.LoginListener {
    override fun onCancel() {
        super.onCancel()
        activity.subscriptionUpdateIconColor()
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        activity.subscriptionUpdateIconColor()
    }
}
