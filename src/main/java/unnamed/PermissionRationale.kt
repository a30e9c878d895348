/*
 * Helpers for launching the app's camera screen and for checking runtime permissions.
 * buildCameraIntent builds an intent for the app's own camera action and carries the two languages
 * as extras. Every rationale check, including isPermissionDenied, goes through
 * ContextPermissionUtils.shouldShowRationale. hasPermission compares the checkSelfPermission
 * result. PermissionRationale re-exposes these as @JvmStatic functions.
 */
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
    // Setting the package limits resolution to this app's own components.
    setPackage(packageName)
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
    // startActivity throws.
    if (this@buildCameraIntent !is Activity) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    putExtra("camera_style", CameraActivity.Style.V4)
    putExtra("camera_source_language", sourceLanguage)
    putExtra("camera_target_language", targetLanguage)
}


/**
 * Returns the negation of shouldShowRationale and does not itself check whether the permission is
 * granted.
 */
fun Activity.isPermissionDenied(permission: String = Manifest.permission.CAMERA): Boolean {
    val check = ContextPermissionUtils.shouldShowRationale(this, permission)
    Logger4.debug("Sky", "permission:$permission:${!check}")
    return !check
}

/**
 * Any result other than PERMISSION_GRANTED gives false.
 */
fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Rationale checks for callers that reach them as PermissionRationale.x(activity, permission),
 * and the camera rationale text naming the two camera languages.
 */
object PermissionRationale {

    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        ContextPermissionUtils.shouldShowRationale(activity, permission)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        shouldShowRequestPermissionRationale(activity, permission)

    @JvmStatic
    fun shouldShow(activity: Activity, permission: String): Boolean =
        shouldShowRequestPermissionRationale(activity, permission)

    /**
     * Uses the same check as the other aliases, with the permission fixed to CAMERA.
     */
    @JvmStatic
    fun shouldShowCameraRationale(activity: Activity): Boolean =
        shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

    /** The camera rationale for translating from [firstLanguage] into [secondLanguage]. */
    @JvmStatic
    fun buildRationale(context: Context, firstLanguage: String, secondLanguage: String): String =
        context.getString(R.string.camera_permission_rationale, firstLanguage, secondLanguage)

    /**
     * Alias of buildRationale with the same argument order, so firstLanguage fills the first
     * format argument.
     */
    @JvmStatic
    fun create(context: Context, firstLanguage: String, secondLanguage: String): String =
        buildRationale(context, firstLanguage, secondLanguage)
}
