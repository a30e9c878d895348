/*
 * After a 200 ms delay, hides the search icon, handle and wifi icon, then shows the box layout.
 */
package com.cylerex.overlay.view

import android.view.View
import com.cylerex.overlay.view.manager.FloatingBoxManager
import kotlinx.coroutines.delay

internal suspend fun FloatingManager.onNextDelayAndReset() {
    delay(200L)
    searchIconView?.visibility = View.GONE
    floatingHandleView?.visibility = View.GONE
    if (wifiIconView != null) {
        wifiIconView?.visibility = View.GONE
    }
    binding?.includeBoxLayout?.root?.visibility = View.VISIBLE
    // Resizes only after the visibility changes, so it sees the box layout.
    resizeFloatingView()
    // Creates the box manager once and reuses it on later calls before entering it.
    if (boxManager == null) {
        boxManager = FloatingBoxManager(mApplication)
    }
    boxManager?.enter()
}
