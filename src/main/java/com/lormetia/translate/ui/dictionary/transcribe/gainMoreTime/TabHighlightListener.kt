/*
 * Recolors the two tab indicators when the pager page changes: the selected tab gets
 * color_0066FF_real and the other the color_0066FF_015_real variant, both with a 100f corner
 * radius.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.viewpager2.widget.ViewPager2
import com.lormetia.translate.lib.ext.setBackgroundStyle
import unnamed.AppColors
import unnamed.resolveColor

internal class TabHighlightListener(private val activity: GainMoreTimeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            activity.binding.viewTab1.setBackgroundStyle(radius = 100f, color = resolveColor(AppColors.color_0066FF_real))
            activity.binding.viewTab2.setBackgroundStyle(radius = 100f, color = resolveColor(AppColors.color_0066FF_015_real))
        } else {
            activity.binding.viewTab1.setBackgroundStyle(radius = 100f, color = resolveColor(AppColors.color_0066FF_015_real))
            activity.binding.viewTab2.setBackgroundStyle(radius = 100f, color = resolveColor(AppColors.color_0066FF_real))
        }
    }
}
