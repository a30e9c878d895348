/*
 * Adds vertical spacing around history rows: 20dp above the first row, 32dp above every other row,
 * and 80dp below the last row only. Positions come from the adapter, and the last position from
 * the current RecyclerView state.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lib.ext.dpToPxInt

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Converted to pixels once, when the decoration is constructed.
     */
    private val firstTopSpacing = dpToPxInt(20) // 首项顶部间距
    private val topSpacing = dpToPxInt(32) // 指定每项之间的间距
    private val bottomSpacing = dpToPxInt(80) // 末项底部间距

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Example with 3 rows: row 0 gets top 20dp, rows 1 and 2 get top 32dp, and only row 2 gets
        // bottom 80dp. A single row gets both 20dp and 80dp.
        val lastItemPosition = state.itemCount - 1
        // 设置顶部间距
        if (itemPosition == 0) {
            outRect.top = firstTopSpacing
        } else {
            outRect.top = topSpacing
        }

        // 设置底部间距
        if (itemPosition == lastItemPosition) {
            outRect.bottom = bottomSpacing
        } else {
            outRect.bottom = 0
        }
    }
}
