/*
 * Computes the rectangle an activity occupies on screen. It reads the hidden windowConfiguration
 * field by reflection, taking its bounds in multi-window mode and its app bounds otherwise, and
 * uses DisplayUtils when reflection fails. Outside multi-window mode it then pushes edges that
 * meet a navigation bar or display cutout out to the screen edge.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import java.lang.reflect.InvocationTargetException

object DisplayRectProvider : RectProvider {
    override fun getVisibleBounds(activity: Activity): Rect {
        val out = Rect()
        val configuration = activity.resources.configuration
        try {
            val field = Configuration::class.java.getDeclaredField("windowConfiguration")
            field.isAccessible = true
            val windowConfiguration = field[configuration]
            if (activity.isInMultiWindowMode) {
                val getBounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                val bounds = getBounds.invoke(windowConfiguration) as Rect
                out.set(bounds)
            } else {
                val getAppBounds = windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                val appBounds = getAppBounds.invoke(windowConfiguration) as Rect
                out.set(appBounds)
            }
        } catch (e: Exception) {
            // Only these four reflection failures use the fallback bounds; any other exception
            // propagates.
            when (e) {
                is NoSuchFieldException, is NoSuchMethodException, is IllegalAccessException, is InvocationTargetException -> {
                    DisplayUtils.applyFallbackBounds(activity, out)
                }
                else -> {
                    throw e
                }
            }
        }
        // 边界与导航栏相接时，将其扩展到屏幕边缘
        val defaultDisplay = activity.windowManager.defaultDisplay
        // getRealSize gives the full display size, including system decorations.
        val realSize = Point()
        defaultDisplay.getRealSize(realSize)
        if (!activity.isInMultiWindowMode) {
            val navigationBarHeight = DisplayUtils.getNavigationBarHeight(activity)
            // Only one edge is extended, checked as bottom, then right, then left; for example, on
            // a 2400-pixel-tall display with a 126-pixel bar, a bottom of 2274 becomes 2400.
            if (out.bottom + navigationBarHeight == realSize.y) {
                out.bottom = out.bottom + navigationBarHeight
            } else if (out.right + navigationBarHeight == realSize.x) {
                out.right = out.right + navigationBarHeight
            } else if (out.left == navigationBarHeight) {
                out.left = 0
            }
        }
        // Runs only while the rectangle is still smaller than the display in some direction; each
        // edge whose gap equals that side's safe inset is moved to the display edge.
        if ((out.width() < realSize.x || out.height() < realSize.y) && !activity.isInMultiWindowMode) {
            val displayCutout = DisplayUtils.getDisplayCutout(defaultDisplay)
            if (null != displayCutout) {
                if (out.left == displayCutout.safeInsetLeft) {
                    out.left = 0
                }
                if (realSize.x - out.right == displayCutout.safeInsetRight) {
                    out.right = out.right + displayCutout.safeInsetRight
                }
                if (out.top == displayCutout.safeInsetTop) {
                    out.top = 0
                }
                if (realSize.y - out.bottom == displayCutout.safeInsetBottom) {
                    out.bottom = out.bottom + displayCutout.safeInsetBottom
                }
            }
        }
        return out
    }
}
