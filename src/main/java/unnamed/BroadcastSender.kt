/*
 * Extension helpers for local broadcasts and pending-intent flags, plus an object whose JvmStatic
 * methods forward to them for Java callers. sendAction and sendBroadcast both wrap the action in a
 * bare Intent and send it through the given LocalBroadcastManager.
 */
@file:JvmName("BroadcastSenderFunctions")

package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Returns false for every context, so isTimeLimited and isTimeLimitReached also return false.
 */
val Context.isAvailable: Boolean
    get() {
        return false
    }

val getPendingIntentFlags: Int
    get() {
        return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }

fun LocalBroadcastManager.sendAction(action: String) {
    sendBroadcast(Intent(action))
}

/** The helpers above for callers that name them by this file's class. */
object BroadcastSender {
    @JvmStatic
    fun sendAction(dispatcher: LocalBroadcastManager, action: String) = dispatcher.sendAction(action)

    @JvmStatic
    fun sendBroadcast(dispatcher: LocalBroadcastManager, action: String) = dispatcher.sendAction(action)

    @JvmStatic
    fun getFlags(): Int = getPendingIntentFlags

    @JvmStatic
    fun isTimeLimited(context: Context): Boolean = context.isAvailable

    @JvmStatic
    fun isTimeLimitReached(context: Context): Boolean = context.isAvailable
}
