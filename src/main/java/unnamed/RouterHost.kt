package unnamed

import android.content.Intent
import android.net.Uri

/** A screen that a deep link's route is handed to. */
interface RouterHost {
    fun toRouter(uri: Uri?, intent: Intent?)
}
