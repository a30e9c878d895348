/*
 * Holds the launchers, dialog and pending callback for one runtime permission request.
 * requestPermission stores the callback and start time before launching, so whoever handles the
 * launcher's result can call done and measure elapsed time. reset clears the launchers, dialog and
 * time but keeps permission and done.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.lormetia.lib.base.dialog.PermissionDialog

data class PermissionDelegate(
    var permission: String,
    var permissionLauncher: ActivityResultLauncher<String>? = null,
    var permissionDialog: PermissionDialog? = null,
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null,

    // 权限请求时间
    var requestPermissionTime: Long = 0,
    var done: ((Boolean) -> Unit)? = null
) {

    fun reset() {
        permissionLauncher = null
        permissionDialog = null
        recordSettingPermissionLauncher = null
        requestPermissionTime = 0L
    }

    // 请求权限
    fun requestPermission(
        context: Context?, done: (isGranted: Boolean) -> Unit
    ) {
        // With a null context nothing is stored or launched, and done is never called.
        if (context != null) {
            this.done = done
            requestPermissionTime = SystemClock.elapsedRealtime()
            permissionLauncher?.launch(permission, ActivityOptionsCompat.makeCustomAnimation(context, 0, 0))
        }
    }
}
