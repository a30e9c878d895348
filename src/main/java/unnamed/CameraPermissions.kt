package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.cylerex.translate.activity.CameraPermissions as CameraScreenPermissions

/** The camera screens' permissions (the camera's own list) and whether they are all held. */
object CameraPermissions {
    fun permissions(): Array<String> = CameraScreenPermissions.getCameraPermissions()

    fun isGranted(context: Context): Boolean = permissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
