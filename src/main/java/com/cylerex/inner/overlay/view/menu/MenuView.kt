/*
 * A full-screen FrameLayout root that keeps its overlay window sized to the screen and the inner
 * floating_menu placed correctly as the configuration changes. While attached it listens for
 * configuration-change broadcasts. Each one resizes its WindowManager params, swapping width and
 * height on API 30 and up when rotated, and re-centres floating_menu with the formula FloatingMenu
 * uses when showing. The receiver is registered in onAttachedToWindow and unregistered in
 * onDetachedFromWindow, so the two calls must stay paired.
 */
package com.cylerex.inner.overlay.view.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import unnamed.DimenResIds
import unnamed.IdRes
import unnamed.ScreenMetrics

class MenuView : FrameLayout {

    /**
     * FloatingMenu assigns this a callback that sets state 110 and returns true.
     */
    var setOnBackClickListener: (() -> Boolean)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes)

    private val mConfigChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // Only a configuration change triggers relayout; the close-system-dialogs action in
            // the filter also reaches this receiver but matches no branch.
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    updateParams()
                }
            }
        }
    }

    private fun registerConfigChangeReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(mConfigChangeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            this.context.registerReceiver(mConfigChangeReceiver, filter)
        }
    }

    private fun unregisterConfigChangeReceiver() {
        this.context.unregisterReceiver(mConfigChangeReceiver)
    }

    private fun updateParams() {
        val floatingMenu = findViewById<View>(IdRes.floating_menu)
        // Returns early when the view's params are not WindowManager params, for example before it
        // has been added to a window.
        val params = this.layoutParams as? WindowManager.LayoutParams ?: return

        val screenWidth = ScreenMetrics.getScreenWidth(context)
        val screenHeight = ScreenMetrics.getScreenHeight(context)
        val isRotated = ScreenMetrics.isRotated(context)

        params.width = screenWidth
        params.height = screenHeight
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isRotated) {
            params.width = screenHeight
            params.height = screenWidth
        }

        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.updateViewLayout(this, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The menu is taken as square, so the same dimension is subtracted for both axes. For
        // example, params of 2340x1080 with an 828 px menu give x = (2340 - 828) / 2 = 756 and y =
        // (1080 - 828) / 3 = 84.
        val menuWidth = resources.getDimension(DimenResIds.gt_dp276).toInt()
        val centerX = (params.width - menuWidth) / 2f
        val centerY = (params.height - menuWidth) / 3f

        floatingMenu.x = centerX
        floatingMenu.y = centerY
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerConfigChangeReceiver()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        println("MenuView#onConfigurationChanged")
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so this depends on
     * onAttachedToWindow having run first.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterConfigChangeReceiver()
    }
}
