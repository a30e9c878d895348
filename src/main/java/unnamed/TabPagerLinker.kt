package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

/** Keeps a tab row's current item on the page a ViewPager2 shows. */
object TabPagerLinker {
    fun link(viewPager: ViewPager2, tabLayout: DslTabLayout) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.setCurrentItem(position)
            }
        })
    }
}
