/*
 * Shows the failure toast with the load_image_fail text, hides it again after 2000 ms, and returns
 * the fragment to its camera state.
 */
package com.cylerex.translate.camera

import android.view.View
import com.cylerex.translate.R

// 前台显示OCR失败
internal fun showLoadFailure(fragment: CameraFragment) {
    try {
        fragment.binding?.failToast?.visibility = View.VISIBLE
        fragment.binding?.failToastText?.text = fragment.getString(R.string.load_image_fail)
        // A later call does not cancel a hide that is already posted.
        fragment.binding?.failToast?.postDelayed({ hideForegroundView(fragment) }, 2000)
        fragment.enterCameraState()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun hideForegroundView(fragment: CameraFragment) {
    fragment.binding?.failToast?.visibility = View.GONE
}
