/*
 * Shows error 1 and puts the view in an error state: rect drawing and refresh icon on, result and
 * loading views hidden.
 */
package com.lormetia.translate.ui.floating

import android.view.View

fun FloatingBoxResult.showScreenshotError() {
    showError(1)
    binding?.root?.enableDrawRect = true
    binding?.imgRefresh?.visibility = View.VISIBLE
    binding?.resultLayout?.visibility = View.GONE
    binding?.loadingView?.visibility = View.GONE
    binding?.loadingView?.cancelAnimator()
}
