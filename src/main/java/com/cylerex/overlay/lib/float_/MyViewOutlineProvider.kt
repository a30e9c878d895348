/*
 * Shapes a view's outline as a rounded rectangle of its measured size. For LEFT, RIGHT, TOP or
 * BOTTOM, the far edge is pushed outside the view by twice the radius, so only the corners on the
 * named side show rounded. CIRCLE gives an oval of the full bounds. Any other type rounds all four
 * corners.
 */
package com.cylerex.overlay.lib.float_

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

import kotlin.math.ceil
import kotlin.math.floor

 open class MyViewOutlineProvider (
    private val radius: Float = 0f,
    private val type: Int = 0     // 0=自定义矩形，1=左，2=右，3=上，4=下
) : ViewOutlineProvider() {
    companion object {
        const val LEFT = 1
        const val RIGHT = 2
        const val TOP = 3
        const val BOTTOM = 4

        const val CIRCLE = 5
    }
    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val width = view.measuredWidth
        val height = view.measuredHeight
        val rectF = when(type) {
            // For example, with width 100 and radius 8, the right edge is 116, so the right
            // corners fall outside the view.
            LEFT -> Rect(0, 0, ceil((width + 2 * radius)).toInt(), height)
            RIGHT -> Rect(floor((-2 * radius)).toInt(), 0, width, height)
            TOP -> Rect(0, 0, width, ceil((height + 2 * radius)).toInt())
            BOTTOM -> Rect(0, floor((-2 * radius)).toInt(), width, height)
            else -> Rect(0, 0, width, height)
        }

        // 5 is CIRCLE, which uses the full bounds and ignores radius.
        if(5 == type) {
            outline.setOval(rectF)
        } else {
            outline.setRoundRect(rectF, radius)
        }
    }
}
