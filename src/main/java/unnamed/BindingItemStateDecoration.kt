package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of a call's live translation (BindingItemState): 12dp below each. */
class BindingItemStateDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (12 * view.resources.displayMetrics.density).toInt()
    }
}
