package unnamed

import android.app.Activity
import android.content.Intent
import androidx.core.app.ShareCompat

/** Finds the app that shared content to this app. */
object SourcePackageResolver {
    class Builder(private val activity: Activity, private val intent: Intent) {
        /** The sharing app's package, null when the share does not say. */
        fun resolve(): String? = ShareCompat.IntentReader(activity, intent).callingPackage
    }
}
