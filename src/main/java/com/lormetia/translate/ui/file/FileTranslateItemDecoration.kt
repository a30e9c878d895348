package com.lormetia.translate.ui.file

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.dpToPx

/** Spaces the file history rows: 16dp at the sides, 12dp below each row. */
class FileTranslateItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(16.dpToPx(), 0, 16.dpToPx(), 12.dpToPx())
    }
}
