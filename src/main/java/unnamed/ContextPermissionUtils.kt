/*
 * Static wrappers, callable from Java, that pass each call straight to AndroidX permission
 * helpers.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/** Runtime permission checks and requests, through AndroidX's ActivityCompat. */
object ContextPermissionUtils {
    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns at once; the result arrives later in the activity's onRequestPermissionsResult with
     * the same requestCode.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode)

    /**
     * True after an earlier denial without "don't ask again"; false before the first request and
     * after a permanent denial.
     */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        shouldShowRequestPermissionRationale(activity, permission)
}
