/*
 * Shows a popup card with an arrow pointing at an anchor view, holding an optional title,
 * description and up to two buttons, and scales it in and out. The companion's show runs the
 * caller's block on a TooltipContext, builds the Tooltip (whose init inflates and then measures
 * the views) and records it in a per-anchor registry. The caller then calls show() on the instance
 * to place and animate it. The window spans the full screen width, so horizontal placement is done
 * by moving the arrow and card views inside it. Every close goes through the shrink animation,
 * whose end listener fires the dismiss callback, drops the registry entry if it still points here,
 * and closes the window.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.getScreenHeight
import com.lormetia.lib.base.activity.getScreenWidth
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.ui.tool.logError
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap

/** Tooltip popup window with arrow, optional title/desc/buttons and animations. */
class Tooltip private constructor(private val builder: TooltipContext): PopupWindow(builder.context) {
    /**
     * Stays null if inflation in initViews throws; later uses go through ?. so the layout steps
     * then do nothing.
     */
    private var binding : TooltipBinding? = null
    /**
     * Arrow position inside the window, set by showAtAnchor and used as the scale origin by both
     * animations, so the card grows from and shrinks toward the arrow.
     */
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    /**
     * True from an animation's start until its end; animateDismiss ignores calls while it is set,
     * so a second dismiss during the hide, or one during the show animation, is dropped.
     */
    private var animating: Boolean = false
    private var animatorSet: AnimatorSet? = null
    private var isRtl: Boolean = false

    private val context = builder.context
    private val anchorView = builder.anchorView
    private val title = builder.getTitle()
    private val desc = builder.getDescription()
    private val hasLeftButton = builder.isLeftButtonShown()
    private val hasRightButton = builder.isRightButtonShown()
    private val leftButtonText = builder.getLeftButtonText()
    private val rightButtonText = builder.getRightButtonText()
    /**
     * The builder's cancelable flag becomes the window's outside-touch setting and, through
     * onRootClick, decides whether tapping the card closes it; the builder's outside-touchable
     * flag instead switches the window to an overlay type.
     */
    private val outsideTouchable = builder.isCancelable()
    private val overlay = builder.isOutsideTouchable()
    private val onDismiss = builder.getOnDismiss()


    /**
     * Pixel sizes fixed at construction: arrow width, the arrow's minimum gap to the screen sides,
     * and the card's. At 3x density they are 42, 60 and 24 px, the figures used in the examples
     * below.
     */
    private val arrowWidth = 14.dpToPxFloat()
    private val edgeMargin = 20.dpToPxFloat()
    private val contentEdge = 8.dpToPxFloat()
    /**
     * Screen size is read once here and used by showAtAnchor for every clamp and for the
     * above/below choice.
     */
    private val screenWidth = context.getScreenWidth()

    private val screenHeight = context.getScreenHeight()

    init {
        initViews()
        setupPopupWindow()
    }

    /**
     * The window stays open until the shrink animation ends and dismissWithCallback calls
     * super.dismiss().
     */
    override fun dismiss() {
        animateDismiss {
            dismissWithCallback()
        }
    }

    /**
     * Runs from the dismiss animation's end listener while animating is still true. While the
     * anchor's entry is still this tooltip, dismiss2 calls dismiss() again, which is then ignored,
     * and drops the entry before the window itself closes; a newer tooltip's entry is left alone.
     */
    private fun dismissWithCallback() {
        animatorSet = null
        onDismiss?.invoke()
        if (instances[anchorView]?.get() === this) dismiss2(anchorView)
        super.dismiss()
    }

    /** Places the tooltip at its anchor and plays the show animation. */
    fun show() = showAtAnchor()

    /**
     * The button's own callback runs first, while the tooltip is still fully shown, and only then
     * does the close animation start.
     */
    private fun onLeftClick(view: View) {
        builder.getLeftCallback()?.invoke()
        dismiss()
    }

    private fun onRightClick(view: View) {
        builder.getRightCallback()?.invoke()
        dismiss()
    }

    /**
     * isOutsideTouchable here is the window property set from the builder's cancelable flag in
     * setupPopupWindow, read at click time.
     */
    private fun onRootClick(view: View) {
        if (isOutsideTouchable) dismiss()
    }

    /**
     * Runs after initViews so the inflated root exists; the root is measured here once with no
     * size limit, and showAtAnchor later reads those measured sizes.
     */
    private fun setupPopupWindow() {
        try {
            contentView = binding?.root
            val measureWidth = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            val measureHeight = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            binding?.root?.measure(measureWidth, measureHeight)
            // Full-width window: showAtAnchor passes x 0 and places the arrow and card by setting
            // their x inside it.
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.WRAP_CONTENT
            isOutsideTouchable = outsideTouchable
            setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
        } catch (e: Exception) {
            logError("TipPopup:e2===" + e.message)
        }
    }

    /**
     * Inflates the layout and fills it from the builder values; any exception is logged and leaves
     * the tooltip partly or wholly unfilled.
     */
    private fun initViews() {
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = TooltipBinding.inflate(inflater)

            // Overlay window types let the popup sit above other apps and normally need the
            // draw-over-apps permission; SYSTEM_ALERT is the type used before Android O.
            if (overlay)
                windowLayoutType =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

            binding?.run {
                val hasTitle = !title.isNullOrEmpty()
                tvTitle.visibility = if (hasTitle) VISIBLE else GONE
                if (hasTitle) tvTitle.text = title

                val hasDesc = !desc.isNullOrEmpty()
                tvDesc.visibility = if (hasDesc) VISIBLE else GONE
                if(hasDesc) tvDesc.text = desc

                // With no title above it, the description is drawn at full opacity; otherwise it
                // keeps the layout's alpha.
                if (!hasTitle && hasDesc) tvDesc.alpha = 1f

                applyOutlineProvider(MyViewOutlineProvider(12.dpToPxFloat()), root)

                if (hasLeftButton) {
                    leftBtn.visibility = VISIBLE
                    leftBtn.text = leftButtonText
                    leftBtn.setOnClickListener { view -> onLeftClick(view) }
                } else {
                    // The spacer between the buttons is hidden as soon as either button is
                    // missing, so a single button has no gap beside it.
                    leftBtn.visibility = GONE
                    btnSpace.visibility = GONE
                }

                if (hasRightButton) {
                    rightBtn.visibility = VISIBLE
                    rightBtn.text = rightButtonText
                    rightBtn.setOnClickListener { view -> onRightClick(view) }
                } else {
                    rightBtn.visibility = GONE
                    btnSpace.visibility = GONE
                }

                if (!hasLeftButton && !hasRightButton) {
                    llBtnLayout.visibility = GONE
                } else {
                    llBtnLayout.visibility = VISIBLE
                }

                root.setOnClickListener { view -> onRootClick(view) }
            }

            // Direction comes from the default locale, not from the anchor's layout direction, and
            // is read once.
            isRtl = isRtlLayout()
        } catch (e: Exception) {
            logError("TipPopup:e1===" + e.message)
        }
    }

    private fun isRtlLayout(): Boolean {
        val locale = Locale.getDefault()
        return (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL)
    }

    /**
     * Chooses below or above, shows the window, then positions the arrow and card inside it and
     * sets the pivot before the grow animation. Arrow x is centred on the anchor and clamped to
     * edgeMargin..screenWidth - arrowWidth - edgeMargin; card x is centred on the arrow and
     * clamped to contentEdge..screenWidth - cardWidth - contentEdge.
     */
    private fun showAtAnchor() {
        try {
            // Location and size of the anchor view
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            val tx = location[0]
            val ty = location[1]

            val viewWidth = anchorView.width
            val viewHeight = anchorView.height

            // Card width comes from leftBtnContainer and height from the whole root, both from the
            // measure in setupPopupWindow; a missing binding gives 0.
            val popupViewWidth = binding?.leftBtnContainer?.measuredWidth ?: 0
            val popupViewHeight = binding?.root?.measuredHeight ?: 0

            logError("popupViewWidth=====$popupViewWidth----popupViewHeight===$popupViewHeight")
            // tp and cp start as the right-hand limits for the arrow and the card and are then
            // overwritten with the clamped positions.
            var tp: Float = screenWidth - arrowWidth - edgeMargin
            var cp: Float = screenWidth - popupViewWidth - contentEdge

            val belowTop = ty + viewHeight
            // Below is chosen when the popup fits under the anchor: anchor top 1800, height 100
            // and popup 400 give 2300, which fits a 2340 px screen; with the anchor top at 1900 it
            // would go above.
            if (belowTop + popupViewHeight <= screenHeight) {
                // Show below anchor (triangle up)
                binding?.triangleUp?.visibility = VISIBLE
                binding?.triangleDown?.visibility = GONE

                // In overlay mode the window is placed by screen y, 30 dp (90 px at 3x) above the
                // anchor's bottom; otherwise it drops down directly under the anchor.
                if (overlay)
                    showAtLocation(
                        anchorView,
                        Gravity.NO_GRAVITY,
                        0,
                        ty + viewHeight - 30.dpToPxInt()
                    )
                else
                    showAsDropDown(anchorView)

                // Centres the arrow on the anchor: tx 900 and width 120 give 900 + 60 - 21 = 939,
                // inside 60..978 at 1080 px, so tp stays 939. viewWidth / 2 is integer division.
                val tp1: Float = tx + viewWidth / 2 - arrowWidth / 2f
                tp = when {
                    tp1 < edgeMargin -> edgeMargin
                    tp1 > tp -> tp
                    else -> tp1 * 1f
                }

                var arrowX = tp
                if (isRtl) {
                    // In RTL, arrowX (used only to place the card) is the arrow's distance from
                    // the right edge, negated: tp 929 gives -(1080 - 929 - 42) = -109.
                    arrowX = ((screenWidth - tp - arrowWidth) * -1)
                }
                logError("三角在上方---tp=====$arrowX")
                binding?.triangleUp?.x = tp

                // Centres the card on the arrow: 939 + 21 - 300 = 660 for a 600 px card, past the
                // right limit 1080 - 600 - 24 = 456, so cp clamps to 456. In RTL the offsets work
                // out to tp + 1.5 * arrowWidth - cardWidth / 2, one arrow width further right.
                var cPosX = arrowX + arrowWidth / 2 - popupViewWidth / 2
                if (isRtl) {
                    cPosX = cPosX + screenWidth
                }

                logError("三角在上方---cPosX:" + cPosX + "--contentSide:" + contentEdge + "--cRightPosX:" + cp)
                cp = when {
                    cPosX < contentEdge -> contentEdge
                    cPosX > cp -> cp
                    else -> cPosX
                }
                logError("三角在上方---cRealPosX=====$cp")
                if (isRtl) {
                    // Converts to a negated right-edge distance for RTL: cp 456 gives -(1080 - 456
                    // - 600) = -24; the card's x turns it back into the left-based 456.
                    cp = ((screenWidth - cp - popupViewWidth) * -1)
                }
                logError("三角在上方---cp=====$cp")
                binding?.leftBtnContainer?.x = if (isRtl) screenWidth - popupViewWidth + cp else cp

                // Pivot at the arrow's centre on the card's top edge (939 + 21 = 960, y 0), so the
                // card unfolds from the arrow.
                pivotX = tp + arrowWidth / 2
                pivotY = 0f
            } else {
                // Show above anchor (triangle down)
                binding?.triangleUp?.visibility = GONE
                binding?.triangleDown?.visibility = VISIBLE

                // Above the anchor the window's top is the anchor top minus the measured popup
                // height, with the same 30 dp shift in overlay mode.
                if (overlay)
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, ty - popupViewHeight - 30.dpToPxInt())
                else
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, ty - popupViewHeight)

                // Same arrow and card placement as the below branch; only the visible triangle,
                // the window position and the pivot differ.
                val tp1: Float = tx + viewWidth / 2 - arrowWidth / 2f
                tp = when {
                    tp1 < edgeMargin -> edgeMargin
                    tp1 > tp -> tp
                    else -> tp1 * 1f
                }
                var arrowX = tp
                if (isRtl) {
                    arrowX = ((screenWidth - tp - arrowWidth) * -1)
                }

                logError("三角在下方---tp=====$arrowX")
                binding?.triangleDown?.x = tp

                var cPosX = arrowX + arrowWidth / 2 - popupViewWidth / 2
                if (isRtl) {
                    cPosX = cPosX + screenWidth
                }

                logError("三角在下方---cPosX:" + cPosX + "--contentSide:" + contentEdge + "--cRightPosX:" + cp)
                cp = when {
                    cPosX < contentEdge -> contentEdge
                    cPosX > cp -> cp
                    else -> cPosX
                }
                logError("三角在下方---cRealPosX=====$cp")
                if (isRtl) {
                    cp = ((screenWidth - cp - popupViewWidth) * -1)
                }
                logError("三角在下方---cp=====$cp")
                binding?.leftBtnContainer?.x = if (isRtl) screenWidth - popupViewWidth + cp else cp

                pivotX = tp + arrowWidth / 2
                // Pivot on the bottom edge, where the downward arrow sits.
                pivotY = popupViewHeight * 1f
            }

            animateShow()
        } catch (e: Exception) {
            logError("TipPopup:e3===" + e.message)
        }
    }

    // --------- Animations (uses AnimatorSet) ---------
    private fun animateDismiss(callback: () -> Unit) {
        // Shrinks the card toward its pivot over 200 ms; onAnimationCancel does nothing, so a
        // cancelled hide does not run the callback.
        if (!animating) {
            val target = binding?.root ?: return

            target.pivotX = pivotX
            target.pivotY = pivotY

            // scale x & y to 0 using ObjectAnimator.ofFloat
            val animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0f)
            val animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0f)

            animatorSet = AnimatorSet().apply {
                playTogether(animatorX, animatorY)
                duration = 200
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        animating = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The callback runs before animating is cleared, which is what makes the
                        // nested dismiss() reached through dismiss2 a no-op.
                        callback()
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animatorSet?.start()
        }
    }

    private fun animateShow() {
        // A running set, show or hide, is cancelled before the new grow starts.
        if (animatorSet?.isRunning == true) animatorSet?.cancel()

        val target = binding?.root ?: return

        target.pivotX = pivotX
        target.pivotY = pivotY

        val animatorX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f)
        val animatorY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f)

        animatorSet = AnimatorSet().apply {
            playTogether(animatorX, animatorY)
            duration = 340
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animatorSet?.start()
    }

    /**
     * Mutable builder whose setters return it for chaining; Tooltip copies texts and flags from it
     * at construction but reads the button callbacks from it at click time.
     */
    class TooltipContext(val context: Context,
                          val anchorView: View){
        private var titleText: String? = null
        private var descText: String? = null
        private var leftText: String? = null
        private var rightText: String? = null
        private var hasLeft = false
        private var hasRight = false
        /**
         * Defaults: a tap on the card closes it, and the window is not an overlay.
         */
        private var cancelableFlag = true
        private var outsideFlag = false
        private var leftCb: (() -> Unit)? = null
        private var rightCb: (() -> Unit)? = null
        private var dismissCb: (() -> Unit)? = null

        fun getTitle() = titleText
        fun getDescription() = descText
        fun getLeftButtonText() = leftText
        fun getRightButtonText() = rightText
        fun isLeftButtonShown() = hasLeft
        fun isRightButtonShown() = hasRight
        fun isCancelable() = cancelableFlag
        fun isOutsideTouchable() = outsideFlag
        fun getLeftCallback() = leftCb
        fun getRightCallback() = rightCb
        fun getOnDismiss() = dismissCb

        fun build() = Tooltip(this)

        fun setDescription(desc: String): TooltipContext {
            this.descText = desc
            return this
        }

        /**
         * A button is shown only for non-null, non-empty text; otherwise it is hidden, though the
         * callback is still stored.
         */
        fun setLeftButton(text: String?, callback: (() -> Unit)?) = apply {
            this.hasLeft = !text.isNullOrEmpty()
            this.leftText = text
            this.leftCb = callback
        }
        fun setRightButton(text: String? = null, callback: (() -> Unit)? = null) = apply {
            this.hasRight = !text.isNullOrEmpty()
            this.rightText = text
            this.rightCb = callback
        }

        fun setOutsideTouchable2(value: Boolean): TooltipContext {
            this.outsideFlag = value
            return this
        }

        fun setTitle(title: String):TooltipContext {
            this.titleText = title
            return this
        }

        /* The same settings under the names the callers use. */
        fun setText(text: String) = setDescription(text)
        fun setOutsideTouchable(value: Boolean) = setOutsideTouchable2(value)
        /**
         * addButton fills the left slot, addPrimaryButton the right, and addDismissButton a right
         * button with no callback, which only closes the tooltip.
         */
        fun addButton(text: String?, callback: (() -> Unit)? = null) = setLeftButton(text, callback)
        fun addPrimaryButton(text: String?, callback: (() -> Unit)? = null) = setRightButton(text, callback)
        fun addDismissButton(text: String?) = setRightButton(text, null)
    }

    companion object {
        /**
         * Holds one entry per anchor. Anchors and tooltips are both held weakly, so an
         * entry can outlive its tooltip.
         */
        private val instances = WeakHashMap<View, WeakReference<Tooltip>>()

        /** Create a tooltip for a given anchor view and register it. */
        fun show(context: Context,
                 anchorView: View,
                 block: TooltipContext.() -> Unit): Tooltip {
            // The block configures the builder before build(), so the tooltip is inflated and
            // measured here but not shown until show() is called on the result.
            val instance = TooltipContext(context, anchorView).apply(block).build()
            // Replaces any earlier entry for the same anchor; the earlier tooltip is not dismissed
            // here.
            instances[anchorView] = WeakReference(instance)
            return instance
        }

        /** Dismiss the tooltip for a given anchor view. */
        fun dismiss2(anchorView: View) {
            // The entry is removed at once while the window closes only when the hide animation
            // ends, so isShowing turns false before the tooltip is gone.
            instances[anchorView]?.get()?.dismiss()
            instances.remove(anchorView)
        }

        fun dismissAll() {
            // Each dismiss only starts an animation; by the time dismissWithCallback runs, the map
            // is cleared and it finds no entry to remove.
            instances.values.forEach { it.get()?.dismiss() }
            instances.clear()
        }

        fun isAnyShowing(): Boolean {
            // An entry counts while its tooltip is still reachable; the window's own showing state
            // is not checked, so a tooltip registered but never shown counts too.
            return instances.entries.any { it.value.get() != null }
        }

        fun isShowing(anchorView: View): Boolean {
            return instances[anchorView]?.get() != null
        }

        /* The same registry under the names the callers use. */
        fun create(context: Context, anchorView: View, block: TooltipContext.() -> Unit) = show(context, anchorView, block)
        fun dismiss() = dismissAll()
        fun dismiss(anchorView: View) = dismiss2(anchorView)
        val isShowing: Boolean
            get() = isAnyShowing()
        fun isShownFor(anchorView: View) = isShowing(anchorView)
        fun shouldShowTip(anchorView: View) = isShowing(anchorView)
    }
}
