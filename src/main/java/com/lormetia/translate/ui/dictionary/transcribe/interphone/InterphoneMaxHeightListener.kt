/*
 * Caps the result text's height once the result layout has been laid out. The cap is the screen
 * height minus the status bar and the text's top and bottom margins, and it is logged in px and
 * dp.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import android.view.ViewTreeObserver
import com.lormetia.translate.lib.ext.getStatusBarHeight
import com.lormetia.translate.lib.ext.pxToDp
import unnamed.AppDimen
import unnamed.InterphoneBinding
import unnamed.Logger4
import unnamed.getDimension
import unnamed.DeviceInfoKt.getScreenHeight

internal class InterphoneMaxHeightListener(
    private val binding: InterphoneBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, so the cap is computed on the first layout pass only and not on every
        // later one.
        binding.resultLayout.viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )

        // Max text height: screen height minus the status bar and the text's top and bottom margins
        val maxHeight =
            (getScreenHeight() - getStatusBarHeight() - getDimension(AppDimen.interphone_txt_top_margin) - getDimension(AppDimen.interphone_txt_bottom_margin)).toInt()
        Logger4.logInfo("InterphoneActivity", "maxHeight:$maxHeight, " + maxHeight.pxToDp() + "(dp)")
        binding.resultText.maxHeight = maxHeight
    }
}
