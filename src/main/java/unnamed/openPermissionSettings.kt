package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Opens this app's details page in the system settings through [launcher]. */
fun Activity.openPermissionSettings(launcher: ActivityResultLauncher<Intent>?) =
    PermissionSettings.openAppDetailSettings(this, launcher)
