package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal strip spacing: [edgePx] before the first item and after the last, [spacePx] between
 * items; [ltr] false mirrors the sides for a right-to-left strip.
 */
class ExploreUsageItemDecoration(
    private val spacePx: Int,
    private val ltr: Boolean,
    private val edgePx: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val start = if (position == 0) edgePx else spacePx
        val end = if (position == state.itemCount - 1) edgePx else 0
        outRect.left = if (ltr) start else end
        outRect.right = if (ltr) end else start
    }
}
