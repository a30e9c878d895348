/*
 * Runs one overlay window that holds a floating handle. Message codes delivered to onNext pick a
 * show* or exit method, which changes the handle's icon, alpha or visibility and may add, resize
 * or remove the container through the WindowManager. Views, window parameters, the menu and the
 * coroutine scope are lazy singletons built from mApplication, so mApplication must be set before
 * any of them is first read. Showing builds the layout parameters on an IO thread and attaches the
 * container on the main thread with a scale-in. Hiding removes it either at once or after a
 * scale-out, depending on the state machine's previous state.
 */
package com.cylerex.inner.overlay.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Message
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.cylerex.inner.overlay.view.menu.FloatingMenu
import com.cylerex.overlay.view.FloatingContainer
import com.cylerex.overlay.view.createFloatingLayoutParams as createOverlayLayoutParams
import com.cylerex.overlay.view.updateFloatingShowing as saveVisibility
import com.lormetia.lib.base.utils.HiSPUtil
import java.util.Collections
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Flowable
import unnamed.AndroidSchedulers
import unnamed.CommonUtils2
import unnamed.FloatingStateMachine
import unnamed.FloatingViewBinding
import unnamed.LocalBroadcaster
import unnamed.Logger4
import unnamed.NotchUtil
import unnamed.ScreenMetrics
import io.reactivex.schedulers.Schedulers
import unnamed.toOverlayContext

object FloatingManager {

    /**
     * Inflated once by inflateContainer with the themed overlay context; floatingContainer,
     * handleView and floatingView are all taken from it.
     */
    private val binding: FloatingViewBinding by lazy { createContainerBinding() }

    // 悬浮窗容器
    private val floatingContainer: FloatingContainer by lazy { createRootContainer() }

    /**
     * The handle image whose icon, alpha and visibility change with each state.
     */
    private val handleView: ImageView by lazy { findHandleView() }

    /**
     * A second image, made visible with the detect icon in the detect state and hidden again in
     * the menu state.
     */
    private val floatingView: ImageView by lazy { findFloatingView() }

    private val windowManager: WindowManager by lazy { fetchWindowManager() }

    /**
     * The one parameter object that buildLayoutParams and updateFloatingView overwrite in place,
     * so updateHandleIcon reads whichever position was written last.
     */
    private val layoutParams: WindowManager.LayoutParams by lazy { createLayoutParams() }

    private val floatingMenu: FloatingMenu by lazy { createMenu() }

    /**
     * Built on first access, which happens only when the highlight state starts a global
     * translate.
     */
    private val overlayView: OverlayTranslateFace by lazy { createOverlayView() }

    /**
     * An insertion-ordered set wrapped for thread safety; iterating it from outside still needs a
     * lock on the wrapper.
     */
    private val synchronizedSet: Set<String> by lazy { createSyncSet() }

    /**
     * MainScope runs launched work on the main dispatcher; it is never cancelled here.
     */
    private val scope: CoroutineScope by lazy { createScope() }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and every
     * lazy member reaches it.
     */
    lateinit var mApplication: Application

    private fun getApplication() = mApplication

    private fun createRootContainer(): FloatingContainer {
        return binding.getRoot()
    }

    private fun findFloatingView(): ImageView {
        return floatingContainer.findViewById(R.id.floating)
    }

    private fun findHandleView(): ImageView {
        return floatingContainer.findViewById(R.id.floating_handle)
    }

    private fun fetchWindowManager(): WindowManager {
        return getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        return createOverlayLayoutParams()
    }

    private fun createMenu(): FloatingMenu {
        return FloatingMenu(getApplication())
    }

    private fun createContainerBinding(): FloatingViewBinding = inflateContainer(getApplication())

    private fun createOverlayView(): OverlayTranslateFace {
        // The object itself is returned; initOverlay runs once, on the first lazy access.
        return OverlayTranslateFace.also { it.initOverlay(getApplication()) }
    }

    private fun createScope() = MainScope()

    private fun createSyncSet(): Set<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    // 根据悬浮窗位置设置icon
    fun updateHandleIcon() {
        val screenWidth = ScreenMetrics.getScreenWidth(getApplication())
        val screenHeight = ScreenMetrics.getScreenHeight(getApplication())
        // The comparison is strict. Example: on a screen 1080 wide the midpoint is 540, so x = 600
        // picks the right icon and x = 540 picks the left one.
        val icon = when (layoutParams.x > (screenWidth / 2)) {
            true -> R.drawable.float_state_idle_right
            else -> R.drawable.float_state_idle_left
        }
        handleView.setImageResource(icon)
        // Clears any background so only the icon is drawn.
        handleView.setBackgroundResource(0)
    }

    // 是否有悬浮窗容器
    private fun isContainerAttached(): Boolean = floatingContainer.parent != null

    /**
     * Hands out the live synchronized set, not a copy.
     */
    fun getSyncSetSnapshot(): Set<String> {
        return synchronizedSet
    }

    fun onConfigurationChanged(config: Configuration) {
        // Only the idle state uses the side-dependent icon, so the icon is re-picked on a
        // configuration change only in that state.
        if (FloatingStateMachine.findCurrentState() == FloatingStateMachine.FloatingState.ActiveState.IdleState) {
            updateHandleIcon()
        }
    }

    // 初始化悬浮窗的位置 上次退出的位置
    fun getSavedPosition(): Point {
        // Builds a fresh Point from the stored initial x and y.
        val init = getInitialPosition(getApplication())
        return Point(init.x, init.y)
    }

    // 隐藏悬浮窗
    @Synchronized
    private fun removeFloatingView() {
        // Coming from idle, the container is removed without animation; from any other previous
        // state, animateHide scales it out and removes it when the animation ends.
        val previousState = FloatingStateMachine.getPreviousState()
        when (previousState) {
            FloatingStateMachine.FloatingState.ActiveState.IdleState -> {
                if (floatingContainer.isAttachedToWindow) {
                    // Removal is posted to the main thread, and a failure such as the view not
                    // being attached is only printed.
                    scope.launch(Dispatchers.Main) {
                        try {
                            windowManager.removeView(floatingContainer)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> animateHide()
        }
    }

    // 保存悬浮窗位置信息 上次退出的位置
    fun savePosition(x: Int, y: Int) {
        // When CommonUtils2.isEnabled() returns true, nothing is stored.
        if (CommonUtils2.isEnabled()) return
        HiSPUtil.putInt("floating_init_x", x)
        HiSPUtil.putInt("floating_init_y", y)
    }

    private fun buildLayoutParams(): WindowManager.LayoutParams {
        // The height comes from getFloatingSize and the width from getFloatingHandleSize.
        val height = getFloatingSize(getApplication())
        val width = getFloatingHandleSize(getApplication())
        val layoutParams = this.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        // The position is read from storage and written straight back through savePosition.
        val point = getSavedPosition()
        layoutParams.x = point.x
        layoutParams.y = point.y
        savePosition(layoutParams.x, layoutParams.y)
        return layoutParams
    }

    private fun attachFloatingView(layoutParams: WindowManager.LayoutParams) {
        // Checks the parent, so a container already in a window is not added twice; the add itself
        // runs later on main.
        if (!isContainerAttached()) {
            scope.launch(Dispatchers.Main) {
                try {
                    windowManager.addView(floatingContainer, layoutParams)
                    // The scale-in starts only after addView succeeds; a failed add skips it.
                    animateShow()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 显示悬浮窗
    @Synchronized
    fun showFloatingView() {

        fun createLayoutParams(): WindowManager.LayoutParams {
            return buildLayoutParams()
        }

        fun addView(layoutParams: WindowManager.LayoutParams) {
            attachFloatingView(layoutParams)
        }

        // 在后台线程计算布局参数，在主线程添加悬浮窗
        val observable = Flowable.fromCallable { createLayoutParams() }
        // fromCallable defers buildLayoutParams to the IO thread, and the result reaches
        // attachFloatingView on the main thread. @Synchronized therefore guards only the
        // subscription, not the build, and errors are only printed.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ addView(it) }, { it.printStackTrace() })
    }

    fun inflateContainer(context: Context): FloatingViewBinding {
        fun getThemeContext(): Context {
            // The Material theme lets the binding's views resolve their styled attributes in the
            // overlay context.
            return ContextThemeWrapper(context.toOverlayContext(), R.style.Theme_MaterialComponents)
        }
        val inflater = LayoutInflater.from(getThemeContext())
        return FloatingViewBinding.inflate(inflater)
    }

    fun showClipboardState() {
        handleView.setImageResource(R.drawable.float_state_static_clipboard)
        // After 5000 ms, code 110 is sent only if the state machine is still in CopyState;
        // otherwise nothing happens.
        handleView.postDelayed({
            if (FloatingStateMachine.findCurrentState() == FloatingStateMachine.FloatingState.CopyState) {
                FloatingStateMachine.sendState(110)
            }
        }, 5000L)
    }

    fun updateFloatingView(x: Int, y: Int, width: Int, height: Int) {
        // Does nothing while the container is outside a window, so resizing never attaches it.
        if (floatingContainer.isAttachedToWindow) {

            fun createLayoutParams(): WindowManager.LayoutParams {
                val layoutParams = this.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                layoutParams.x = x
                layoutParams.y = y
                return layoutParams
            }

            val layoutParams = createLayoutParams()
            // The update is posted to main; the shared parameters were already changed before it
            // runs.
            scope.launch(Dispatchers.Main) {
                try {
                    windowManager.updateViewLayout(floatingContainer, layoutParams)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun showIdleState() {
        // Half alpha marks the idle handle.
        handleView.setAlpha(0.5f)
        if (!isContainerAttached()) {
            showFloatingView()
        }
        // Sends 100 after 3000 ms whether or not the view was just shown.
        handleView.postDelayed({ FloatingStateMachine.sendState(100) }, 3000)
    }

    fun showDetectState() {
        floatingView.setVisibility(View.VISIBLE)
        floatingView.setImageResource(R.drawable.float_state_detect_1)
        handleView.setVisibility(View.INVISIBLE)

        // getDimension gives pixels, and they are truncated. Example: if it resolves to 90 px, the
        // container is offset by (-90, -90).
        val dp30 = getApplication().getResources().getDimension(R.dimen.gt_dp30).toInt()
        floatingContainer.detectViewOffset(0 - dp30, 0 - dp30)

        if (!isContainerAttached()) {
            showFloatingView()
        }
    }

    fun showNoneState() {

    }

    fun showHighlightState() {
        // The handle dims to 0.3 alpha while the global translate runs.
        handleView.setImageResource(R.drawable.float_state_highlight)
        handleView.setAlpha(0.3f)
        overlayView.startGlobalTranslate()
    }

    fun showStaticState() {
        // Picks the left or right icon from the current x before showing.
        updateHandleIcon()
        if (!isContainerAttached()) {
            showFloatingView()
        }
    }

    fun hideFloatingView() {
        removeFloatingView()
        // The visibility flag is saved as false while the removal itself may still be pending on
        // main or in the animation.
        saveVisibility(getApplication(), false)
    }

    fun showLightState() {
        handleView.setImageResource(R.drawable.float_state_static_light)
        // CENTER draws the icon at its own size without scaling.
        handleView.setScaleType(ImageView.ScaleType.CENTER)
        val height = getFloatingSize(getApplication())
        val width = getFloatingHandleSize(getApplication())
        val point = getSavedPosition()
        // This only resizes when the container is attached; otherwise showFloatingView sets the
        // size through buildLayoutParams.
        updateFloatingView(point.x, point.y, width, height)
        // setContainerVisible runs at once, while the add is still pending on the IO and main
        // threads.
        if (!isContainerAttached()) { showFloatingView();setContainerVisible(true) }
        // Sends 120 after 3000 ms.
        handleView.postDelayed({ FloatingStateMachine.sendState(120) }, 3000)
        saveVisibility(getApplication(), true)
    }

    fun enterMenu() {
        // The menu is shown on the main dispatcher whatever thread calls this.
        scope.launch(Dispatchers.Main) {
            floatingMenu.show(getApplication())
        }
    }

    fun showActiveState() {
        handleView.setAlpha(1f)
    }

    fun showMenuState() {
        floatingView.setVisibility(View.INVISIBLE)
        handleView.setVisibility(View.VISIBLE)
        // The notch state is refreshed when the menu state is entered.
        NotchUtil.refresh(getApplication())
    }

    // 根据状态码切换悬浮窗状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onNext(message: Message) {
        // EventBus delivers this on the main thread; codes without a branch fall to else and are
        // ignored.
        Logger4.log("Overlay-mol", "FloatingManager onNext what=${message.what}")
        when (message.what) {
            100 -> {
                showStaticState()
            }
            101 -> {
                showCloseState()
            }
            110 -> {
                showLightState()
            }
            111 -> {
                showPauseState()
            }
            120 -> {
                showIdleState()
            }
            121 -> {
                showActiveState()
            }
            130 -> {
                showDetectState()
            }
            131 -> {
                showMenuState()
            }
            140 -> {
                showNoneState()
            }
            170 -> {
                hideFloatingView()
            }
            180 -> {
                showClipboardState()
            }
            150 -> {
                enterMenu()
            }
            151 -> {
                exitMenu()
            }
            160 -> {
                showHighlightState()
            }
            161 -> {
                exitMultiOverlay()
            } else -> {}
        }
    }

    fun exitMenu() {
        scope.launch(Dispatchers.Main) {
            floatingMenu.hide()
        }
    }

    fun showCloseState() {

    }

    fun exitMultiOverlay() {
        // Restores full alpha after the highlight state's dimming.
        handleView.setAlpha(1f)
        // The exit is broadcast locally for receivers of this action.
        LocalBroadcaster.getInstance(getApplication())
            .sendBroadcast(Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_EXIT_MULTI"))
    }

    fun showPauseState() {

    }

    // 收起动画
    fun animateHide() {
        // Runs only while attached; both axes shrink to 0 together over 200 ms.
        if (floatingContainer.isAttachedToWindow) {
            val animationSet = AnimatorSet()
            val objectAnimatorScaleX = ObjectAnimator.ofFloat(floatingContainer,
                "scaleX", floatingContainer.alpha, 0.0f)
            val objectAnimatorScaleY = ObjectAnimator.ofFloat(floatingContainer,
                "scaleY", floatingContainer.alpha, 0.0f)
            animationSet.setDuration(200)
            animationSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY)
            animationSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Attachment is checked again because another path may have removed the
                    // container during the 200 ms.
                    if (floatingContainer.isAttachedToWindow) {
                        scope.launch(Dispatchers.Main) {
                            try {
                                // removeViewImmediate detaches the view synchronously instead of
                                // on a later layout pass.
                                windowManager.removeViewImmediate(floatingContainer)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animationSet.start()
        }
    }

    // 显示动画
    private fun animateShow() {
        // Both axes grow from 0 to 1 over 200 ms, with no listener because nothing follows it.
        val animationSet = AnimatorSet()
        val objectAnimatorScaleX = ObjectAnimator.ofFloat(floatingContainer,
            "scaleX", 0.0f, 1.0f)
        val objectAnimatorScaleY = ObjectAnimator.ofFloat(floatingContainer,
            "scaleY", 0.0f, 1.0f)
        animationSet.setDuration(200)
        animationSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY)
        animationSet.start()
    }
    fun setContainerVisible(isVisibility: Boolean) {
        // false maps to GONE, so the hidden container takes no space.
        val visibility = if (isVisibility) View.VISIBLE else View.GONE
        floatingContainer.setVisibility(visibility)
        val loadView: View = binding.loading
        // The loading view is always hidden, whichever visibility was asked for.
        loadView.visibility = View.GONE
        // The root is made clickable so it takes touches once shown.
        binding.getRoot().setClickable(true)
    }
}
