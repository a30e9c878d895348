package unnamed

import android.app.Activity
import android.app.Application

/**
 * Asks for the privacy consent on an activity that opens before it was given; once given, the
 * start-up work waiting in AppInitState goes on.
 */
object PrivacyActivityHelper {
    fun attach(app: Application, activity: Activity) {
        (app as? GdprDialogHelper)?.requestConsent(activity) {
            AppInitState.markReady()
            Unit
        }
    }
}
