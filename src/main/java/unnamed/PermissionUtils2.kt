/*
 * Answers two permission questions. isPermissionGranted compares ContextCompat's self-check with
 * PERMISSION_GRANTED. isPermissionDeniedAllowed logs and returns the inverse of
 * ContextPermissionUtils' rationale check for the given activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat

object PermissionUtils2 {
    fun isPermissionGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED


    fun isPermissionDeniedAllowed(context: Activity, permission: String): Boolean {
        val deniedAllowed = !ContextPermissionUtils.shouldShowRequestPermissionRationale(context, permission)
        Log.i("PermissionUtils", "isPermissionDenyAllow permission:$permission:$deniedAllowed")
        return deniedAllowed
    }
}
