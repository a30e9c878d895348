/*
 * After refreshing VIP state, VIP users with the function container visible get every untranslated
 * entry retranslated: the pro marker is cleared, then selected entries translate in the
 * foreground, others in the background.
 */
package com.cylerex.translate.camera

import android.view.View

fun CameraFragment.refreshVipPicTranslates() {
    refreshVipState()
    if (isVipUser) {
        val vipTipVisible = binding?.funcContainer?.visibility == View.VISIBLE
        if (vipTipVisible) {
            picTranslateList.forEach { data ->
                if (data.translateResult == null) {
                    if (data.isShowPro) {
                        // The adapter redraws the item only when the marker actually changes.
                        data.isShowPro = false
                        mImageAdapter?.refreshItem(data)
                    }
                    if (data.isSelected) {
                        ocrTranslateForeground(data)
                    } else {
                        ocrTranslateBackground(data)
                    }
                }
            }
        }
    }
}
