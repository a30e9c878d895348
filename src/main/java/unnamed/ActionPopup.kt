/*
 * Shows one dropdown menu of device actions below an anchor view, through one shared instance from
 * getInstance. show checks its inputs and turns any exception into false. showPopup first
 * dismisses any menu already open, inflates and styles the content, and wires the callbacks in
 * config. It then stores the window in popupWindow before showing it. A click on an item dismisses
 * the menu and then passes that item's view id to its callback.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import kotlin.LazyThreadSafetyMode

class ActionPopup {
    /**
     * Holds the window now shown. dismiss resets it to null, so only one window is tracked at a
     * time.
     */
    var popupWindow: PopupWindow? = null

    companion object {
        /**
         * SYNCHRONIZED makes first calls to getInstance from several threads share one instance.
         */
        private val lazyInstance: Lazy<ActionPopup> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        fun getInstance(): ActionPopup {
            return lazyInstance.value
        }

        private fun createInstance(): ActionPopup {
            return ActionPopup()
        }
    }

    /**
     * Returns true only when context and view are both non-null and showPopup finishes without
     * throwing. Any exception is printed and gives false.
     */
    fun show(context: Context?, view: View?, onDisconnectClick: ((Int) -> Unit)?, onDeleteClick: ((Int) -> Unit)?): Boolean {
        if (context != null) {
            val anchorView = view ?: return false

            try {
                showPopup(context, anchorView, onDisconnectClick, onDeleteClick)
                return true

            } catch (ex: Exception) {
                ex.printStackTrace()

            }
        }
        return false
    }

    fun dismiss() {
        try {
            if (this.popupWindow?.isShowing == true) {
                this.popupWindow?.dismiss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Cleared in finally, so a dismiss that throws still leaves no stale window for the
            // next showPopup.
            popupWindow = null
        }
    }

    fun showPopup(context: Context, anchorView: View, onDisconnectClick: ((Int) -> Unit)?, onDeleteClick: ((Int) -> Unit)?) {
        // Closing the previous window first keeps two menus from stacking, since popupWindow is
        // overwritten below.
        this.dismiss()
        val binding = PopDeviceBinding.inflate(ContextUtils.layoutInflater(context))
        val popup = PopupWindow(context, null, 0, R.style.OsListPopupWindowStyle)
        // Both measure specs are 0, which is UNSPECIFIED, so the content is measured at its
        // natural size.
        binding.root.measure(0, 0)
        popup.contentView = binding.root
        popup.isOutsideTouchable = true

        val radiusRaw = getDimension(AppDimen.tab_corner_radius_12)
        val radius = radiusRaw
        applyOutlineProvider(MyViewOutlineProvider(radius), binding.root)

        config(binding, onDisconnectClick, onDeleteClick)

        this.popupWindow = popup
        popup.showAsDropDown(anchorView)

    }

    private fun onDisconnectClicked(popup: ActionPopup, onDisconnectClick: ((Int) -> Unit)?, view: View) {
        popup.dismiss()
        onDisconnectClick?.invoke(ViewIds2.tv_disconnect)
    }

    private fun onDeleteClicked(popup: ActionPopup, onDeleteClick: ((Int) -> Unit)?, view: View) {
        popup.dismiss()
        onDeleteClick?.invoke(ViewIds2.tv_delete)
    }

    private fun config(binding: PopDeviceBinding, onDisconnectClick: ((Int) -> Unit)?, onDeleteClick: ((Int) -> Unit)?) {
        binding.disconnectText.setOnClickListener { view ->
            onDisconnectClicked(this, onDisconnectClick, view)
        }
        // The disconnect item and its divider line are shown only when a disconnect callback is
        // given. The delete item keeps its inflated visibility.
        binding.disconnectText.visibility = if (onDisconnectClick != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.line.visibility = if (onDisconnectClick == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.deleteText.setOnClickListener { view ->
            onDeleteClicked(this, onDeleteClick, view)
        }
    }

}
