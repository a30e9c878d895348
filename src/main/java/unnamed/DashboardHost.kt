package unnamed

import android.content.Intent
import android.net.Uri

/**
 * A main-screen tab that a deep link can be routed into.
 */
interface DashboardHost {
    fun toRouter(uri: Uri?, intent: Intent?)
}
