/*
 * Supplies the ViewPager2 pages, one per OfflineTypeBean, each built as an OfflineModeFragment
 * from that item's id and also added to the public fragments list.
 */
package com.lormetia.translate.offline

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylerex.translate.lib.middle.language.OfflineTypeBean

class OfflineModeAdapter(fragmentActivity: FragmentActivity, private val items: List<OfflineTypeBean>) :
    FragmentStateAdapter(fragmentActivity) {

    val fragments = mutableListOf<OfflineModeFragment>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val id: Int = items[position].id
        val fragment = OfflineModeFragment.newInstance(id)
        // Each call appends, so a page the pager creates again is added a second time.
        fragments.add(fragment)
        return fragment
    }

}
