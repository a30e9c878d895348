package unnamed

import android.Manifest
import android.app.Activity

/** Whether the system would show the rationale for [permission]: the user has denied it once. */
fun Activity.shouldShowRationale(permission: String): Boolean =
    ContextPermissionUtils.shouldShowRationale(this, permission)

fun Activity.shouldShowCameraRationale(): Boolean = shouldShowRationale(Manifest.permission.CAMERA)
