package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.cylerex.translate.activity.CameraActivity

fun Context.buildCameraIntent(
    sourceLanguage: String?, targetLanguage: String?
) = Intent("com.cylerex.translate.CAMERA").apply {
    // Limits the intent to this app's own package.
    setPackage(packageName)
    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (this@buildCameraIntent !is Activity) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    putExtra("camera_style", CameraActivity.Style.V4)
    putExtra("camera_source_language", sourceLanguage)
    putExtra("camera_target_language", targetLanguage)
}


/**
 * True whenever ContextPermissionUtils says no rationale should be shown.
 */
fun Activity.isPermissionDenied(permission: String = Manifest.permission.CAMERA): Boolean {
    val check = ContextPermissionUtils.shouldShowRationale(this, permission)
    Logger4.debug("Sky", "permission:$permission:${!check}")
    return !check
}

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
