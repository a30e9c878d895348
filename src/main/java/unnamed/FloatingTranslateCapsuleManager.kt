/*
 * Shows a draggable capsule as its own accessibility overlay window when accessibility mode is on
 * and the app context is an accessibility context, and otherwise hands the capsule to
 * FloatingManager. enterCapsule builds the binding, window manager and layout params only when
 * they are null and reuses them on later calls. release nulls all three, so the next enter
 * rebuilds them. The capsule's position comes from FloatingManager.readFloatPosition, and
 * updateLayout picks a left or right, day or night background from the stored endX. Clicking the
 * capsule calls exitCapsule, which detaches the view but keeps the cached objects.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.WindowManager
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.createFloatingLayoutParams
import com.cylerex.overlay.view.getScreenWidth

class FloatingTranslateCapsuleManager {
    /**
     * Cached capsule binding; null until the first enter builds it, and reset by release.
     */
    private var binding: PageTranslateCapsuleBinding? = null
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private val TAG: String = "FloatingPageTranslateCapsuleManager"
    /**
     * Any exception here is only logged, so a failed enter leaves whatever state was already set.
     */
    fun enterCapsule() {
        try {
            val applicationContext = OverlayTranslateFace.appContext
            val isAppContext :Boolean? = applicationContext?.let {
                isAccessibilityContext(
                    it
                )
            }
            val isAccessibility: Boolean? = OverlayTranslateFace.listener?.isAccessibilityMode()
            Logger4.log(TAG,"enterPageTranslateCapsule isAccessibilityContext:"+isAppContext+","+isAccessibility+" "+applicationContext)
            // A null listener counts as not accessibility mode, so nothing is shown at all, not
            // even through FloatingManager.
            if (!(isAccessibility == true)){
                return
            }
            // Only an accessibility app context gets this class's own window; every other case
            // falls through to FloatingManager's capsule.
            if ((applicationContext!=null && isAppContext == true)) {
                val context = if (isAppContext == true) {
                    createWindowContext(applicationContext!!, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
                } else {
                    createWindowContext(applicationContext!!, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }
                val contextThemeWrapper = ContextThemeWrapper(context, R.style.GT_OverlayResultTheme)
                // The themed wrapper is checked again; if it is not an accessibility context, the
                // capsule is left to FloatingManager instead.
                val isAccessibilityContext = isAccessibilityContext(contextThemeWrapper)
                Logger4.log(TAG,"enterPageTranslateCapsule 2 isAccessibilityContext:"+isAccessibilityContext+" "+applicationContext)
                if (!isAccessibilityContext){
                    FloatingManager.enterPageTranslateCapsule()
                    return
                }
                if (binding==null) {
                    val translateBinding = PageTranslateCapsuleBinding.inflate(LayoutInflater.from(context))
                    // The lambda receives left and top and clamps top below the status bar. It
                    // compares the capsule centre with half the screen width and passes 0 or the
                    // screen width to updatePosition. For example, width 200, left 500 and screen
                    // 1080 give centre 600, which is greater than 540, so the screen width is
                    // passed; a top of 10 with a status bar of 60 becomes 60.
                    translateBinding.root.upBlock = {  left, top ->
                        val screenWidth = getScreenWidth(applicationContext)
                        Logger4.log(TAG,"upBlock self:"+left+","+top+" screenWidth:"+screenWidth)

                        // Snap to the nearer screen edge, keeping the capsule below the status bar
                        val centerX = translateBinding.root.width / 2 + left
                        val statusBarHeight = NotchUtil.getStatusBarHeight(translateBinding.root.context)
                        var newTop = top
                        if (newTop < statusBarHeight) {
                            newTop = statusBarHeight
                        }
                        if (centerX > screenWidth/2) {
                            FloatingManager.updatePosition(left, newTop, screenWidth, newTop)
                        } else {
                            FloatingManager.updatePosition(left, newTop, 0, newTop)
                        }
                        updateLayout(translateBinding.root.context)
                        translateBinding.root.updateViewLayout(
                            FloatingManager.floatPosition.endX,
                            FloatingManager.floatPosition.endY
                        )
                    }
                    // A click leaves capsule mode with isShowInput set to true.
                    translateBinding.root.setOnClickListener {
                        exitCapsule(true)
                    }
                    // Stored so that later enters reuse the same view and its listeners instead of
                    // inflating again.
                    binding = translateBinding
                }

                if (windowManager == null) {
                    windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }
                if (layoutParams == null) {
                    // Built once, with size from FloatingManager.computeWidth and computeHeight;
                    // later enters only refresh x and y.
                    val layoutParams: WindowManager.LayoutParams =
                        createFloatingLayoutParams(isAccessibilityContext)
                    layoutParams.width = FloatingManager.computeWidth(false,false)
                    layoutParams.height = FloatingManager.computeHeight(false,false)
                    this.layoutParams = layoutParams
                }
                // The position is re-read on every enter, so reused params still pick up the
                // latest stored coordinates.
                layoutParams?.let {
                    val bean= FloatingManager.readFloatPosition()
                    it.x=bean.endX
                    it.y=bean.endY
                }
                Logger4.log(TAG,"enterPageTranslateCapsule layoutParams xy:"+layoutParams?.x+","+layoutParams?.y)
                // The background is chosen from the stored endX before the view is attached or
                // updated.
                updateLayout(context)
                binding?.let {
                    // WindowManager rejects adding a view that is already attached, so an attached
                    // capsule is only updated.
                    if (it.root.isAttachedToWindow) {
                        windowManager?.updateViewLayout(it.root, layoutParams)
                    } else {
                        windowManager?.addView(it.root, layoutParams)
                    }
                }
                OverlayTranslateFace.clearOverlayView()
                // Removing and re-adding the view places it above overlay windows added after it.
                bringToFront()
            }else{
                FloatingManager.enterPageTranslateCapsule()
            }
        } catch (e: Exception) {
            Logger4.log(TAG,"enterPageTranslateCapsule Exception")
            e.printStackTrace()
        }
    }
    /**
     * FloatingManager is told first, then the view is detached; binding, window manager and params
     * stay cached for the next enter.
     */
    fun exitCapsule(isShowInput: Boolean) {
        try {
            Logger4.log(TAG, "exitPageTranslateCapsule flag:" + isShowInput)
            FloatingManager.exitPageTranslateCapsule(isShowInput)
            binding?.let {
                if (it.root.isAttachedToWindow) {
                    windowManager?.removeView(it.root)
                }
            }
        } catch (e: Exception) {
            Logger4.log(TAG,"exitPageTranslateCapsule Exception")
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the view is detached, and reuses the cached layoutParams when re-adding.
     */
    fun bringToFront() {
        binding?.let {
            if (it.root.isAttachedToWindow) {
                Logger4.log(TAG,"floatingViewBringToFront")
                windowManager?.removeView(it.root)
                windowManager?.addView(it.root,layoutParams)
            }
        }
    }
    fun isViewAttached(): Boolean {
        return binding?.root?.isAttachedToWindow==true
    }
    /**
     * After this, enterCapsule inflates a new binding and creates new params and a new window
     * manager.
     */
    fun release() {
        try {
            Logger4.log(TAG,"release")
            binding?.let {
                if (it.root.isAttachedToWindow) {
                    windowManager?.removeView(it.root)
                }
            }
            binding = null
            windowManager = null
            layoutParams = null
        } catch (e: Exception) {
            Logger4.log(TAG,"release Exception")
            e.printStackTrace()
        }
    }
    /**
     * Night mode plus endX 0 gives the left night background; any nonzero endX, such as 1080,
     * gives the right variant.
     */
    fun updateLayout(context: Context) {
        try {
            Logger4.log(TAG,"updatePageTranslateLayout")
            val floatPosition = FloatingManager.readFloatPosition()
            // Masks out the other uiMode bits so only the night flag is compared.
            val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            binding?.let {
                if (mode == Configuration.UI_MODE_NIGHT_YES) {
                    if (floatPosition.endX == 0) {
                        it.layoutRoot.setBackgroundResource(FloatDrawableIds.float_grammar_left_bg_night)
                    } else {
                        it.layoutRoot.setBackgroundResource(FloatDrawableIds.float_grammar_right_bg_night)
                    }
                } else {
                    if (floatPosition.endX == 0) {
                        it.layoutRoot.setBackgroundResource(FloatDrawableIds.float_grammar_left_bg)
                    } else {
                        it.layoutRoot.setBackgroundResource(FloatDrawableIds.float_grammar_right_bg)
                    }
                }
            }
        } catch (e: Exception) {
            Logger4.log(TAG,"updatePageTranslateLayout Exception")
            e.printStackTrace()
        }
    }
}
