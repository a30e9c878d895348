/*
 * Drags its own window by following the finger in screen coordinates. dispatchTouchEvent records
 * the press, moves the window's layout params on each move through updateViewLayout, and reports
 * the final position through upBlock on release or cancel; every event still reaches the children.
 */
package com.cylerex.overlay.view

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowInsets
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.AppDimen

class TouchConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val windowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    private val dp8 by lazy { resources.getDimensionPixelOffset(AppDimen.dp8) }
    private val TOUCH_MOVE by lazy {
        resources.getDimensionPixelOffset(AppDimen.dp5) // dp 转换为像素
    }
    private var lastX = 0f
    private var selfX = 0f
    private var lastY = 0f
    private var selfY = 0f
    private val mInScreenRect = Rect()

    /**
     * Called with the window's last x and y when a drag ends.
     */
    var upBlock: ((x: Int, y: Int) -> Unit)? = null
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw screen coordinates are used because the view itself moves, which would shift its
        // local coordinates.
        val rawX = ev.rawX
        val rawY = ev.rawY
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Requires the view to be added directly to a WindowManager; the start position is
            // taken from its params.
            val params: WindowManager.LayoutParams = layoutParams as WindowManager.LayoutParams
            lastX = rawX
            lastY = rawY
            selfX = params.x.toFloat()
            selfY = params.y.toFloat()
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            upBlock?.invoke(selfX.toInt(), selfY.toInt())
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            // Deltas are taken from the previous event, and the float position keeps fractions:
            // press at raw (100, 200) with window at (10, 20), then move to (130, 190), puts the
            // window at (40, 10).
            val dx = rawX - lastX
            val dy = rawY - lastY

            selfX += dx
            selfY += dy

            updateViewLayout(selfX.toInt(), selfY.toInt())

            lastX = rawX
            lastY = rawY
        }
        return super.dispatchTouchEvent(ev)
    }

    fun updateViewLayout(x: Int, y: Int) {
        // No params means nothing to move yet.
        if (layoutParams==null){
            return
        }
        try {
            val param = layoutParams as WindowManager.LayoutParams
            param.x = x
            param.y = y
            // Failures such as updating a view not attached to the window manager are printed and
            // ignored.
            windowManager.updateViewLayout(this, param)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private val screenHeight: Int by lazy {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Usable height on API 30+ is the window bounds minus the top and bottom system-bar
        // insets; older versions return the display's full pixel height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 获取屏幕可用区域
            val windowMetrics = wm.currentWindowMetrics

            // 获取导航栏和状态栏的边距
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            val statusBarHeight = insets.top
            val navigationBarHeight = insets.bottom

            windowMetrics.bounds.height() - statusBarHeight - navigationBarHeight
        } else {
            // 兼容旧版本的代码
            val displayMetrics = DisplayMetrics()

            wm.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

}
