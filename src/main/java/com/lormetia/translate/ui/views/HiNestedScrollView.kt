/*
 * A NestedScrollView that does not intercept a move whose horizontal step is larger than its
 * vertical one, which leaves such gestures to its children. Every other event goes through the
 * normal NestedScrollView interception.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

/**
 * 同一个 可以 滑动的 view.
 * 一旦识别到x方向滑动距离大于y方向. false
 */
class HiNestedScrollView : NestedScrollView {
    var downX = 0f
    var downY = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = x
                val moveY = y
                val diffX = moveX - downX
                val diffY = moveY - downY
                // 记录上一次xy
                downX = moveX
                // The reference point moves with every event, so each MOVE is judged by its own
                // step and not by its distance from the press.
                downY = moveY
                if (abs(diffX) > abs(diffY)) {
                    // Example: a step of dx=6, dy=2 returns false, while dx=2, dy=6 falls through
                    // to super.
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
