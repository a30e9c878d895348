/*
 * Builds and shows a tip bubble on demand. create runs the caller's block on a fresh Builder to
 * collect the text and callbacks; show lays out the bubble's views and opens a PopupWindow below
 * the anchor; dismiss closes it. The window field is set by show and cleared by dismiss, and
 * isShowing reads it.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tip bubble (a PopupWindow) below an anchor view: a text and a "got it" button
 * (id btn_ws_got_it) whose click goes to the builder's click listener.
 */
class TipPopup private constructor(private val context: Context, private val anchor: View?, private val builder: Builder) {

    private var window: PopupWindow? = null

    val isShowing: Boolean get() = window?.isShowing == true

    class Builder {
        internal var text: CharSequence = ""
        internal var onDismiss: (() -> Unit)? = null
        internal var clickListener: ((View) -> Unit)? = null

        fun setText(text: CharSequence) { this.text = text }
        fun setOnDismiss(block: () -> Unit) { onDismiss = block }
        fun setClickListener(listener: (View) -> Unit) { clickListener = listener }
    }

    fun show() {
        // A null anchor makes show a no-op, and a bubble already on screen is not opened a second
        // time.
        val anchor = anchor ?: return
        if (isShowing) return
        // 12 dp converted to pixels; at density 2.0 that is 24 px.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#FF222222"))
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = builder.text
                setTextColor(Color.WHITE)
            })
            addView(Button(context).apply {
                id = ViewIds2.btn_ws_got_it
                setText(android.R.string.ok)
                setOnClickListener { v -> builder.clickListener?.invoke(v) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
            })
        }
        // The last argument makes the window not focusable. The dismiss listener routes every
        // dismissal, including one started by dismiss(), to the builder's onDismiss.
        window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            isOutsideTouchable = true
            setOnDismissListener { builder.onDismiss?.invoke() }
            showAsDropDown(anchor)
        }
    }

    fun dismiss() {
        window?.takeIf { it.isShowing }?.dismiss()
        // Cleared even when the window had already closed, so the next show builds a fresh window.
        window = null
    }

    companion object {
        fun create(context: Context, anchor: View?, block: Builder.() -> Unit): TipPopup =
            TipPopup(context, anchor, Builder().apply(block))
    }
}
