/*
 * Draws a drawable divider beneath visible rows, spanning the list's width minus its left and
 * right padding. Each divider starts just below the row's bottom margin and is as tall as the
 * drawable's intrinsic height.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class RateDividerDecoration(context: Context,resId:Int) : RecyclerView.ItemDecoration() {
    private val divider = context.getDrawable(resId)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Stops before the last child, so no divider is drawn under the final visible row. With
        // zero or one child the loop does not run.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + layoutParams.bottomMargin
            // A null drawable gives a height of zero and draws nothing.
            val bottom = top + (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}
