package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Hands an app link (hitranslate://…) on to this app's screen that routes it, the main screen. */
object DeepLinkHandler {
    /** Links of other schemes, and no link, are left alone. */
    fun handle(activity: Activity, uri: Uri?) {
        if (uri?.scheme != "hitranslate") return
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName))
    }
}
