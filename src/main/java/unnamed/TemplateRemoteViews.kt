package unnamed

import android.app.PendingIntent

/** The actions of the island card and capsule; [startPlay] is null while there is nothing to play. */
data class TemplateRemoteViews(
    val clickCard: PendingIntent,
    val clickClose: PendingIntent,
    val startRecord: PendingIntent,
    val startPlay: PendingIntent?,
    val clickCapsule: PendingIntent,
)
