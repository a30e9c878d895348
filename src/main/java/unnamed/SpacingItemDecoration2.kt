/*
 * Sets vertical item gaps in a RecyclerView: top spacing on the first item only, and a bottom gap
 * chosen by position.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2(
    private val bottomSpacing: Int,
    private val topSpacing: Int = 0,
    private val lastItemBottomSpacing: Int? = null,
    private val firstItemBottomSpacing: Int? = null
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = topSpacing
        }

        // The last-item value is checked before the first-item one, so with one item (position 0,
        // itemCount 1) the bottom gap is lastItemBottomSpacing when it is set.
        if (lastItemBottomSpacing != null && position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = lastItemBottomSpacing
        } else if (firstItemBottomSpacing != null && position == 0) {
            outRect.bottom = firstItemBottomSpacing
        } else {
            outRect.bottom = bottomSpacing
        }
    }
}
