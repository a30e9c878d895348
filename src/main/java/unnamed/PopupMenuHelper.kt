/*
 * Shows a one-entry popup below an anchor view through one shared instance, and reports a tap on
 * the entry as MENU_TYPE_DEFAULT. The popup field holds the window now on screen; each new show
 * first dismisses it, so at most one menu is open.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The long-press menu of a list row: one entry in a popup under the anchor (by default "Delete");
 * a tap on it closes the popup and calls back with [MENU_TYPE_DEFAULT].
 */
class PopupMenuHelper private constructor() {
    private var popup: PopupWindow? = null

    fun createMenu(): PopupMenuHelper = this

    fun showAt(context: Context, anchor: View, text: String, onClick: () -> Unit): Boolean =
        showPopup(context, anchor, text) { onClick() }

    fun showPopupMenu(context: Context, anchor: View, onClick: (Int) -> Unit): Boolean =
        showPopup(context, anchor, null, 0, 0, onClick)

    fun showPopup(
        context: Context,
        anchor: View,
        text: String? = null,
        xOffset: Int = 0,
        yOffset: Int = 0,
        onClick: (Int) -> Unit
    ): Boolean {
        popup?.dismiss()
        // 12 dp in pixels: at density 2.0 this is 24, giving 24 px of padding top and bottom and
        // 48 px at the sides.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val item = TextView(context).apply {
            this.text = text ?: context.getString(R.string.popup_menu_delete)
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            setPadding(padding * 2, padding, padding * 2, padding)
        }
        // -2 is WRAP_CONTENT for both sizes; focusable true, with outside touch on, lets a tap
        // outside the window dismiss it.
        val window = PopupWindow(item, -2, -2, true)
        window.isOutsideTouchable = true
        item.setOnClickListener {
            window.dismiss()
            onClick(MENU_TYPE_DEFAULT)
        }
        // Clears the field only while it still points at this window, so a late dismiss of an
        // older window cannot drop a newer one.
        window.setOnDismissListener { if (popup === window) popup = null }
        popup = window
        window.showAsDropDown(anchor, xOffset, yOffset, Gravity.START)
        return true
    }

    companion object {
        const val MENU_TYPE_DEFAULT = 0

        /**
         * Renames the property's JVM getter so it does not clash with the getInstance function
         * below.
         */
        @get:JvmName("instanceLazy")
        val instance: PopupMenuHelper by lazy { PopupMenuHelper() }

        @JvmStatic
        fun getInstance(): PopupMenuHelper = instance
    }
}
