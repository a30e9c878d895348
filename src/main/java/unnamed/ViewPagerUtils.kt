/*
 * Extensions on ViewPager2 that reach its inner RecyclerView to turn off edge glow and to settle
 * swipe conflicts with a scrolling parent. A touch listener on that RecyclerView keeps the parent
 * from intercepting horizontal swipes, except when a swipe would go past the first or last page,
 * and lets the parent intercept otherwise.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 查找ViewPager2内部的RecyclerView
 */
fun ViewPager2.findRecyclerView(): RecyclerView? {
    // Only direct children are checked, and the first RecyclerView found is returned.
    for (i in 0 until childCount) {
        val child: View = getChildAt(i)
        if (child is RecyclerView) {
            return child
        }
    }
    return null
}

/** Turns off the edge glow of the pager's inner RecyclerView. */
fun ViewPager2.disableOverScroll() {
    findRecyclerView()?.overScrollMode = View.OVER_SCROLL_NEVER
}

// 修复嵌套滚动手势冲突的扩展函数
fun ViewPager2.fixNestedScrolling() {
    // Without an inner RecyclerView nothing is changed; each call adds one more listener.
    val recyclerView = findRecyclerView() ?: return

    // 添加新的触摸监听器
    recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
        private var startX = 0f
        private var startY = 0f
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    // Parent interception is blocked from the start, until the first move shows
                    // the swipe direction.
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dX = e.x - startX
                    val dY = e.y - startY
                    // 如果是水平滑动
                    if (abs(dX) > abs(dY)) {
                        // Without an adapter the disallow flag set on ACTION_DOWN stays in force.
                        val adapter = this@fixNestedScrolling.adapter ?: return false
                        val currentItem = this@fixNestedScrolling.currentItem
                        val itemCount = adapter.itemCount
                        val leftToRight = isLtr()

                        // 检查是否在边界
                        val atBoundary: Boolean = if (leftToRight) {
                            (currentItem == 0 && dX > 0)  // 第一页向右滑动
                                    || (currentItem == itemCount - 1 && dX < 0) // 最后一页向左滑动
                        } else {
                            (currentItem == 0 && dX < 0)  // 第一页向左滑动
                                    || (currentItem == itemCount - 1 && dX > 0) // 最后一页向右滑动
                        }

                        // 在边界时允许父容器处理事件
                        rv.parent.requestDisallowInterceptTouchEvent(!atBoundary)
                    } else {
                        // 垂直滑动允许RecyclerView处理
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Always false, so the RecyclerView never consumes events through this listener and
            // onTouchEvent is never used.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // 不需要实现
        }
    })
}
