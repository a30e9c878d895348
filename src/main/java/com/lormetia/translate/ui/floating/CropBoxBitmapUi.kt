/*
 * Shows the box result view after a capture. Both branches enable rect drawing, show the refresh
 * button and hide results. Only a usable bitmap starts the loading animation, while a null or
 * recycled one stops it.
 */
package com.lormetia.translate.ui.floating

import android.graphics.Bitmap
import android.view.View
import unnamed.Logger4

internal class CropBoxBitmapUi(private val result: FloatingBoxResult, private val bitmap: Bitmap?) {
    operator fun invoke() {
        // Outside box state nothing is shown, and the box is closed instead.
        if (!result.isBOXState()) {
            Logger4.d(result.TAG, "startScreenshotBitmap isBOXState == false 1")
            result.exit()
            return
        }
        result.showBoxResultUI()
        val binding = result.binding
        val boxBitmap = bitmap
        if (boxBitmap == null || boxBitmap.isRecycled) {
            binding?.root?.enableDrawRect = true
            binding?.imgRefresh?.visibility = View.VISIBLE
            binding?.resultLayout?.visibility = View.GONE
            binding?.loadingView?.visibility = View.GONE
            binding?.loadingView?.cancelAnimator()
        } else {
            binding?.root?.enableDrawRect = true
            binding?.imgRefresh?.visibility = View.VISIBLE
            binding?.resultLayout?.visibility = View.GONE
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.loadingView?.startAnimator()
        }
    }
}
