package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.lormetia.lib.base.dialog.PermissionDialog

/**
 * What PermissionRequester keeps for one permission: the result callback, when the request was
 * made, the guide dialog and the settings and request launchers.
 */
internal class PermissionRequestState(val permission: String) {
    var callback: ((Boolean) -> Unit)? = null
    var requestTime: Long = 0L
    var dialog: PermissionDialog? = null
    var settingsLauncher: ActivityResultLauncher<Intent>? = null
    var requestLauncher: ActivityResultLauncher<String>? = null
}
