/*
 * Gives a view an outline that is rounded on one chosen side, an oval, or rounded on every corner,
 * picked by mCurrentType from the companion constants. For a one-sided type, the outline rect is
 * pushed past the opposite edge by twice the radius, so the corners on that edge fall outside the
 * view and stay square.
 */
package com.lormetia.translate.ui.language.select.dialog

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.ceil
import kotlin.math.floor

class LcViewOutlineProvider(private val radius: Float = 0f, private val mCurrentType: Int = 0) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val width = view.measuredWidth
        val height = view.measuredHeight
        var outlineRect: Rect
        when (mCurrentType) {
            LEFT -> {
                // 左侧圆角
                outlineRect = Rect(0, 0, ceil((width + 2 * radius).toDouble()).toInt(), height)
            }

            RIGHT -> {
                // 右侧圆角
                outlineRect = Rect(floor((-2 * radius).toDouble()).toInt(), 0, width, height)
            }

            TOP -> {
                // 顶部上的圆角
                outlineRect = Rect(0, 0, width, ceil(height + 2 * radius).toInt())
            }

            BOTTOM -> {
                // 底部的圆角
                outlineRect = Rect(0, floor((-2 * radius).toDouble()).toInt(), width, height)
            }

            else -> {
                // CIRCLE, the default 0 and any unknown type all take the plain measured bounds.
                outlineRect = Rect(0, 0, width, height)
            }
        }
        // For CIRCLE the radius is ignored and the oval fills the full bounds.
        if (CIRCLE == mCurrentType) {
            // 变形成椭圆形
            outline.setOval(outlineRect)
        } else {
            // With type 0 all four corners are rounded, and a radius of 0 gives a plain rectangle.
            outline.setRoundRect(outlineRect, radius)
        }
    }

    companion object {
        const val LEFT = 1
        const val RIGHT = 2
        const val TOP = 3
        const val BOTTOM = 4
        const val CIRCLE = 5
    }
}
