/*
 * Shows a tip bubble for an anchor view and keeps at most one recorded bubble per anchor. create
 * fills a Builder from a block, and show asks the Builder to build and place the PopupWindow. show
 * then records the popup in the shared shown map. The window's dismiss listener removes that
 * record and runs the caller's onDismiss.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

/**
 * A tip bubble (a PopupWindow) anchored on a view: its content is a binding, placed below the
 * anchor (above it in multi-capture mode) at the builder's offsets. Shown popups are kept per
 * anchor so that they can be dismissed by anchor or all at once.
 */
class CustomTipPopup private constructor(private val context: Context, private val anchor: View, private val builder: Builder) {

    val binding: ViewBinding? get() = builder.binding

    private var window: PopupWindow? = null

    class Builder {
        var binding: ViewBinding? = null
            private set
        private var gravity = Gravity.NO_GRAVITY
        private var xOffset = 0
        private var yOffset = 0
        private var multiMode = false
        private var outsideTouchable = false
        private var focusable = false
        private var dismissOnClick = false
        private var onDismiss: (() -> Unit)? = null

        fun setContent(binding: ViewBinding) { this.binding = binding }
        fun setBinding(binding: ViewBinding) { this.binding = binding }
        fun setGravity(gravity: Int) { this.gravity = gravity }
        /**
         * setOffset and setYOffset both write yOffset, so whichever is called last wins.
         */
        fun setOffset(offset: Int) { yOffset = offset }
        fun setXOffset(offset: Int) { xOffset = offset }
        fun setYOffset(offset: Int) { yOffset = offset }
        fun setMultiMode(multiMode: Boolean) { this.multiMode = multiMode }
        fun setOutsideTouchable(touchable: Boolean) { outsideTouchable = touchable }
        /**
         * Turning dismissal on also makes the window focusable, but turning it off leaves
         * focusable as it was. For example, setFocusable(true) followed by
         * setDismissOnTouchOutside(false) keeps the window focusable.
         */
        fun setDismissOnTouchOutside(dismiss: Boolean) { outsideTouchable = dismiss; focusable = focusable || dismiss }
        fun setFocusable(focusable: Boolean) { this.focusable = focusable }
        fun setDismissOnClick(dismiss: Boolean) { dismissOnClick = dismiss }
        fun setOnDismiss(block: () -> Unit) { onDismiss = block }

        internal fun open(popup: CustomTipPopup, anchor: View): PopupWindow? {
            val content = binding?.root ?: return null
            val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable)
            window.isOutsideTouchable = outsideTouchable
            window.setOnDismissListener { shown.remove(anchor); onDismiss?.invoke() }
            if (dismissOnClick) content.setOnClickListener { popup.dismiss() }
            if (multiMode) {
                // In multi mode the content is measured first so its height is known.
                // showAsDropDown starts below the anchor, so the offset lifts the bubble past the
                // anchor and its own height. Example: anchor 100 px, content 40 px and yOffset 8
                // give y = -148, which puts the bubble's bottom 8 px above the anchor's top. A
                // larger yOffset moves the bubble up here but down in the other mode.
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                window.showAsDropDown(anchor, xOffset, -(anchor.height + content.measuredHeight + yOffset), gravity)
            } else {
                window.showAsDropDown(anchor, xOffset, yOffset, gravity)
            }
            return window
        }
    }

    fun show() {
        if (window?.isShowing == true) return
        // The previous popup for this anchor is removed from the map before it is dismissed and
        // before this one is stored, so its dismiss listener's remove(anchor) cannot drop the new
        // entry.
        shown.remove(anchor)?.dismiss()
        window = builder.open(this, anchor)
        if (window != null) shown[anchor] = this
    }

    fun showPopup() = show()

    fun dismiss() {
        window?.takeIf { it.isShowing }?.dismiss()
        window = null
    }

    companion object {
        private val shown = LinkedHashMap<View, CustomTipPopup>()

        fun create(context: Context, anchor: View, block: (Builder) -> Unit): CustomTipPopup =
            CustomTipPopup(context, anchor, Builder().also(block))

        /** For a container (the floating ball's), the builder is the block's receiver. */
        @JvmName("createIn")
        fun create(context: Context, container: ViewGroup, block: Builder.() -> Unit): CustomTipPopup =
            CustomTipPopup(context, container, Builder().apply(block))

        fun dismiss(anchor: View) {
            shown[anchor]?.dismiss()
        }

        fun dismissAll() {
            // The values are copied to a list first, because each dismiss fires a listener that
            // removes its entry from shown while the values would still be iterated.
            shown.values.toList().forEach { it.dismiss() }
        }
    }
}
