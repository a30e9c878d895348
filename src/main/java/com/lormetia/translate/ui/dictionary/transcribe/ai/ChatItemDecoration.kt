package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of the AI chat: 12 dp between messages and below the last one. */
class ChatItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (12 * view.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) 0 else space
        if (position == state.itemCount - 1) outRect.bottom = space
    }
}
