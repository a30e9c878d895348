/*
 * Connects a material TabLayout to a ViewPager2 through a TabLayoutMediator whose callback gives
 * each tab a centred text view titled by the caller's function. The mediator is attached before it
 * is returned, so the caller gets a live mediator it can later detach.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Joins a TabLayout to a ViewPager2, each tab a text view (id tab_title) with the page's title. */
object TabLayoutUtils {

    @JvmStatic
    fun attach(
        tabLayout: TabLayout,
        viewPager: ViewPager2,
        tabViewWidth: Int?,
        titleOf: (Int) -> String
    ): TabLayoutMediator {
        return TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = TextView(tabLayout.context).apply {
                id = ResIds.tab_title
                gravity = Gravity.CENTER
                text = titleOf(position)
                // A null tabViewWidth means wrap content; otherwise the value is used as each
                // tab's width in pixels.
                layoutParams = ViewGroup.LayoutParams(tabViewWidth ?: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }.also { it.attach() }
    }
}
