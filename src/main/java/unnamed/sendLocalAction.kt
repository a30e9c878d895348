package unnamed

import android.content.Intent

/** Broadcasts an intent of [action] inside the app. */
fun v57.sendLocalAction(action: String): Boolean = ud(Intent(action))
