package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [horizontal] pixels after each item's end and [vertical] pixels below it. */
class SpaceItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontal
        outRect.bottom = vertical
    }
}
