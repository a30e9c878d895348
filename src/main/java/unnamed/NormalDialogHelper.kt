/*
 * Shows one confirmation dialog at a time for the whole app, kept through a weak reference so the
 * dialog isn't held alive after it goes away. show inflates the layout, sets up a full-screen
 * transparent window and shows the dialog. It then registers the dismiss, back-key and button
 * listeners. The dismiss listener clears the shared reference only if it still points at that same
 * dialog. Any exception while building is logged, not thrown.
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
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.getScreenWidth
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setSafeClickListener
import java.lang.ref.WeakReference
import java.util.Objects

// 普通对话框帮助类
object NormalDialogHelper {

    // 存储当前显示的对话框引用
    private var dialogRef: WeakReference<Dialog>? = null

    // 销毁当前对话框
    private fun dismissCurrent() {
        // Dismisses only a dialog that is still showing and attached to its window. The reference
        // is dropped in every case.
        if (dialogRef?.get()?.isShowing == true && dialogRef?.get()?.window?.decorView?.isAttachedToWindow == true)
            dialogRef?.get()?.dismiss()
        dialogRef = null
    }

    // 显示普通对话框
    fun show(activity: Activity, title: String, btnTitle: String, sureClick: () -> Unit) {
        try {
            // 如果对话框已存在且不是同一Activity，则关闭之前的对话框
            if (dialogRef?.get()?.isShowing == true && dialogRef?.get()?.ownerActivity == activity) {
                // 同一Activity已有对话框在显示，直接返回
                Objects.toString(dialogRef?.get())
                Objects.toString(ActivityStack.topActivity)
                // The new title, button text and callback are dropped here; the dialog already
                // showing keeps its own.
                return
            }
            // Reached when nothing is showing or the showing dialog belongs to a different
            // activity.
            dismissCurrent()

            // 使用 AlertDialog.Builder 初始化对话框
            val builder = AlertDialog.Builder(activity)
            val binding = DialogNormalBinding.inflate(activity.layoutInflater)
            builder.setView(binding.root)

            val dialog: AlertDialog = builder.create()
            // The owner activity is what the same-activity check at the top compares against.
            dialog.setOwnerActivity(activity)

            binding.titleView.text = title
            binding.confirmButton.text = btnTitle

            // 设置对话框背景为透明
            dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

            // 配置对话框的窗口属性
            dialog.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // 兼容刘海屏
                    WindowFlagHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
                }
            }

            // 显示对话框
            dialog.show()
            dialog.setCancelable(true)
            dialog.setOnDismissListener {
                onDismiss(it)
            }
            // Stored only after show() returns, so an exception before this point leaves dialogRef
            // null, since dismissCurrent already cleared it.
            dialogRef = WeakReference(dialog)

            // 设置键盘监听器
            dialog.setOnKeyListener { di, keyCode, event ->
                onKey(di, keyCode, event)
            }

            // 设置按钮点击监听
            binding.btnClose.setSafeClickListener {
                onCloseClick(dialog, it)
            }
            binding.confirmButton.setSafeClickListener {
                onConfirmClick(sureClick, dialog, it)
            }

            // 设置对话框的宽度为屏幕宽度
            val attributes = dialog.window!!.attributes
            // The attributes are changed and assigned back to the window after show(), so the
            // dialog spans the screen width.
            attributes?.width = activity.getScreenWidth()
            dialog.window?.attributes = attributes
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("NormalDialog", "NormalDialog error:", e)
        }
    }

    // 对话框消失时的回调
    private fun onDismiss(it: DialogInterface) {
        // The identity check stops a late dismiss of an older dialog from clearing the reference
        // to a newer one.
        if (dialogRef?.get() === it) dialogRef = null
    }

    // 处理按键事件
    private fun onKey(
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // 检测返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Only the up event closes and consumes. The down event returns false and goes to
            // default handling.
            di.dismiss()
            return true
        }
        return false
    }

    // 点击关闭按钮时的处理
    private fun onCloseClick(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

    // 点击确定按钮时的处理
    private fun onConfirmClick(sureClick: () -> Unit, dialog: AlertDialog, it: View) {
        // The callback runs before dismissal, while the dialog is still showing.
        sureClick.invoke()
        dialog.dismiss()
    }

}
