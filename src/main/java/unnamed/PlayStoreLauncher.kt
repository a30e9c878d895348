package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lormetia.lib.base.activity.safeStartActivity

/** Handles opening the Play Store listing for an app. */
object PlayStoreLauncher {


    /**
     * Creates the intent to view [storeAppUri] in a new task.
     * If [storeApp] is null, the system picks the app that handles the URI.
     */
    @JvmStatic
    fun buildViewIntent(
        storeApp: String? = null,
        storeAppUri: Uri
    ): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            // NEW_TASK allows starting from a context that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (storeApp != null) {
                setPackage(storeApp)
            }
            data = storeAppUri
        }
    }
    /**
     * Opens the Play Store listing of [packageName].
     * If the Play Store app can't handle it, any app that handles the link is used instead.
     */
    @JvmStatic
    fun Context.openStoreListing(packageName: String) {
        try {
            val intentGooglePlay = buildViewIntent(storeApp = "com.android.vending", storeAppUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            // A null result means no activity in the Play Store package handles the link, so the
            // second intent drops the package restriction.
            val canOpenGooglePlay = intentGooglePlay.resolveActivity(packageManager) != null
            if (canOpenGooglePlay) {
                safeStartActivity(intentGooglePlay)
            } else {
                safeStartActivity(buildViewIntent(storeAppUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        } catch (e: Exception) {
            // Failures are only logged, and the caller gets no signal.
            e.printStackTrace()
        }

    }
}
