/*
 * Switches the activity to the given menu view. When that view is already active, it logs a
 * warning and returns without calling changeView.
 */
package com.lormetia.translate.ui.dictionary.face2face

import unnamed.Logger2

class WindowFocusChangedAction(private val activity: Face2faceActivity, private val currentMenu: Int) {
    suspend fun run() {
        if (activity.currentActiveView == currentMenu) {
            Logger2.warn("Face2faceActivity", "<- onWindowFocusChanged() interrupted, currentActiveView is already currentMenu")
            return
        }
        activity.changeView(currentMenu, false)
    }
}
