/*
 * Sets vertical gaps between rows. The first row gets topSpacing on top. A row whose item's left
 * differs from the previous item's gets spacing plus groupSpacing, and other rows get spacing.
 * Only the last row gets lastBottomSpacing below. The second lambda given to runSafelyWithHandler
 * puts topSpacing on the first row and spacing below every row.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.runSafelyWithHandler

class SpacingItemDecoration(
    private val spacing: Int,
    private val topSpacing: Int,
    private var adapter: VocabularyStudyAdapter?,
    private val groupSpacing: Int,
    private val lastBottomSpacing: Int
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) = runSafelyWithHandler(block = { computeOffsets(parent, view, this, outRect) }) {
        // fallback：计算失败时使用最基础的间距
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpacing
        }
        outRect.bottom = spacing
    }

    private companion object {
        inline fun computeOffsets(
            parent: RecyclerView,
            view: View,
            decoration: SpacingItemDecoration,
            outRect: Rect
        ) {
            val position = parent.getChildAdapterPosition(view)
            val adapter = decoration.adapter
            // At position 0 this asks for index -1, but the when tests position 0 before preItem
            // is used.
            val preItem = adapter?.getItem(position - 1)
            val item = adapter?.getItem(position)
            when {
                position == 0 -> outRect.top = decoration.topSpacing
                // e.g. lefts A, A, B: the third row gets spacing + groupSpacing on top.
                preItem != null && item != null && item.left != preItem.left ->
                    outRect.top = decoration.spacing + decoration.groupSpacing

                else -> outRect.top = decoration.spacing
            }

            // With a null adapter the count is 0, so only a position of -1 matches.
            if (position == (adapter?.itemCount ?: 0) - 1) {
                outRect.bottom = decoration.lastBottomSpacing
            } else outRect.bottom = 0
        }
    }
}
