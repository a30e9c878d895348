/*
 * A RecyclerView that takes a horizontal drag only when its content can still scroll in that
 * direction, and otherwise leaves the gesture to its parent. ACTION_DOWN records the start point.
 * On ACTION_MOVE, the total offset from that point is compared with the system touch slop. For a
 * mostly horizontal drag, canScrollHorizontal decides whether to intercept and whether the parent
 * may intercept.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class TranscribeRecyclerView : RecyclerView {
    private val touchSlop: Int
    private var startX = 0f
    private var startY = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // The slop is scaled for screen density, so the same drag distance in dp triggers
        // interception on every device.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 判斷是否可以橫向滑動（內容是否超出寬度）
     */
    private fun canScrollHorizontal(dx: Int): Boolean {
        // A negative dx means moving toward the start and needs an offset above 0. A positive dx
        // needs the offset below range minus extent. For example, with range 1000 and extent 400,
        // an offset of 600 cannot scroll further forward.
        return if (dx < 0) {
            computeHorizontalScrollOffset() > 0
        } else {
            computeHorizontalScrollOffset() <
                    computeHorizontalScrollRange() - computeHorizontalScrollExtent()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // 初始不攔截，交由子View處理
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // Both deltas are measured from the ACTION_DOWN point, so small moves add up until
                // they pass the slop.
                val deltaX = e.x - startX
                val deltaY = e.y - startY

                // 只做橫向攔截判斷
                if (abs(deltaX) > touchSlop && abs(deltaX) > abs(deltaY)) {
                    // 可以橫向滑動時自行攔截，並阻止父View攔截
                    if (canScrollHorizontal(-deltaX.toInt())) {
                        // A finger moving right gives deltaX > 0 and so dx < 0, which asks whether
                        // the content can move back toward its start.
                        parent.requestDisallowInterceptTouchEvent(true)
                        return true
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                }
            }
        }

        // Vertical moves, and moves still under the slop, fall through to RecyclerView's own
        // interception.
        return super.onInterceptTouchEvent(e)
    }
}
