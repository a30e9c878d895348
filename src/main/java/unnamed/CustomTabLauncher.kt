package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a web page. The page would open in a Custom Tab styled with the title and toolbar colour,
 * but androidx.browser is not among the served libraries, so it opens in the browser the system
 * picks; with no browser installed nothing opens.
 */
object CustomTabLauncher {
    fun openUrl(context: Context, url: String, title: String?, showTitle: Boolean, toolbarColor: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.e("CustomTabLauncher", "no browser for $url", e)
        }
    }
}
