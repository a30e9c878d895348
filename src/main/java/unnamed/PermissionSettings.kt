package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettings

/** Opens the app's page in the system settings, where a denied permission can be granted. */
object PermissionSettings {
    fun openSettings(activity: Activity, launcher: ActivityResultLauncher<Intent>?) = openAppDetailsSettings(activity, launcher)

    fun openAppDetailSettings(activity: Activity, launcher: ActivityResultLauncher<Intent>?) = openAppDetailsSettings(activity, launcher)
}
