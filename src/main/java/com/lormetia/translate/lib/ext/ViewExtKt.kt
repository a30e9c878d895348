package com.lormetia.translate.lib.ext

import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewParent
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.setStateBackground

/**
 * 作用：统一处理 View 的显示与隐藏，支持两种模式：
 *      1) 自动显示/隐藏：view.visibleOrElse(visible, callBack = { ... }, otherCallBack = { ... })
 *      2) 回调模式：view.visibleOrElse(it == true, callBack = { ... }, otherCallBack = { ... })
 *
 * @param visible        true=显示；false=关闭；null=保持当前可见性（若当前已显示则执行回调）
 * @param isChangeState  true=先判断是否执行回调再改变可见性；false=先改变可见性再判断
 * @param visibleAsGone  关闭时的状态：true=GONE；false=INVISIBLE
 * @param otherCallBack  visible=false，或 visible=null 且 visibleAsGone=true 时执行的逻辑 (none by default)
 * @param callBack       显示时执行的逻辑 (last, so a trailing lambda is the shown block)
 */
@JvmOverloads
fun <T : View> T.visibleOrElse(
    visible: Boolean? = null,
    isChangeState: Boolean = false,
    visibleAsGone: Boolean = true,
    otherCallBack: ((T) -> Unit) = {},
    callBack: ((T) -> Unit)
) {
    // callBack follows applyVisibility's rule. otherCallBack then runs for false, or for null when
    // visibleAsGone is true, whatever the current visibility is. So a null call on a VISIBLE view
    // with visibleAsGone true runs both callbacks.
    applyVisibility(visible, isChangeState, visibleAsGone, callBack)
    if (visible == false || (visible == null && visibleAsGone)) otherCallBack(this)
}

/**
 * 判断该 View 右侧剩余的屏幕空间宽度
 */
fun View.rightSpaceOnScreen(): Int {
    // 获取 view 在屏幕上的绝对位置（x）
    val location = IntArray(2)
    getLocationOnScreen(location)
    // The result is negative when the view extends past the right screen edge. For example, a
    // screen width of 1080, x of 900 and width of 200 gives -20.
    val currentX = location[0]
    // 屏幕的总宽度
    val screenWidth = resources.displayMetrics.widthPixels
    // view 自身宽度
    val ceilViewWidth = width
    // view 右侧起点到屏幕最右端的剩余空间
    return screenWidth - (currentX + ceilViewWidth)
}

/**
 * attempts to find and return the FragmentActivity from current view.
 *
 * @return the retrieved FragmentActivity, or null if not found.
 */
fun View.findFragmentActivity(): FragmentActivity? {
    // This walks the ContextWrapper chain through baseContext. It returns null when the chain ends
    // at a context that is neither a wrapper nor a FragmentActivity.
    var currentCtx = context
    if (currentCtx !is FragmentActivity) {
        while (currentCtx is ContextWrapper) {
            currentCtx = currentCtx.baseContext
            if (currentCtx is FragmentActivity) break
        }
    }
    return currentCtx as? FragmentActivity
}

/**
 * attempts to find and return the LifecycleCoroutineScope associated with the view.
 * this lifecycle scope is tied to the lifecycle owner of the view and is
 * automatically cancelled when the lifecycle is destroyed.
 *
 * @return the LifecycleCoroutineScope associated with the current view,
 * or null if no lifecycle owner is found.
 */
fun View.getViewLifecycleScope(): LifecycleCoroutineScope? {
    // This is null when no owner has been set on this view or its ancestors.
    return findLifecycleOwner()?.lifecycleScope
}

/**
 * attempts to find and return the LifecycleOwner associated with the current view.
 *
 * @return the LifecycleOwner associated with the view, or null if not found.
 */
fun View.findLifecycleOwner(): LifecycleOwner? {
    return findViewTreeLifecycleOwner()
}

/**
 * Retrieves the current horizontal scale factor of the view.
 */
fun View.getViewScaleX(): Float {
    return this.scaleX
}

/**
 * Expands the touchable area of this view by applying a TouchDelegate to its parent.
 * This increases the touch hit rect without changing the visual size of the view.
 * The delegate is set in a posted runnable, so the hit rect reflects the laid-out view.
 *
 */
fun View.expandTouchAreaLater(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    parent: ViewParent?
) {
    // A parent that is not a View is ignored and nothing is installed. A parent holds one
    // touchDelegate, so a later call for another child replaces this one.
    parent?.let {
        if (it is View) {
            post {
                // Create the rect that represents the touchable area
                val rect = Rect()
                // The hit rect is in the parent's coordinates, which is what TouchDelegate
                // expects. Reading it inside post lets layout run first. With size 10,
                // (20,30,120,80) becomes (10,20,130,90).
                this.getHitRect(rect)

                // Expand the rect on each side
                rect.top -= top
                rect.bottom += bottom
                rect.left -= left
                rect.right += right

                // Apply the expanded rect as a TouchDelegate
                it.touchDelegate = TouchDelegate(rect, this)
            }
        }
    }
}

/**
 * Expands the touchable area of this view using the given extra pixels.
 * Delegates the rect expansion to the parent view.
 *
 */
@JvmOverloads
fun View.expandTouchArea(
    size: Int = 10,
    parent: ViewParent? = this.parent
) {
    expandTouchAreaLater(size, size, size, size, parent)
}

/**
 * Returns true if the view is currently in Right-To-Left layout mode.
 */
fun View.isRtl(): Boolean =
    this.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Applies a lightweight debounce mechanism to prevent accidental rapid multiple clicks.
 * The standard OnClickListener is replaced by a wrapper that ignores any click events
 * occurring too soon after the last successful one.
 *
 */
fun View.setOnDebounceClickListener(
    lastDebounceTime: Long = 300L,
    delayToTriggerLastClick: Long? = null,
    onInterceptClick: ((View) -> Unit)? = null,
    onClick: (View) -> Unit
) {
    // Each call keeps its own timestamp, captured by the listener. It starts at 0, so the first
    // click always passes.
    var lastClickTime = 0L

    setOnClickListener { v ->
        val now = System.currentTimeMillis()
        // The comparison is strict. With 300ms, clicks at 1000 and 1200 give a gap of 200, so the
        // second is intercepted. A click at 1300 is also intercepted, and one at 1301 passes.
        // abs() keeps a backwards wall-clock jump from blocking clicks until the clock catches up.
        val canClick = (kotlin.math.abs(now - lastClickTime) > lastDebounceTime)

        if (canClick) {
            // Update last valid click timestamp
            lastClickTime = now

            if (delayToTriggerLastClick == null) {
                // run the action immediately
                onClick(v)
            } else {
                // Run the action after the delay within the view's lifecycle scope
                this.getViewLifecycleScope()?.launch {
                    delay(delayToTriggerLastClick)
                    onClick(v)
                }
            }
        } else {
            // Rejected clicks do not refresh lastClickTime, so the window is measured from the
            // last accepted click only.
            onInterceptClick?.invoke(v)
        }
    }
}

/**
 * Scales (grows or shrinks) the underlying view by applying scale values to both X and Y axes.
 */
fun View.setScale(newScale: Float) {
    scaleX = newScale
    scaleY = newScale
}

/**
 * Sets a basic background (drawable or color) and then applies the state background style.
 * @param endBackground the background drawable; takes precedence over [solidColor]
 * @param solidColor the background color used when [endBackground] is null
 * The corner radius in dp goes by [radius], [cornerRadius] or [corners], the color by [color] or
 * [fillColor] as well as [solidColor], the gradient by [gradientColors] ("#AARRGGBB,#AARRGGBB")
 * and [gradientOrientation], the border by [strokeWidth] and [strokeColor].
 */
fun View.setBackgroundStyle(
    normal: Float? = null,
    pressed: Float? = null,
    selected: Float? = null,
    disable: Float? = null,
    bgRatio: Float? = null,
    endBackground: Drawable? = null,
    @ColorInt solidColor: Int? = null,
    solidColorAlpha: String? = null,
    border: List<Int>? = null,
    borderAlpha: String? = null,
    shapeLayer: List<Int>? = null,
    shapeLayerAlpha: String? = null,
    progressFront: List<Int>? = null,
    direction: GradientDrawable.Orientation? = null,
    shape: Int? = null,
    borderWidth: Float? = null,
    progress: String? = null,
    @ColorInt progressEnd: Int? = null,
    isGradient: Boolean? = null,
    useBgNormalLast: Boolean? = null,
    radius: Float? = null,
    cornerRadius: Float? = null,
    corners: Float? = null,
    @ColorInt color: Int? = null,
    @ColorInt fillColor: Int? = null,
    gradientColors: String? = null,
    gradientOrientation: GradientDrawable.Orientation? = null,
    strokeWidth: Float? = null,
    @ColorInt strokeColor: Int? = null
) {
    // the basic style
    if (endBackground != null) {
        // endBackground wins over solidColor. When both are null, the existing background is left
        // unchanged before the state background is applied.
        background = endBackground
    } else {
        (solidColor ?: color ?: fillColor)?.let {
            setBackgroundColor(it)
        }
    }

    // the dynamic selector
    setStateBackground(
        this,
        normal,
        pressed,
        selected,
        disable,
        bgRatio ?: radius ?: cornerRadius ?: corners,
        solidColorAlpha ?: gradientColors,
        border,
        borderAlpha,
        shapeLayer,
        shapeLayerAlpha,
        progressFront,
        direction ?: gradientOrientation,
        shape,
        borderWidth ?: strokeWidth,
        progress,
        null,
        progressEnd ?: strokeColor,
        isGradient,
        useBgNormalLast
    )
}

/**
 * Sets the visibility of the view based on the provided condition.
 * If the condition is true (or null while the view is GONE), the callback executes.
 * A true condition then sets the view to GONE, a false one to VISIBLE.
 */
@JvmOverloads
fun <T : View> T.setVisibleIf(
    condition: Boolean?,
    callback: (T) -> Unit
) {
    // A true condition hides the view (GONE) and false shows it. The callback runs before the
    // change, so it sees the old visibility.
    var execTask = (condition == true)
    // For null, the callback runs only if the view is currently GONE, and visibility is left
    // unchanged.
    if (execTask || (visibility == View.GONE && condition == null)) callback(this)
    condition?.let {
        visibility = if (!it) View.VISIBLE else View.GONE
    }
}

/**
 * Runs a UI operation on this view, either posted right away or after a delay.
 *
 */
fun <T : View> T.postWithDelay(
    delayTime: Long? = null,
    run: (T) -> Unit
) {
    if (delayTime == null) {
        this.post({ run(this) })
    } else {
        this.postDelayed({ run(this) }, delayTime)
    }
}

/**
 * Adjusts the view's visibility and optionally executes a callback.
 *
 * @param visibleType Controls visibility:
 *                    - `true`: Show the view.
 *                    - `false`: Hide the view (using `GONE` or `INVISIBLE`).
 *                    - `null`: Keep the current visibility.
 *
 * @param isChangeState If `true`, [block] is checked before the visibility is updated;
 *                      otherwise the visibility is updated first.
 *
 * @param visibleAsGone Determines how the view is hidden:
 *                      - `true`: `View.GONE`
 *                      - `false`: `View.INVISIBLE`
 *
 * @param block Executed when [visibleType] is `true`, or when [visibleType] is `null`
 *              and the view is `VISIBLE`.
 */
@JvmOverloads
fun <T : View> T.applyVisibility(
    visibleType: Boolean? = null,
    isChangeState: Boolean = false,
    visibleAsGone: Boolean = true,
    block: (T) -> Unit,
) {
    // With isChangeState, block runs before the update, so any visibility change made inside block
    // is overwritten by visibleType. For null, no update happens, and block runs only if the view
    // is already VISIBLE.
    if (isChangeState) {
        if (visibleType == true || (visibility == View.VISIBLE && visibleType == null)) {
            block(this)
        }

        visibleType?.let {
            if (visibleAsGone)
                visibility = if (it) View.VISIBLE else View.GONE
            else
                visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
    } else {
        visibleType?.let {
            if (visibleAsGone)
                visibility = if (it) View.VISIBLE else View.GONE
            else
                visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // This check reads the visibility just set, so block sees the final state and may still
        // change it afterwards.
        if (visibleType == true || (visibility == View.VISIBLE && visibleType == null)) {
            block(this)
        }
    }

}
