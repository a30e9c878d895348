/*
 * Colors the icon and label of one display-mode choice with the selected color and leaves the
 * other two choices untouched.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.widget.ImageView
import android.widget.TextView
import com.lormetia.lib.base.activity.tint

private fun highlightModeChoice(
    mode: Int?,
    ivOriginal: ImageView?,
    selectedColor: Int,
    tvOriginal: TextView,
    ivTranslated: ImageView?,
    tvTranslated: TextView,
    ivBilingual: ImageView?,
    tvBilingual: TextView,
) {
    // Mode 1 selects original and 3 selects translated; any other value, including 2 or null,
    // falls to bilingual.
    when (mode) {
        1 -> {
            // Only the chosen mode's image view must be non-null, because `!!` throws on it; the
            // other two may be null.
            ivOriginal!!.tint(selectedColor)
            tvOriginal.setTextColor(selectedColor)
        }

        3 -> {
            ivTranslated!!.tint(selectedColor)
            tvTranslated.setTextColor(selectedColor)
        }

        else -> {
            ivBilingual!!.tint(selectedColor)
            tvBilingual.setTextColor(selectedColor)
        }
    }
}
