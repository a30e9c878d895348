package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Turns off the edge glow of the pager's inner RecyclerView. */
fun ViewPager2.disableOverScroll() {
    getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
}
