package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * The local chat's entry: it asks for what the chat needs (the microphone, whose voice is sent to the
 * peer) and runs the session through [LocalServerManager].
 */
class LocalChatManager private constructor() {
    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    fun hasPermissions(activity: Activity): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(activity: Activity, launcher: ActivityResultLauncher<Array<String>>) {
        launcher.launch(permissions)
    }

    fun startServer() = LocalServerManager.getInstance().startServer()

    fun addListener(listener: LocalServerListener) = LocalServerManager.getInstance().addListener(listener)

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { LocalChatManager() }

        @JvmStatic
        fun getInstance(): LocalChatManager = instance
    }
}
