/*
 * Moves a dialog window clear of the soft keyboard when a foldable phone is half open in tabletop
 * posture, and otherwise lets the window fit the IME inset as usual. The window is held weakly,
 * the fold state is read from a vendor class when the dialog is shown and then refreshed from
 * window layout updates, and IME show/hide events drive animations of the window's y offset. Call
 * onShow when the dialog appears; it registers activity lifecycle callbacks and starts layout
 * listening, and release undoes both. The halfOpen and parentStopped flags decide whether IME
 * events move the window at all.
 */
package com.transsion.widgetslib.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.lang.ref.WeakReference
import unnamed.ActivityLifecycleAdapter
import unnamed.LayoutInfoTracker
import unnamed.Logger2
import unnamed.PostureHelper
import unnamed.SoftInputTracker

/**
 * Handle the situation of table top
 */
class InputDialogFoldEngine(window: Window) : ActivityLifecycleAdapter() {
    
    companion object
    
    /**
     * Every window access goes through runOnWindow, so once the window is collected each operation
     * quietly does nothing.
     */
    private val windowRef = WeakReference(window)
    /**
     * Layout updates are reposted here so window attributes are changed on the window's main
     * thread.
     */
    private val handler = Handler(window.context.mainLooper)
    
    /**
     * Although lazy, init touches this at once, so it is built during construction with the decor
     * view present at that moment.
     */
    private val inputManager by lazy {
        SoftInputTracker(getWindow()?.decorView)
    }

    private val windowInfoTracker by lazy {
        LayoutInfoTracker(WindowInfoTracker.getOrCreate(window.context))
    }
    
    /**
     * The same instance must be used for adding and removing, or removeListener would not match
     * the registered listener.
     */
    private val layoutListener = Consumer<WindowLayoutInfo> {
        onFoldLayoutChanged(it)
    }
    
    /**
     * At most one of the two animators should run at a time; starting either one cancels the
     * other.
     */
    private var adaptAnimator: ValueAnimator? = null
    private var revertAnimator: ValueAnimator? = null
    /**
     * True means tabletop posture; written by detectFoldState at show time and by
     * checkFoldingFeature on each layout update.
     */
    private var halfOpen = false
    /**
     * While the host activity is stopped, IME events are ignored.
     */
    private var parentStopped = false
    
    init {
        // A true value (keyboard shown) slides the window to the tracker's offset, and false
        // slides it back to 0, but only on a half-open phone that is not a tablet and not in
        // multi-window mode.
        inputManager.addImeListener {
            runOnWindow { w ->
                Logger2.log("isPhoneHungOnStatus = ${isHalfOpen()} mParentStopped = $parentStopped")
                if (isHalfOpen() && !Utils.isTablet(w.context) && !Utils.getActivity(w.context).isInMultiWindowMode && !parentStopped) {
                    if (it) {
                        adaptPosition()
                    } else {
                        revertBack()
                    }
                }
            }
        }
    }
    
    private fun getWindow(): Window? = windowRef.get()
    
    /**
     * ADJUST_NOTHING stops the system from resizing or panning for the keyboard, because this
     * engine positions the window itself; it is reapplied on every configuration change.
     */
    fun initWindowSoftInputMode() {
        runOnWindow {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }
    
    /**
     * True whenever the tabletop handling does not apply. For example, a half-open phone in
     * portrait and single-window mode gives false, so the engine moves the window itself.
     */
    private fun shouldFitIme(w: Window): Boolean {
        return !isHalfOpen() || Utils.isTablet(w.context) || Utils.getActivity(w.context).isInMultiWindowMode || w.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    
    private fun isHalfOpen() = halfOpen
    
    private fun setHalfOpen(b: Boolean) {
        halfOpen = b
    }
    
    fun onConfigurationChanged(newConfigure: Configuration) {
        initWindowSoftInputMode()
        inputManager.onConfigurationChanged(newConfigure)
    }
    
    /**
     * The fold state is detected first because shouldFitIme reads halfOpen. The IME type is only
     * ever added here and never cleared, and registering the lifecycle callbacks lets host
     * start/stop events reach this engine.
     */
    fun onShow() {
        Logger2.log("onShow: ")
        runOnWindow {
            detectFoldState(it)
            it.attributes.fitInsetsTypes = it.attributes.fitInsetsTypes or if (shouldFitIme(it)) WindowInsets.Type.ime() else 0
            Logger2.log("fitInsetsTypes = ${it.attributes.fitInsetsTypes}")
            Utils.getActivity(it.context).registerActivityLifecycleCallbacks(this)
        }
        onStart()
    }

    /**
     * The listener is removed before it is added, so repeated calls from onShow and
     * onActivityStarted do not register it twice. The executor runs callbacks on the calling
     * thread, which is why onFoldLayoutChanged posts to the handler.
     */
    fun onStart() {
        runOnWindow {
            Utils.getActivity(it.context)?.let { a ->
                layoutListener?.let { b ->
                    windowInfoTracker.removeListener(b)
                    windowInfoTracker.addListener(a, { it.run() }, b)
                }
            }
        }
    }

    /**
     * Stops layout updates; called on host stop and from release.
     */
    fun onStop() {
        windowInfoTracker?.let { tracker ->
            layoutListener?.let { tracker.removeListener(it) }
        }
    }
    
    fun release() {
        cancelAnimations()
        onStop()
        runOnWindow {
            Utils.getActivity(it.context).unregisterActivityLifecycleCallbacks(this)
        }
    }
    
    /**
     * This returns early if a revert is already running, and cancels any adapt animation so the
     * two do not fight over y.
     */
    private fun revertBack() {
        if (revertAnimator?.isRunning == true) {
            return
        }
        adaptAnimator?.cancel()
        runOnWindow {
            val attributes = it.attributes
            // If y is already 0 there is nothing to animate.
            if (attributes.y != 0) {
                revertAnimator = ValueAnimator.ofInt(attributes.y, 0)
                revertAnimator?.run {
                    duration = 300
                    interpolator = FastOutSlowInInterpolator()
                    addUpdateListener {
                        runOnWindow { w ->
                            val animatedValue = this.animatedValue as Int
                            Logger2.log("revertBack: animatedValue = $animatedValue attributes.y = ${w.attributes.y}")
                            w.attributes.y = animatedValue
                            // The attributes are reassigned so the window manager applies the new
                            // y; changing the params object alone does not relayout the window.
                            w.attributes = w.attributes
                        }
                    }
                    start()
                }
            }
        }
    }

    private fun onFoldLayoutChanged(it: WindowLayoutInfo) = handler.post { handleFoldingFeatures(it) }

    /**
     * Only the first display feature is examined. If it is not a FoldingFeature, the fold state
     * and window are left untouched.
     */
    private fun handleFoldingFeatures(it: WindowLayoutInfo) {
        val feature = it.displayFeatures.firstOrNull()
        if (feature != null && feature is FoldingFeature) {
            checkFoldingFeature(feature)
            runOnWindow { w ->
                observeInsets(w) { insets, _ ->
                    val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                    val a = w.attributes
                    // When fitting, the IME type is added and y reset to 0 only if IME was not
                    // already in the fit types. Otherwise the IME type is removed, and if the
                    // keyboard is visible the window starts at half the screen height (2000 px
                    // gives y = 1000).
                    if (shouldFitIme(w)) {
                        cancelAnimations()
                        if (a.fitInsetsTypes and WindowInsets.Type.ime() == 0) {
                            a.fitInsetsTypes = a.fitInsetsTypes or WindowInsets.Type.ime()
                            a.y = 0
                            w.attributes = a
                        }
                    } else if (a.fitInsetsTypes and WindowInsets.Type.ime() > 0) {
                        a.fitInsetsTypes = a.fitInsetsTypes and WindowInsets.Type.ime().inv()
                        if (visible) {
                            a.y = Utils.getScreenHeight(w.context) / 2
                        }
                        w.attributes = a
                    }
                    Logger2.log("WindowInsets.Type.ime().inv() = ${WindowInsets.Type.ime().inv()} attributes.fitInsetsTypes = ${a.fitInsetsTypes} attributesTemp.y = ${a.y} visible = $visible")
                    // The window is animated to the tracker's offset only when the keyboard is
                    // visible, the offset is positive and the keyboard is not mid-transition.
                    if (!shouldFitIme(w) && hasOffset() && visible && !isSoftInputStatusChanging()) {
                        adaptPosition()
                    }
                }
            }
        }
    }

    private fun hasOffset(): Boolean {
        return inputManager.mOffset > 0
    }

    private fun isSoftInputStatusChanging(): Boolean {
        return inputManager.mIsSoftInputStatusInChanging
    }

    // Reads the current fold state from the vendor FoldableDeviceManager via reflection
    private fun detectFoldState(w: Window) {
        // Any reflective failure or missing method is treated as not half open. The state is
        // compared to STATE_HALF_OPEN with equals, so boxed values of equal number match.
        try {
            val foldableDeviceManagerClass = Class.forName("com.transsion.flamboyant.FoldableDeviceManager")
            val getMethod = foldableDeviceManagerClass.getMethod("get", Context::class.java)
            val getCurrentFoldStateMethod = foldableDeviceManagerClass.getMethod("getCurrentFoldState")
            val stateHalfOpenField = foldableDeviceManagerClass.getField("STATE_HALF_OPEN")
            stateHalfOpenField.isAccessible = true
            val stateHalfOpenFinalValue = stateHalfOpenField.get(null)

            getCurrentFoldStateMethod.isAccessible = true
            val foldableDeviceManager = getMethod.invoke(null, Utils.getActivity(w.context))
            val currentState = getCurrentFoldStateMethod.invoke(foldableDeviceManager)
            Logger2.log("stateHalfOpenFinalValue = $stateHalfOpenFinalValue currentState = $currentState")
            setHalfOpen(currentState == stateHalfOpenFinalValue)
        } catch (e: ReflectiveOperationException) {
            setHalfOpen(false)
        } catch (e: NoSuchMethodError) {
            setHalfOpen(false)
        }
    }

    /**
     * This re-enables IME handling and resumes layout listening.
     */
    override fun onActivityStarted(activity: Activity) {
        Logger2.log("onActivityStarted")
        parentStopped = false
        onStart()
    }

    override fun onActivityStopped(activity: Activity) {
        Logger2.log("onActivityStopped:")
        parentStopped = true
        onStop()
    }

    /**
     * Mirrors revertBack, but targets the tracker's offset over 250 ms, and it is skipped when y
     * already equals that offset.
     */
    private fun adaptPosition() {
        if (adaptAnimator?.isRunning == true) {
            return
        }
        revertAnimator?.cancel()
        runOnWindow {
            if (it.attributes.y != inputManager.mOffset) {
                Logger2.log("adaptPosition: mBuilder.dialog.getWindow().getAttributes().width = ${it.attributes.height} y = ${it.attributes.y}  mOffset = ${inputManager.mOffset} windowHeight = ${inputManager.mWindowHeight}")
                adaptAnimator = ValueAnimator.ofInt(it.attributes.y, inputManager.mOffset)
                adaptAnimator?.run {
                    duration = 250L
                    interpolator = FastOutSlowInInterpolator()
                    addUpdateListener {
                        runOnWindow { w ->
                            val animatedValue = this.animatedValue as Int
                            Logger2.log("adaptPosition : animatedValue = $animatedValue attributes.y = ${w.attributes.y}")
                            w.attributes.y = animatedValue
                            w.attributes = w.attributes
                        }
                    }
                    start()
                }
            }
        }
    }

    /**
     * The listener is called once, synchronously, with the current root insets passed as both
     * arguments. Nothing happens when the decor view has no root insets, as when it is not
     * attached.
     */
    private fun observeInsets(window: Window, listener: (v: WindowInsetsCompat, i: WindowInsetsCompat) -> Unit) {
        val rootWindowInsets = ViewCompat.getRootWindowInsets( window.decorView)
        rootWindowInsets?.let {
            listener(it, it)
        }
    }

    /**
     * Only running animators are cancelled; their last animated y stays in place.
     */
    private fun cancelAnimations() {
        if (adaptAnimator?.isRunning == true) {
            adaptAnimator?.cancel()
        }
        if (revertAnimator?.isRunning == true) {
            revertAnimator?.cancel()
        }
    }

    /**
     * Any posture other than tabletop clears halfOpen, which makes shouldFitIme return true.
     */
    private fun checkFoldingFeature(foldingFeature: FoldingFeature) {
        Logger2.log(" FoldingFeature = isTableTopPosture state = ${foldingFeature.state} orientation = ${foldingFeature.orientation}")
        if (PostureHelper.isTableTopPosture(foldingFeature)) {
            setHalfOpen(true)
            Logger2.log(" FoldingFeature = isTableTopPosture")
        } else {
            setHalfOpen(false)
            Logger2.log("FoldingFeature = else")
        }
    }
    
    /**
     * Returns null without calling function once the window is gone.
     */
    private fun runOnWindow(function: (Window) -> Unit) = getWindow()?.let { function(it) }
}
