/*
 * Opens the system chooser to share plain text from any Context, returning false only when an
 * ActivityNotFoundException is raised.
 */
package unnamed

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

fun Context.shareText(
    text: String,
    subject: String = ""
): Boolean {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        val createIntent = Intent.createChooser(shareIntent, null)
        // The receiver can be a Context that is not an Activity, and starting an activity from one
        // needs a new task.
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The fixed request code 100 together with FLAG_CANCEL_CURRENT cancels any earlier pending
        // share with the same code before this one is created.
        val pendingIntent = PendingIntent.getActivity(
            this,
            100,
            createIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        pendingIntent.send()
        return true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        return false
    }
}
