/*
 * Backs a ViewPager2 with a fixed list of fragments, handing out the list's own instances by
 * position, so position must be below pages.size.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageFragmentAdapter(
    activity: FragmentActivity,
    private val pages: List<Fragment>,
) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        return pages[position]
    }
}
