/*
 * Serves a ViewPager2 straight from the given list, so the page count is the list's size and page
 * n is the list's nth fragment instance.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of a ViewPager2: the given fragments, in order. */
class TranscribeFragmentPagerAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
