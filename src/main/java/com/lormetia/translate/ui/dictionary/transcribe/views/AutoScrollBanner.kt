/*
 * A horizontal ViewPager2 banner with a dot indicator that moves forward one page after each wait
 * and wraps from the last page to the first. setBannerItems copies the list, builds the adapter,
 * and starts or stops auto-scroll depending on the item count. Each page selection moves the
 * indicator and restarts the timer, so a manual swipe postpones the next automatic move. Touch
 * interception keeps the parent from taking a horizontal drag while the pager can still move that
 * way, with right-to-left layout taken into account. Auto-scroll stops on detach.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.translate.lib.widget.CircleIndicator
import com.lormetia.translate.ui.dictionary.transcribe.bean.ExploreBannerBean
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ExploreBannerAdapter
import unnamed.ResourceIds
import unnamed.ViewIds3
import unnamed.isRtl

class AutoScrollBanner @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var viewPager : ViewPager2? = null
    private var indicator : CircleIndicator? = null

    private var adapter : ExploreBannerAdapter? = null
    private val bannerItems = mutableListOf<ExploreBannerBean>()

    private var job : Job? = null
    /**
     * Read again before each wait, so a new value from setAutoScrollDuration applies to the
     * following wait.
     */
    private var autoScrollDuration : Long = 5000 // 5秒
    /**
     * Stops startAutoScroll from launching a second loop, and tells a running loop to exit.
     */
    private var isAutoScrolling = false

    init {
        LayoutInflater.from(context).inflate(ResourceIds.layout_autoscroll_banner, this, true)
        viewPager = findViewById(ViewIds3.viewPager)
        indicator = findViewById(ViewIds3.view_indictor)
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager?.offscreenPageLimit = 1
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position : Int) {
                super.onPageSelected(position)
                indicator?.setCurrentPosition(position)
                // Restarting here resets the wait after both swipes and automatic moves.
                restartAutoScroll()
            }
        }
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    private var startX = 0f
    private var startY = 0f

    fun setAutoScrollDuration(autoScrollDuration : Long) {
        this.autoScrollDuration = autoScrollDuration
    }

    private fun canScrollLeft() : Boolean {
        return (viewPager?.currentItem ?: 0) > 0
    }

    private fun canScrollRight() : Boolean {
        // False without an adapter; with 3 items it is true on pages 0 and 1 only.
        return adapter != null && (viewPager?.currentItem ?: 0) < (adapter?.itemCount ?: 0) - 1
    }

    private fun restartAutoScroll() {
        stopAutoScroll()
        startAutoScroll()
    }

    private fun scrollToNext() {
        viewPager?.let {
            // The modulo wraps the last page to 0: with 3 items, page 2 goes to 0. startAutoScroll
            // runs this loop only when there is more than one item.
            val nextItem = (it.currentItem + 1) % bannerItems.size
            it.setCurrentItem(nextItem, true)
        }
    }

    private fun startAutoScroll() {
        if (!isAutoScrolling && bannerItems.size > 1) {
            isAutoScrolling = true
            // Runs on the main thread because it changes the pager; cancelling the job interrupts
            // the delay, and the flag check ends the loop otherwise.
            job = CoroutineScope(Dispatchers.Main).launch {
                while (true) {
                    if (!isAutoScrolling) break
                    delay(autoScrollDuration)
                    scrollToNext()
                }
            }
        }
    }

    private fun stopAutoScroll() {
        isAutoScrolling = false
        job?.cancel()
        job = null
    }

    override fun onDetachedFromWindow() {
        Log.w("AutoScrollBanner", "onDetachedFromWindow")
        super.onDetachedFromWindow()
        // The coroutine scope has no lifecycle of its own, so stopping here ends the loop; it
        // resumes only on the next page selection or setBannerItems.
        stopAutoScroll()
    }

    override fun onInterceptTouchEvent(e : MotionEvent) : Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // On press, the parent is told not to intercept, so the pager receives the start
                // of the drag.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                // A leftward drag (dx < 0) heads to the next page in left-to-right layout and to
                // the previous page in right-to-left, so the matching bound is checked; at an edge
                // the parent may take the gesture.
                val canScroll = if (dx < 0) {
                    if (isRtl()) canScrollLeft() else canScrollRight()
                } else {
                    if (isRtl()) canScrollRight() else canScrollLeft()
                }

                parent.requestDisallowInterceptTouchEvent(canScroll)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling gives interception back to the parent for the next
                // gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Interception itself is left to LinearLayout; the cases above only adjust the parent.
        return super.onInterceptTouchEvent(e)
    }

    fun setBannerItems(
        items : List<ExploreBannerBean>,
        data : ExploreData?,
        onItemClick : (com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData, Int, Boolean) -> Unit
    ) {
        bannerItems.clear()
        bannerItems.addAll(items)
        // The adapter receives the internal copy, so later changes to the caller's list do not
        // reach it.
        adapter = ExploreBannerAdapter(bannerItems, data, onItemClick)
        viewPager?.adapter = adapter
        indicator?.setIndicatorCount(adapter?.itemCount ?: 0)
        if (bannerItems.size > 1) {
            indicator?.visibility = View.VISIBLE
            // If a loop is already running, it keeps its current wait, because startAutoScroll
            // returns early while isAutoScrolling is set.
            startAutoScroll()
        } else {
            // With one item or none there is nothing to cycle to, so any running loop stops and
            // the indicator is hidden.
            stopAutoScroll()
            indicator?.visibility = View.GONE
        }
    }
}
