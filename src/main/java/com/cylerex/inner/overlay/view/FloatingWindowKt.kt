package com.cylerex.inner.overlay.view

import android.content.Context
import android.graphics.Point
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.ScreenMetrics

/** Where the ball was left (FloatingManager.savePosition): at the screen's left edge, a third down, before the first move. */
fun getInitialPosition(context: Context): Point = Point(
    HiSPUtil.getInt("floating_init_x", 0),
    HiSPUtil.getInt("floating_init_y", ScreenMetrics.getScreenHeight(context) / 3)
)

/** The ball's height: the size chosen in the style settings (small, default, big). */
fun getFloatingSize(context: Context): Int =
    FloatOverlayStyleUtils.getFloatingViewSize(FloatOverlayStyleUtils.getOverlaySize())

/** The ball's handle is as wide as the ball is high. */
fun getFloatingHandleSize(context: Context): Int = getFloatingSize(context)
