/*
 * Builds the floating view binding and the menu for the application, sets floatingBinding as the
 * menu's mode listener, then initializes the handle drawable. The private wrapper passes
 * mApplication to suspendInitFloatingUI.
 */
package com.cylerex.overlay.view

import android.app.Application
import com.cylerex.overlay.view.menu.FloatingMenu

private suspend fun initFloatingUi() {
    FloatingManager.suspendInitFloatingUI(FloatingManager.mApplication)
}

internal suspend fun FloatingManager.initFloatingUI(application: Application) {
    val binding = createFloatingView(application)
    this.binding = binding
    floatingMenu = FloatingMenu(application).also {
        it.modeListener = this.floatingBinding
    }
    suspendInitHandleDrawable()
}
