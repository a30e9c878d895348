/*
 * Returns the binding after switching rect drawing off, hiding the refresh, result and loading
 * views and stopping the loading animation; returns null without a binding.
 */
package com.lormetia.translate.ui.floating

import android.view.View
import unnamed.FloatingBoxResultBinding

fun FloatingBoxResult.resetScreenshotView(): FloatingBoxResultBinding? {
    return this.binding?.apply {
        root.enableDrawRect = false
        imgRefresh.setVisibility(View.GONE)
        resultLayout.visibility = View.GONE
        loadingView.visibility = View.GONE
        loadingView.cancelAnimator()
    }
}
