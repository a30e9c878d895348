/*
 * Opens the floating menu. Without a network it instead posts the menu action and sends
 * ACTION_MENU_CLICK_SETTING as a local broadcast. When the menu reports that it was entered, the
 * container is hidden 200 ms later.
 */
package com.cylerex.overlay.view

import android.view.View
import unnamed.sendLocalAction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal suspend fun enterMenu() {
    if (!FloatingManager.isNetAvailable()) {
        val manager = FloatingManager
        manager.postMenuAction()
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(manager.getApplicationChecked())
        localBroadcastManager.sendLocalAction("ACTION_MENU_CLICK_SETTING")
        return
    }
    // If no menu has been created, nothing happens.
    val menu = FloatingManager.getFloatingMenu()?: return
    val context = FloatingManager.getApp()
    val isEntered = menu.enterMenu(context)
    if (isEntered) {
        FloatingManager.getFloatingContainer()?.postDelayed({
            hideMenuView()
        }, 200)
    }
}
private fun hideMenuView() {
    FloatingManager.getFloatingContainer()?.visibility = View.GONE
}
