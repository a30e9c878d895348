/*
 * Handles the guidance dialog's buttons through the shared PermissionRequestState. OK opens the
 * app settings via the state's settings launcher and does nothing if none is registered. Cancel
 * dismisses the dialog.
 */
package unnamed

import android.content.Context
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.manager.RouterManager

/**
 * 权限引导弹窗的回调处理。
 */
internal class PermissionDialogListener(
    private val state: PermissionRequestState,
    private val context: Context,
) : PermissionDialog.ClickCallback {
    override fun onOkClick() {
        val launcher = state.settingsLauncher ?: return
        RouterManager.openAppSettings(context, launcher)
    }
    override fun onCancelClick() {
        state.dialog?.dismiss()
    }
}
