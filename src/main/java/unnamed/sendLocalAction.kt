package unnamed

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Broadcasts an intent of [action] inside the app. */
fun LocalBroadcastManager.sendLocalAction(action: String): Boolean = sendBroadcast(Intent(action))
