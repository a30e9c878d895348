package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Shows one tab per page of [viewPager], titled from [titles] in page order, and keeps both in step. */
fun TabLayout.attachViewPager(viewPager: ViewPager2, titles: List<String>) {
    TabLayoutMediator(this, viewPager) { tab, position -> tab.text = titles.getOrNull(position) }.attach()
}
