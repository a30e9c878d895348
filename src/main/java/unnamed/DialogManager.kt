/*
 * Shows at most one confirmation bottom sheet at a time and reports the user's choice as an Int
 * through a callback. The cancel button reports 1; the back key, the icon, the confirm button and
 * a tap outside report 0. A weak reference holds the current dialog, and show replaces any earlier
 * one. The dismiss listener clears the reference only while it still points at that same dialog.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.BottomSheetDialogHelper.setFullScreen
import unnamed.BottomSheetDialogHelper.setWindowWidthFraction
import com.lormetia.translatf.R
import java.lang.ref.WeakReference

object DialogManager {

    var currentDialog: WeakReference<Dialog>? = null

    fun dismissCurrent() {
        val dialog = currentDialog?.get()
        if (dialog != null && dialog.isShowing) {
            // Android throws when it dismisses a dialog whose window is no longer attached to the
            // window manager, so the call is skipped then; the reference is cleared either way.
            if (currentDialog?.get()?.window?.decorView?.isAttachedToWindow == true) {
                currentDialog?.get()?.dismiss()
            }
        }
        currentDialog = null
    }

    fun show(activity: Activity, onAction: (Int) -> Unit) {
        try {
            // A dialog already showing for this activity is kept, and the new request, callback
            // included, is dropped.
            if (currentDialog?.get()?.isShowing == true && currentDialog?.get()?.ownerActivity == activity) {
                return
            }
            dismissCurrent()

            val bottomSheetDialog =
                BottomSheetDialog(activity, R.style.Theme_LogoutDialog)
            bottomSheetDialog.setOwnerActivity(activity)
            val binding = DialogConfirmBinding.inflate(activity.layoutInflater)

            bottomSheetDialog.setContentView(binding.root)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                binding.root.fitsSystemWindows = true

            }

            bottomSheetDialog.setCancelable(true)
            bottomSheetDialog.setCanceledOnTouchOutside(true)
            bottomSheetDialog.setFullScreen(false)
            bottomSheetDialog.setWindowWidthFraction(1f)
            bottomSheetDialog.show()

            // Clearing only on an identity match means a late dismiss of an older dialog cannot
            // erase the newer dialog's reference.
            bottomSheetDialog.setOnDismissListener { clearDialogReference(it) }
            currentDialog = WeakReference(bottomSheetDialog)

            bottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
                onBackKey(onAction, dialog, keyCode, event)
            }
            binding.dialogIcon.setOnClickListener { onNegativeClick(onAction, bottomSheetDialog, it) }
            binding.cancelButton.setOnClickListener { onPositiveClick(onAction, bottomSheetDialog, it) }
            binding.confirmButton.setOnClickListener { onNeutralClick(onAction, bottomSheetDialog, it) }
            // touch_outside is the Material bottom sheet's outside area; replacing its listener
            // makes an outside tap report 0 before dismissing.
            val bsd = bottomSheetDialog.findViewById<View>(R.id.touch_outside)
            bsd?.setOnClickListener { view -> onOutsideTouch(onAction, bottomSheetDialog, view) }

        } catch (e: Exception) {
            // Any failure while building or showing is only printed, and onAction is not called.
            e.printStackTrace()
        }
    }

    private fun clearDialogReference(dialog: DialogInterface) {
        if (currentDialog?.get() === dialog) currentDialog = null
    }

    private fun onBackKey(onAction: (Int) -> Unit, bsd: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only the back key's key-up is consumed; other keys and the back key-down return false
        // for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            onAction(0)
            bsd.dismiss()
            return true
        }
        return false
    }

    private fun onNegativeClick(onAction: (Int) -> Unit, bsd: BottomSheetDialog, view: View) {
        onAction(0)
        bsd.dismiss()
    }

    private fun onPositiveClick(onAction: (Int) -> Unit, bsd: BottomSheetDialog, view: View) {
        onAction(1)
        bsd.dismiss()
    }

    private fun onNeutralClick(onAction: (Int) -> Unit, bsd: BottomSheetDialog, view: View) {
        onAction(0)
        bsd.dismiss()
    }

    private fun onOutsideTouch(onAction: (Int) -> Unit, bsd: BottomSheetDialog, view: View) {
        onAction(0)
        bsd.dismiss()
    }
}
