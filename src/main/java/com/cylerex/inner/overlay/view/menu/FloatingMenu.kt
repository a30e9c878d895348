/*
 * Builds a full-screen overlay menu, adds it straight to the WindowManager, and turns taps on its
 * items into FloatingStateMachine states and logged events. show() inflates the layout once and
 * keeps it in menuView, adds it to the window, animates it in and logs the show. Each item click
 * goes through onMenuItemClick and then to the optional clickListener. hide() animates the root
 * out and calls removeMenu() when the animation ends. removeMenu() detaches the view and clears
 * menuView. menuView is the shared state that ties these steps together, so a later show() reuses
 * a menu that was inflated but never removed.
 */
package com.cylerex.inner.overlay.view.menu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylerex.overlay.view.createFloatingLayoutParams as createBasicLayoutParams
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import unnamed.DimenResIds
import unnamed.FloatingStateMachine
import unnamed.IdRes
import unnamed.LayoutResIds
import unnamed.ScreenMetrics
import unnamed.ContextUtils.getAppContext
import unnamed.isOverlayPermitted
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class FloatingMenu(
    val context: Context,
    private val clickListener: View.OnClickListener? = null
) {

    /**
     * Holds the single inflated root. show() reuses it while it is non-null, and removeMenu()
     * clears it only after removing an attached view, so a menu that is inflated but detached is
     * kept and added again.
     */
    var menuView: ViewGroup? = null

    /**
     * Height and width both read the same gt_dp276 dimension in pixels, so the menu is treated as
     * square; both are lazy, so resources are read on first use.
     */
    private val menuHeight by lazy {
        defaultMenuHeight()
    }

    private val menuWidth by lazy {
        defaultMenuWidth()
    }

    private fun defaultMenuHeight(): Float {
        return context.resources.getDimension(DimenResIds.gt_dp276)
    }

    private fun defaultMenuWidth(): Float {
        return context.resources.getDimension(DimenResIds.gt_dp276)
    }

    /**
     * In-process broadcast manager, used both as the sink handed to ScreenMetrics.logEvent and to
     * send the floating-open broadcast.
     */
    private val tracker by lazy {
        LocalBroadcastManager.getInstance(context)
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val scope by lazy {
        MainScope()
    }

    /**
     * Each branch sets a FloatingStateMachine state, logs an event, or both. Ids that match no
     * branch, and tv_search, do nothing here, and clickListener is then called for every click
     * whatever the branch.
     */
    private fun onMenuItemClick(view: View) {
        when (view.id) {
            IdRes.tv_move -> {
                FloatingStateMachine.setState(110)
                ScreenMetrics.logEvent(tracker, "ACTION_MENU_CLICK_PHOTO")
            }

            IdRes.tv_close -> {
                FloatingStateMachine.setState(140)
                ScreenMetrics.logEvent(tracker, "ACTION_MENU_CLICK_MOVE")
            }

            IdRes.tv_search -> {}
            IdRes.tv_setting -> {
                FloatingStateMachine.setState(110)
                ScreenMetrics.logEvent(tracker, "ACTION_MENU_CLICK_SETTING")
            }

            IdRes.tv_trans_all -> {
                // sendBroadcastSync runs the local receivers before it returns, so they finish
                // before the event is logged and before the state change below is scheduled.
                tracker.sendBroadcastSync(Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_OPEN"))
                ScreenMetrics.logEvent(tracker, "ACTION_MENU_CLICK_TRANS_ALL")
                // The permission check runs on the main thread through MainScope; only when it
                // passes is state 160 posted, 600 ms later, on the main-looper handler.
                scope.launch {
                    if (context.isOverlayPermitted()) {
                        handler.postDelayed({
                            FloatingStateMachine.setState(160)
                        }, 600)
                    }
                }
            }

            IdRes.ib_dict -> {
                ScreenMetrics.logEvent(tracker, "ACTION_MENU_CLICK_DICT")
                FloatingStateMachine.setState(110)
            }
        }

        clickListener?.onClick(view)
    }

    /**
     * Returns at once when there is no menu or it is not attached, and in that case menuView keeps
     * its value.
     */
    fun removeMenu() {
        val menu = menuView ?: return
        if (!menu.isAttachedToWindow) return
        val windowManager = menu.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            // removeViewImmediate detaches synchronously, so onDetachedFromWindow, and with it
            // MenuView's receiver unregistering, has already run when menuView is cleared.
            windowManager.removeViewImmediate(menu)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        menuView = null
    }

    /**
     * Starts from the shared floating params and forces a full-screen window at the origin. An
     * attached view is laid out again instead of being added twice, which WindowManager would
     * reject.
     */
    private fun addMenuToWindow(menu: View) {
        val params = createBasicLayoutParams().also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.MATCH_PARENT
            it.x = 0
            it.y = 0
        }
        val windowManager = menu.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            if (!menu.isAttachedToWindow) {
                windowManager.addView(menu, params)
            } else {
                windowManager.updateViewLayout(menu, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the inner floating_menu at the horizontal centre, a third of the way down, then scales
     * it from 0.3 to 1 about its centre while the whole root fades in over 200 ms. Example: a
     * 1080x2340 screen with an 828 px menu gives x = (1080 - 828) / 2 = 126 and y = (2340 - 828) /
     * 3 = 504.
     */
    private fun playShowAnimation(menu: View) {
        val floatingMenu = menu.findViewById<View>(IdRes.floating_menu)
        val isRotated = ScreenMetrics.isRotated(menu.context)
        val screenWidth = ScreenMetrics.getScreenWidth(menu.context).toFloat()
        val screenHeight = ScreenMetrics.getScreenHeight(menu.context).toFloat()
        var centerX = (screenWidth - menuWidth) / 2
        var centerY = (screenHeight - menuHeight) / 3

        // On API 30 and up, when ScreenMetrics reports a rotation, the screen sides are swapped
        // before centring, the same swap MenuView.updateParams makes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isRotated) {
            centerX = (screenHeight - menuWidth) / 2
            centerY = (screenWidth - menuHeight) / 3
        }

        // The x position is absolute in the parent, so the centred offset is the same in RTL layouts.
        floatingMenu.x = centerX
        floatingMenu.y = centerY

        floatingMenu.pivotX = menuWidth / 2
        floatingMenu.pivotY = menuHeight / 2

        val scaleX = ObjectAnimator.ofFloat(floatingMenu, "scaleX", 0.3f, 1f)
        val scaleY = ObjectAnimator.ofFloat(floatingMenu, "scaleY", 0.3f, 1f)
        val alpha = ObjectAnimator.ofFloat(menu, "alpha", 0.3f, 1f)
        AnimatorSet().also { set ->
            set.playTogether(scaleX, scaleY, alpha)
            set.duration = 200
            set.start()
        }
    }

    /**
     * Unlike the show animation, this scales the whole root. The menu is removed only when the
     * animation ends normally; a cancelled animation leaves it attached.
     */
    private fun playHideAnimation(menu: View) {
        val scaleX = ObjectAnimator.ofFloat(menu, "scaleX", 1f, 0.3f)
        val scaleY = ObjectAnimator.ofFloat(menu, "scaleY", 1f, 0.3f)
        val alpha = ObjectAnimator.ofFloat(menu, "alpha", 1f, 0f)
        AnimatorSet().also { set ->
            set.playTogether(scaleX, scaleY, alpha)
            set.duration = 200
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    removeMenu()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            set.start()
        }
    }

    /**
     * Inflates with the app context wrapped in the Material theme, so the views don't depend on
     * the caller's theme. Because there is no parent, the root's own layout params from the XML
     * are not applied.
     */
    private fun inflateMenu(context: Context): ViewGroup {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(
                getAppContext(context),
                android.R.style.Theme_Material
            )
        )
        val rootView: ViewGroup =
            inflater.inflate(LayoutResIds.gt_layout_floating_menu, null) as ViewGroup
        val translateAll = rootView.findViewById<View>(IdRes.tv_trans_all)
        val photo = rootView.findViewById<View>(IdRes.tv_move)
        val search = rootView.findViewById<View>(IdRes.tv_search)
        val close = rootView.findViewById<View>(IdRes.tv_close)
        val settings = rootView.findViewById<View>(IdRes.tv_setting)
        val dict = rootView.findViewById<View>(IdRes.ib_dict)

        photo.setOnClickListener { v -> onMenuItemClick(v) }
        close.setOnClickListener { v -> onMenuItemClick(v) }
        search.setOnClickListener { v -> onMenuItemClick(v) }
        settings.setOnClickListener { v -> onMenuItemClick(v) }
        translateAll.setOnClickListener { v -> onMenuItemClick(v) }
        dict.setOnClickListener { v -> onMenuItemClick(v) }

        // ACTION_OUTSIDE sets state 110. Returning false leaves every event to the view's normal
        // touch handling.
        rootView.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_OUTSIDE) {
                FloatingStateMachine.setState(110)
            }
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                rootView.performClick()
            }
            false
        }

        // Only a MenuView root gets the back handler, which sets state 110 and reports the back
        // press as handled.
        if (rootView is MenuView) {
            rootView.setOnBackClickListener = {
                FloatingStateMachine.setState(110)
                true
            }
        }

        // search is always hidden here, so the visibility check below never adds it and the ring
        // holds four items.
        search.visibility = View.GONE

        // compute angle
        val verticalViews = ArrayList<View>()
        verticalViews.add(translateAll)
        verticalViews.add(photo)
        if (search.visibility == View.VISIBLE) {
            verticalViews.add(search)
        }
        verticalViews.add(close)
        verticalViews.add(settings)

        // Spreads the ring items evenly round the circle constraint: four items give angle = 90,
        // so translateAll, photo, close and settings get 0, 90, 180 and 270. dict is not in the
        // list, so its angle stays as laid out.
        val angle = 360f / verticalViews.size
        for (i in verticalViews.indices) {
            val params: ViewGroup.LayoutParams = verticalViews[i].getLayoutParams()
            (params as ConstraintLayout.LayoutParams).circleAngle = i * angle
        }

        return rootView
    }

    /**
     * The layout is inflated only while menuView is null. An attached menu returns early, so a
     * repeated show() doesn't add, animate or log it again.
     */
    fun show(context: Context) {
        val menu = menuView ?: inflateMenu(context).also {
            menuView = it
        }

        if (menu.isAttachedToWindow) return

        addMenuToWindow(menu)
        // A click on the root that no item takes sets state 110.
        menu.setOnClickListener {
            FloatingStateMachine.setState(110)
        }

        playShowAnimation(menu)

        ScreenMetrics.logEvent(tracker, "ACTION_MENU_SHOW")
    }

    /**
     * Does nothing when no menu exists; the menu is removed later, in the hide animation's end
     * callback.
     */
    fun hide() {
        val menu = menuView ?: return
        playHideAnimation(menu)
    }

}
