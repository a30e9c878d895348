/*
 * Supplies a fixed three-page pager whose pages are guide fragments built from each position
 * index.
 */
package com.lormetia.translate.ui.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HiGuidePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    val fragments = mutableListOf<HiGuideFragment>()

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        val f = HiGuideFragment.newInstance(position)
        // Each call appends, so a position created twice appears twice in fragments.
        fragments.add(f)
        return f
    }
}
