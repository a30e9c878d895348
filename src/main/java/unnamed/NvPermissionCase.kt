/*
 * A lazily created singleton checks and requests the earphone-discovery permissions. Both methods
 * read the same version-chosen list, so a check and the request that follows it cover the same
 * set.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/** The permissions Bluetooth discovery of earphones needs on this Android version. */
class NvPermissionCase private constructor() {

    companion object {
        private val instance: NvPermissionCase by lazy { NvPermissionCase() }

        fun instance(): NvPermissionCase = instance
    }

    /**
     * The list is recomputed on each read: API 31 (S) and later need scan and connect, while
     * earlier versions need only fine location.
     */
    private val permissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * This is true only when every permission in the list is granted; one denied entry makes it
     * false.
     */
    fun hasPermissions(context: Context): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(context: Context, launcher: ActivityResultLauncher<Array<String>>) {
        launcher.launch(permissions)
    }
}
