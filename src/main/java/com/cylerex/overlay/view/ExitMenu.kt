/*
 * Hides the menu and, unless the manager is suppressed, shows the container again 200 ms later.
 * The suppressed flag is reset on every call, so it skips only one restore.
 */
package com.cylerex.overlay.view

import android.view.View

internal suspend fun exitMenu() {
    val menu = FloatingManager.getFloatingMenu()
    menu?.hideMenu()
    if(!FloatingManager.isSuppressed()) {
        FloatingManager.getFloatingContainer()?.postDelayed({
            showMenuView()
        }, 200)
    }
    FloatingManager.setSuppressed(false)
}
private fun showMenuView() {
    FloatingManager.getFloatingContainer()?.visibility = View.VISIBLE
}
