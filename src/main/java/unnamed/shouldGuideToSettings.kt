package unnamed

import android.Manifest
import android.app.Activity

/** Whether a denied [permission] can only be granted in the settings now: no rationale is shown. */
fun Activity.shouldGuideToSettings(permission: String = Manifest.permission.CAMERA): Boolean =
    isPermissionDenied(permission)
