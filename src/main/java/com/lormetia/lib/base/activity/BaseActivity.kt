/*
 * Base activity that applies the status bar style on create and tracks whether the activity is
 * resumed. It keeps one lazily made click guard in step with pause and resume, and sets up
 * edge-to-edge window insets from a flexible set of padding arguments. feedBack posts analytics
 * events on the activity's lifecycle scope.
 */
package com.lormetia.lib.base.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.lormetia.translate.analysis.EventTracker

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.DoubleClickGuard
import unnamed.Logger2
import unnamed.WindowDecorUtil
import unnamed.WindowInsetsApplyListener

open class BaseActivity : AppCompatActivity() {

    /**
     * Cache for tag(), filled with the class's simple name on first use.
     */
    private var mTag: String? = null
    private var mDoubleClickUtil: DoubleClickGuard? = null
    /**
     * True only between onResume and onPause; doubleClick reads it to set a new guard's starting
     * state.
     */
    var resumed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarLightMode(isLight(), isFitSystemWindow())
    }

    fun tag(): String = mTag ?: javaClass.simpleName.also { mTag = it }

    override fun onPause() {
        super.onPause()
        Logger2.logInfo(tag(), "onPause")
        resumed = false
        mDoubleClickUtil?.pause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.logInfo(tag(), "onResume")
        resumed = true
        mDoubleClickUtil?.resume()
    }

    /**
     * 功能：是否适配系统窗口
     */
    open fun isFitSystemWindow(): Boolean = true

    /**
     * 功能：状态栏是否使用亮色主题，默认非暗黑模式时为 true
     */
    open fun isLight(): Boolean = !isDarkMode()

    /**
     * Made at most once per activity. A guard made mid-lifecycle starts paused or resumed to match
     * the current state, and later onPause/onResume calls forward to it.
     */
    fun doubleClick(): DoubleClickGuard {
        return if (mDoubleClickUtil == null) DoubleClickGuard().also {
            mDoubleClickUtil = it
            if (resumed) it.resume() else it.pause()
        } else mDoubleClickUtil!!
    }

    open fun afterSetContentView(
        rootView: View,
        start: Int = -1,
        top: Int = -1,
        end: Int = -1,
        bottom: Int = -1,
        isInsetsAnimation: Boolean = true,
        onScroll: WindowInsetsApplyListener? = null,
        paddingTop: Int = top,
        paddingBottom: Int = bottom,
        head: Int = paddingTop,
        bottomPadding: Int = paddingBottom,
        consumeInsets: Boolean = false,
        isFitNavigationBar: Boolean = true,
        navigationBarColor: Int? = null,
        statusBarColor: Int = -1,
        callback: (mlCode: Int) -> Unit = {},
    ) {
        // Callers name the top and bottom padding in several ways; the first one given wins, and a
        // layout that does not fit the navigation bar gets no bottom padding.
        val top = if (top != -1) top else head
        // Example: afterSetContentView(root, paddingTop = 24) leaves top at -1, and head defaults
        // to paddingTop, so top becomes 24. With isFitNavigationBar = false, bottom is 0 even if
        // bottom = 16 is passed.
        val bottom = if (!isFitNavigationBar) 0 else if (bottom != -1) bottom else bottomPadding
        navigationBarColor?.let { setNavigationBarColorCompat(it) }
        // -1 keeps the theme's status bar colour; any other value (0 is transparent) replaces it.
        if (statusBarColor != -1) window.statusBarColor = statusBarColor
        // Below API 35 with the insets animation requested, only a warning is logged and no inset
        // or decor setup happens at all. Passing isInsetsAnimation = false takes the else branch
        // on any version.
        if (isInsetsAnimation && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Logger2.logWarn(tag = "afterSetContentView", text = "Activity.setupWindowInsets 低版本无效")
        } else {
            WindowDecorUtil.setDecorFitsSystemWindows(window, false)
            setupWindowInsets(
                rootView = rootView,
                paddingLeft = start,
                paddingTop = top,
                paddingRight = end,
                paddingBottom = bottom,
                isUseEdgeToEdge = isInsetsAnimation,
                onApplyWindowInsetsHandler = onScroll,
                callback = callback
            )
        }
    }

    /**
     * Runs on the main dispatcher inside lifecycleScope, so a pending event is cancelled if the
     * activity is destroyed first.
     */
    fun feedBack(eventId: String, map: HashMap<String, String>? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            EventTracker.track(this@BaseActivity, eventId, map)
        }
    }
}
