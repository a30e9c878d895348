/*
 * Restores the saved content font size on the dialog's translate text. It then keeps the seek bar
 * and the stored preference in step as the user picks a new segment.
 */
package com.lormetia.translate.ui.main

import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.views.SegmentedSeekBar
import unnamed.FontDialogBinding
import unnamed.LogUtil

/**
 * Apply font size setting to the translate text view.
 */
suspend fun applyFontSizeSetting(dialogBinding: FontDialogBinding, activity: MainActivity, bar: SegmentedSeekBar) {
    val hiSPUtil = HiSPUtil

    fun onFontSizeSelected(pos: Int) {
        LogUtil.i("ExploreFragment", "font set, selected position : $pos")
        hiSPUtil.putInt("SP_KEY_CONTENT_FONT_SIZE", pos)
        val font = activity.getFontSizeWithIndex(pos)
        dialogBinding.translateText.setTextSize(font.translateTxtSize.toFloat())
    }

    // When no value is stored, this falls back to Font1's index. The same index sets both the
    // initial text size and the bar position, so the two start out matching.
    val defaultFontIndex = hiSPUtil.getIntSuspend("SP_KEY_CONTENT_FONT_SIZE", TranscribeFont.Font1.index)
    dialogBinding.translateText.setTextSize(activity.getFontSizeWithIndex(defaultFontIndex).translateTxtSize.toFloat())

    bar.setCurrentPosition(defaultFontIndex)
    bar.setOnSegmentChangeListener { pos: Int ->
        onFontSizeSelected(pos)
    }
}
