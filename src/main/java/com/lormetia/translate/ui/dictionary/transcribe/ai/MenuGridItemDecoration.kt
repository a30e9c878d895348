/*
 * Gives each grid cell left and right insets that split the gap by column, so that every gap
 * between columns and at both edges comes out equal, and puts the same space above and below each
 * cell.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a grid of [spanCount] columns with an even 8 dp gap between columns and at both edges. */
class MenuGridItemDecoration(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Rows being removed report `NO_POSITION` and get no offsets; a span count of zero or
        // below would divide by zero further down.
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        // With `spanCount` 3 and a space of 9 px: column 0 gets left 9 and right 3, column 1 gets
        // left 6 and right 6, and column 2 gets left 3 and right 9, so each inner gap is 3+6=9.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.top = space
        outRect.bottom = space
    }
}
