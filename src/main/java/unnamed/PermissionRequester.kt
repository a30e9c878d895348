/*
 * Builds a PermissionRequestState for one Fragment and permission, then routes both activity
 * results back into it. buildPermissionState creates the guidance dialog and registers a
 * permission launcher and a settings launcher. This object reads the state's callback and
 * requestTime but never sets them. Returning from settings closes the dialog and reports the
 * current grant status.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.lormetia.lib.base.dialog.PermissionDialog

/**
 * 权限请求辅助类。
 * 自身无状态，状态保存在 [PermissionRequestState] 中。
 */
internal object PermissionRequester {

    /** 处理权限请求结果：已授予则回调，否则按条件显示引导弹窗 */
    private fun handleRequestResult(
        state: PermissionRequestState,
        fragment: Fragment,
        permission: String,
        granted: Boolean,
    ) {
        if (granted) {
            state.callback?.invoke(true)
        } else {
            // A denial arriving within 300 ms of requestTime, with the permission still denied,
            // shows the dialog. For example, 120 ms shows it, while 800 ms reports false.
            val elapsed = SystemClock.elapsedRealtime() - state.requestTime
            if (elapsed > 300L || !fragment.requireActivity().isPermissionDenied(permission)) {
                state.callback?.invoke(false)
                return
            }

            state.dialog?.show()
        }
    }

    // ===================== 初始化 & 处理结果 =====================

    /**
     * 构建权限请求的状态对象，包含权限弹窗、打开设置 launcher 和权限请求 launcher。
     */
    fun buildPermissionState(fragment: Fragment, permission: String): PermissionRequestState {
        val state = PermissionRequestState(permission)
        // Without a context, no dialog or launcher is created, and the state holds only the
        // permission.
        val context = fragment.context ?: fragment.activity ?: return state

        val permissionText = when (permission) {
            Manifest.permission.RECORD_AUDIO -> "[RECORD_AUDIO]"
            else -> ""
        }

        val permissionDialog = PermissionDialog(context, context.getString(R.string.need_permission_reminder, permissionText)).apply {
            // Back presses and outside touches cannot close the dialog, so only its two buttons
            // can.
            setCancelable(false)
            setPerClickListener(PermissionDialogListener(state, context))
        }

        state.dialog = permissionDialog
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // so this builder must run that early.
        state.settingsLauncher = fragment.registerForActivityResult(createStartActivityContract()) {
            handleSettingsResult(state, context, permission)
        }
        state.requestLauncher = fragment.registerForActivityResult(createRequestPermissionContract()) {
            handleRequestResult(state, fragment, permission, it)
        }
        return state
    }

    /** 处理系统设置返回结果：关闭引导弹窗并回调当前授权状态 */
    private fun handleSettingsResult(
        state: PermissionRequestState,
        context: Context,
        permission: String,
    ) {
        // Clearing the dialog makes any later state.dialog?.show() a no-op.
        state.dialog?.let { it.dismiss(); state.dialog = null }
        state.callback?.invoke(context.hasPermission(permission))
    }
}
