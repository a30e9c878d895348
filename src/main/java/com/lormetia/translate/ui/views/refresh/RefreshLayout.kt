/*
 * A vertical LinearLayout that wraps a RecyclerView declared as its first child and adds a footer
 * row below the list for paging. The scroll listener marks a load as running when a downward
 * scroll nears the last items and shows the loading footer. finishLoadMore must then be called to
 * clear that flag, because no further load is marked until it is. Both paths share the isLoading
 * and hasMoreData flags and the single footer view, whose inflated layout is tracked in
 * footerLayout so it can be swapped between the loading and end layouts.
 */
package com.lormetia.translate.ui.views.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import unnamed.Logger4
import unnamed.LayoutResources

class RefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var recyclerView: RecyclerView? = null
    private var isLoading = false
    private var hasMoreData = true
    private var loadMoreListener: LoadMoreListener? = null
    private var footer: View? = null
    /**
     * Holds the layout resource the current footer was inflated from; 0 means no footer has been
     * inflated yet.
     */
    private var footerLayout = 0

    init {
        // Vertical orientation is what places the footer added later below the RecyclerView.
        orientation = VERTICAL
    }

    val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Scrolling up, or a call with no vertical movement, hides whatever footer is shown.
            if (dy <= 0) {
                hideFooter()
            } else {
                if (!isLoading && hasMoreData) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val visibleItemCount = layoutManager.childCount
                        val totalItemCount = layoutManager.itemCount
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        Logger4.log(
                            TAG,
                            "onScrolled  onLoadMore visibleItemCount:" + visibleItemCount +
                                    " firstVisibleItemPosition:" + firstVisibleItemPosition +
                                    " totalItemCount:" + totalItemCount
                        )
                        // With 5 visible children, the first at position 14 and 20 items in total,
                        // 5 + 14 = 19 >= 18, so loading starts two items before the true end.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 2) {
                            loadMoreListener?.let { }
                            isLoading = true
                            showLoadingFooter()
                        }
                    }
                } else {
                    // While a load is running, or once no more data is left, the footer is kept
                    // visible on downward scrolls; showLoadingFooter leaves an end footer in
                    // place.
                    showLoadingFooter()
                }
            }
        }
    }

    fun setOnLoadMoreListener(listener: LoadMoreListener) {
    }

    private fun hideFooter() {
        footer?.visibility = GONE
    }

    fun finishLoadMore(hasMoreData: Boolean) {
        isLoading = false
        this.hasMoreData = hasMoreData

        if (!hasMoreData) {
            // A loading footer shown earlier is replaced by the end footer, which is then reused
            // through visibility changes.
            if (footerLayout != LayoutResources.item_end) {
                footer?.let { removeView(it) }
                footer = LayoutInflater.from(context)
                    .inflate(LayoutResources.item_end, this, false)
                footerLayout = LayoutResources.item_end
                addView(footer)
            }
            footer?.visibility = VISIBLE
        } else {
            hideFooter()
        }
    }

    companion object {
        private const val TAG = "RefreshLayout"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is added only from onFinishInflate, and here it is removed from the list on
        // detach.
        recyclerView?.removeOnScrollListener(onScrollListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only a RecyclerView placed as the very first child is picked up; otherwise no scroll
        // listener is attached.
        if (childCount > 0 && getChildAt(0) is RecyclerView) {
            recyclerView = getChildAt(0) as RecyclerView
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        recyclerView?.addOnScrollListener(onScrollListener)
    }

    private fun showLoadingFooter() {
        // With no more data the end footer stays; otherwise an end footer is replaced by the
        // loading footer.
        if (footer == null || hasMoreData && footerLayout != LayoutResources.item_loading) {
            footer?.let { removeView(it) }
            footer = LayoutInflater.from(context)
                .inflate(LayoutResources.item_loading, this, false)
            footerLayout = LayoutResources.item_loading
            // addView appends the footer as the last child, after the RecyclerView.
            addView(footer)
        }
        footer?.visibility = VISIBLE
    }

    interface LoadMoreListener
}
