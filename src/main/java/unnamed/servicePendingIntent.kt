package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lormetia.translate.island.asr.IslandClickService

/**
 * A PendingIntent that delivers [intent] (a "ht_island_action_*" button action) to
 * [IslandClickService]; intents with different actions get separate PendingIntents.
 */
fun Context.getServicePendingIntent(intent: Intent, requestCode: Int = 0): PendingIntent =
    PendingIntent.getService(
        this,
        requestCode,
        intent.setClass(this, IslandClickService::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
