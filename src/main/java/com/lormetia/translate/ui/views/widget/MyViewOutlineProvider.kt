package com.lormetia.translate.ui.views.widget

import android.content.res.Resources

class MyViewOutlineProvider(
    radius: Float = 0f, type: Int = 0
) : com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider(radius, type) {

    /** A radius in whole pixels, as getDimensionPixelOffset and dpToPx give it. */
    constructor(radius: Int, type: Int = 0) : this(radius.toFloat(), type)

    /**
     * Shape codes for the type argument; the default type 0 matches none of them.
     */
    companion object {
        const val LEFT = 1 // 左
        const val RIGHT = 2 // 右
        const val TOP = 3 // 上
        const val BOTTOM = 4 // 下
        const val CIRCLE = 5 // 圆形
        const val LEFT_TOP = 6 // 左上
        const val RIGHT_TOP = 7 // 右上
        const val LEFT_BOTTOM = 8 // 左下
        const val RIGHT_BOTTOM = 9 // 右下
        const val CIRCLE_OVAL = 10

        /** A radius in dp, turned into pixels by the display's density. */
        operator fun invoke(radiusDp: Int, type: Int = 0): MyViewOutlineProvider =
            MyViewOutlineProvider(radiusDp * Resources.getSystem().displayMetrics.density, type)
    }
}
