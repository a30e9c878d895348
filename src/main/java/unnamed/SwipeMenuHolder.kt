package unnamed

import android.view.View

/**
 * A list row with a menu behind its content that a swipe uncovers. SwipeTouchListener moves rows
 * through ViewPairSource: the menu is the first view, the content the second, the menu width the
 * offset.
 */
interface SwipeMenuHolder : ViewPairSource {
    fun getMenuView(): View

    fun getContentView(): View

    fun getMenuWidth(): Int

    override fun getFirstView(): View = getMenuView()

    override fun getSecondView(): View = getContentView()

    override fun getOffset(): Int = getMenuWidth()
}
