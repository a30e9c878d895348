/*
 * Acts as an on/off load gate for the history list: pauseLoad closes it, and scrolling reopens it
 * once the last visible row is within five rows of the end.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener: RecyclerView.OnScrollListener() {

    private val preloadThreshold = 5 // 距列表末尾的预加载阈值
    private var canLoadMore = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast throws if the RecyclerView uses any layout manager other than
        // LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // 滑动到临界位置时重新允许加载
        if (!canLoadMore && totalItemCount - preloadThreshold <= lastVisibleItem) {
            canLoadMore = true
        }
    }

    fun pauseLoad() {
        canLoadMore = false
    }

}
