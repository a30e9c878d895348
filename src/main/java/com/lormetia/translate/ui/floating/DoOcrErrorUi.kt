/*
 * Resets the box view after OCR fails: it stops the loading animation, shows refresh, hides
 * results and then calls showError with code 2.
 */
package com.lormetia.translate.ui.floating

import android.view.View

internal class DoOcrErrorUi(private val result: FloatingBoxResult) {
    operator fun invoke() {
        val binding = result.binding
        binding?.root?.enableDrawRect = true
        binding?.loadingView?.visibility = View.GONE
        binding?.loadingView?.cancelAnimator()
        binding?.imgRefresh?.visibility = View.VISIBLE
        binding?.resultLayout?.visibility = View.GONE
        result.showError(2)
    }
}
