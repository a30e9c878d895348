package unnamed

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.lormetia.lib.base.activity.isTranssionDevice

/**
 * Device checks and the small system actions that several screens share: the clipboard, the
 * app's settings pages, copying extras between intents and delayed work on the main thread.
 */
object FeatureFlags {

    /** True on the maker's own devices. */
    @JvmStatic
    fun isTranOn(): Boolean = isTranssionDevice()

    /** True while the device is driven by a test monkey: no purchase offers are shown then. */
    @JvmStatic
    fun isRestricted(): Boolean = ActivityManager.isUserAMonkey()

    @JvmStatic
    fun copyToClipboard(context: Context, text: CharSequence?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /** Opens this app's details page in the system settings through the launcher, so that the caller learns when the user comes back. */
    @JvmStatic
    fun launchAppSettings(context: Context, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        try {
            if (launcher != null) launcher.launch(intent) else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Logger2.e("FeatureFlags", "no settings page", e)
        }
    }

    @JvmStatic
    fun launchSettings(context: Context, launcher: ActivityResultLauncher<Intent>?) = launchAppSettings(context, launcher)

    @JvmStatic
    fun openPermissionSettings(context: Context, launcher: ActivityResultLauncher<Intent>?) = launchAppSettings(context, launcher)

    @JvmStatic
    fun openDetailSettings(context: Context, launcher: ActivityResultLauncher<Intent>?) = launchAppSettings(context, launcher)

    /**
     * Called a moment after the system's overlay permission page has been opened: shows the
     * overlay guide (AccessGuideActivity, ACTION_OVERLAY_GUIDE) on top of it.
     */
    @JvmStatic
    fun onOverlaySettingsOpened(context: Context) {
        context.startActivity(
            Intent("ACTION_OVERLAY_GUIDE")
                .setClassName(context, "com.lormetia.translate.ui.dictionary.transcribe.permission.AccessGuideActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Opens the system accessibility settings; the result comes back to the fragment under requestCode. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun requestAccessibilityFromFragment(fragment: Fragment, requestCode: Int) {
        try {
            fragment.startActivityForResult(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode)
        } catch (e: Exception) {
            Logger2.e("FeatureFlags", "no accessibility settings", e)
        }
    }

    /** Copies every extra of from into to. */
    @JvmStatic
    fun copyIntentExtras(from: Intent, to: Intent) {
        from.extras?.let { to.putExtras(it) }
    }

    @JvmStatic
    fun runDelayed(delayMillis: Long, block: () -> kotlin.Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
    }
}
