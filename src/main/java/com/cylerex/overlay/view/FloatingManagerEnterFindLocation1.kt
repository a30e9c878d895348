/*
 * Shows the find-location icon on the handle and hides the grammar layout if it is visible. It
 * then refreshes the state, adds or updates the floating view, and marks find-location active on
 * appContextDelay.
 */
package com.cylerex.overlay.view

import android.view.View
import unnamed.FloatDrawableIds

internal suspend fun FloatingManager.enterFindLocation1() {
    if (instance.isGrammarVisible()) {
        grammarLayout?.visibility = View.GONE
    }
    floatingHandleView?.background = findLocationBackground
    floatingHandleView?.setImageResource(FloatDrawableIds.float_state_working_find_location)
    floatingHandleView?.visibility = View.VISIBLE
    instance.refreshFloatingState()
    if (!instance.isFloatingViewAdded()) {
        instance.resetFloatingView()
        instance.setFloatingVisible(true)
    } else {
        instance.updateFloatingView()
    }
    instance.appContextDelay.updateFindLocationState(true)
}
