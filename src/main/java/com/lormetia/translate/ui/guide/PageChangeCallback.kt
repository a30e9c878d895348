/*
 * Forwards each ViewPager2 page selection to HiGuideActivity.switchPage and tracks a page-entry
 * event, reporting every position past 1 as the final page.
 */
package com.lormetia.translate.ui.guide

import androidx.viewpager2.widget.ViewPager2
import com.lormetia.translate.analysis.track

class PageChangeCallback(private val activity: HiGuideActivity) : ViewPager2.OnPageChangeCallback() {


    override fun onPageSelected(position: Int) {
        activity.switchPage(position)
        when (position) {
            0 -> activity.track("UG_enter_guide")
            1 -> activity.track("UG_enter_guide_2")
            else -> activity.track("UG_enter_guide_final")
        }
    }
}
