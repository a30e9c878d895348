/*
 * Keeps one security-policy confirmation bottom sheet on screen, tracked through a weak reference.
 * show leaves an already visible dialog alone when it belongs to the same activity; otherwise it
 * dismisses any current one, builds and styles a new sheet, then wires the back key, cancel and
 * confirm handlers. Confirm posts a SecurityEvent on the default EventBus, runs the caller's
 * callback and dismisses. Each dismissal clears the reference only if it still points at that
 * dialog.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lormetia.translate.tool.isViewFastClick
import com.lormetia.translatf.R
import unnamed.BottomSheetDialogHelper.setFullScreen
import unnamed.BottomSheetDialogHelper.setWindowBackgroundColor
import unnamed.BottomSheetDialogHelper.setWindowWidthFraction
import java.lang.ref.WeakReference
import java.util.Objects
import org.greenrobot.eventbus.EventBus

object SecurityPolicyDialog {
    /**
     * Weak, so this singleton does not keep a dismissed dialog, or the activity it holds, alive.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    fun show(activity: Activity, sureClick: () -> Unit) {
        try {
            // Only a dialog that is still showing and owned by the same activity stops a new one
            // from being built.
            dialogRef?.get()?.takeIf { it.isShowing }?.let {
                if (it.ownerActivity == activity) {
                    // 当前页面已在展示，不再重复弹出
                    Objects.toString(dialogRef?.get())
                    Objects.toString(ActivityStack.getTopActivity())
                    return
                }
            }

            // A dialog showing for a different activity is closed before the new one is created.
            dismissCurrent()
            val dialog = BottomSheetDialog(activity, R.style.Theme_LogoutDialog)
            dialog.setOwnerActivity(activity)
            val view = SecurityPolicyConfirmBinding.inflate(activity.layoutInflater)
            val rootView = view.root
            dialog.setContentView(rootView)

            // On API 35 and above the root is inset with fitsSystemWindows, and the window's insets
            // controller draws light navigation bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                rootView.fitsSystemWindows = true
                dialog.window?.let { w ->
                    WindowInsetsControllerCompat(w, w.decorView).isAppearanceLightNavigationBars = true
                }
            }

            dialog.setCancelable(true)
            dialog.setFullScreen(false)
            dialog.setWindowWidthFraction(1f)
            dialog.setWindowBackgroundColor(Color.TRANSPARENT)
            dialog.show()

            dialog.setOnDismissListener { clearDialogRef(it) }

            // Stored only after show succeeds; if anything above throws, the catch logs it and no
            // reference is kept.
            dialogRef = WeakReference(dialog)

            dialog.setOnKeyListener { di, keyCode, event ->
                onBackKey(di, keyCode, event)
            }

            view.btnCancel.setOnClickListener { v ->
                onCancelClick(dialog, v)
            }
            view.btnSure.setOnClickListener { v ->
                onSureClick(sureClick, dialog, v)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("---->", "SecurityPolicyDialog error:", e)
        }
    }

    private fun onSureClick(
        sureClick: () -> Unit,
        dialog: BottomSheetDialog,
        it: View,
    ) {
        // Repeated fast taps are ignored, so the event and callback fire once per accepted tap.
        if (it.isViewFastClick()) return
        // Order matters: subscribers get the event before the callback runs, and the dialog closes
        // last.
        EventBus.getDefault().post(SecurityEvent())
        sureClick()
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: BottomSheetDialog, view: View) {
        if (view.isViewFastClick()) return
        dialog.dismiss()

    }

    private fun onBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Key-down passes through unconsumed; only the release dismisses and is consumed, so
            // one press closes the dialog once.
            if (event.action != KeyEvent.ACTION_UP)
                return false
            di.dismiss()
            return true
        }
        return false
    }

    private fun clearDialogRef(di: DialogInterface) {
        // Identity check, so a late dismissal of an older dialog cannot clear the reference to a
        // newer one.
        if (dialogRef?.get() === di) dialogRef = null
    }

    fun dismissCurrent() {
        // Dismisses only a dialog that is showing and whose window is still attached; the
        // reference is cleared either way.
        if (dialogRef?.get()?.takeIf { it.isShowing }?.window?.decorView?.isAttachedToWindow == true) {
            dialogRef?.get()?.dismiss()
        }
        dialogRef = null
    }
}
