/*
 * Supplies exactly four guide pages and passes each position, 0 to 3, to its fragment as the page
 * index. Every created fragment is appended to fragments, so the list follows creation order, not
 * position.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.device

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * <pre>
 *      desc   : 设备使用指引页面适配器
 *    </pre>
 */
class DeviceGuidePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val fragments = mutableListOf<DeviceGuideFragment>()

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        val fragment = DeviceGuideFragment.newInstance(position)
        fragments.add(fragment)
        return fragment
    }
}
