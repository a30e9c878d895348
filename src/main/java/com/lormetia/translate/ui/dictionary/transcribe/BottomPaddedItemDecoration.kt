/*
 * Sets vertical offsets for RecyclerView items: 20 dp above position 0, 32 dp above every other
 * item, and a 94 dp bottom offset only on the last adapter position.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lib.ext.dpToPxInt

class BottomPaddedItemDecoration : RecyclerView.ItemDecoration() {

    private val lastBottomPadding = dpToPxInt(94)
    private val firstTopPadding = dpToPxInt(20)
    private val otherTopPadding = dpToPxInt(32)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The position is compared below against itemCount - 1 from state; for example, with 5
        // items only position 4 gets the 94 dp bottom offset.
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        if (position == 0) {
            outRect.top = firstTopPadding // 第一个 item 的顶 padding
        } else outRect.top = otherTopPadding
        // 其他item的间距
        if (position == itemCount - 1) {
            outRect.bottom = lastBottomPadding // 最后一个 item 的底 padding
        } else {
            outRect.bottom = 0
        }
    }
}
