/*
 * A full-screen overlay FrameLayout that resizes its window and recentres its floating menu child
 * when the configuration changes. The broadcast receiver is registered in onAttachedToWindow and
 * unregistered in onDetachedFromWindow, so it only runs while the view is attached. A
 * configuration broadcast leads to updateParams, which sizes the window to the screen and then
 * places the menu.
 */
package com.cylerex.overlay.view.menu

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
import unnamed.R
import unnamed.getScreenHeight
import unnamed.getScreenWidth
import unnamed.isLandscape

class MenuView : FrameLayout {

    var setOnBackClickListener: (() -> Boolean)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )
    private fun registerConfigChangeReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // Android 13 and later need an explicit export flag when a receiver is registered; earlier
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mConfigChangeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(mConfigChangeReceiver, filter)
        }
    }

    private fun unregisterConfigChangeReceiver() {
        // unregisterReceiver throws if the receiver is not registered, so this relies on a
        // matching onAttachedToWindow call having run first.
        context.unregisterReceiver(mConfigChangeReceiver)
    }

    private val mConfigChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context1: Context?, intent: Intent?) {
            // Only configuration changes are acted on; close-system-dialogs broadcasts arrive but
            // are ignored.
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    updateParams()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerConfigChangeReceiver()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        System.out.println("MenuView#onConfigurationChanged")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterConfigChangeReceiver()
    }

    private fun updateParams() {
        val rootView = findViewById<View>(R.id.floating_menu)
        val layoutParams = layoutParams ?: return
        // Stops early unless the view lives in a WindowManager window, since only those params can
        // be passed to updateViewLayout.
        val lp = (layoutParams as? WindowManager.LayoutParams)?: return
        val screenWidth = context.getScreenWidth()
        val screenHeight = context.getScreenHeight()
        val rotate = context.isLandscape()
        lp.width = screenWidth
        lp.height = screenHeight
        // On API 30 and later in landscape, width and height are swapped after being taken from
        // the screen size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && rotate) {
            lp.width = screenHeight
            lp.height = screenWidth
        }

        // updateViewLayout throws if the view is not attached to the window manager; the error is
        // printed and the menu is still repositioned.
        try {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(
                this,
                lp
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //更新子View位置
        val menuWidth = resources.getDimension(R.dimen.dp276).toInt()
        // The menu is treated as a square of width menuWidth, centred across and placed one third
        // of the way down; for example, 1080 by 2340 with a 828 px menu gives left 126 and top
        // 504.
        val left = (lp.width - menuWidth) / 2f
        val top = (lp.height - menuWidth) / 3f
        rootView.x = left
        rootView.y = top
    }
}
