/*
 * Manages a pinned launcher shortcut that opens TranscribeActivity, through one lazily created
 * instance. hasShortcut and pinShortcut both look up pinned shortcuts by the id
 * "id_shortcut_transcribe". pinShortcut asks the launcher to pin a new shortcut only when none
 * exists, and passes a broadcast to ShortcutReceiver as the confirmation callback.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.receiver.ShortcutReceiver

class TranscribeShortcutHelper {
    companion object {
        /**
         * Renamed on the JVM so that the delegated property's getter does not clash with
         * getInstance(). SYNCHRONIZED makes racing threads share a single instance.
         */
        @get:JvmName("instanceLazy")
        private val instance: TranscribeShortcutHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TranscribeShortcutHelper()
        }

        fun getInstance() = instance
    }

    fun hasShortcut(context: Context): Boolean {
        // Reports true when pinning is unsupported. Otherwise it is true only if a pinned shortcut
        // has the id, so an empty list gives false.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return true
        val pinShortcutInfoList = context.let { ShortcutManagerCompat.getShortcuts(it, ShortcutManagerCompat.FLAG_MATCH_PINNED) }
        if (pinShortcutInfoList.isNotEmpty()) {
            val index = pinShortcutInfoList.indexOfFirst { it.id == "id_shortcut_transcribe" }
            return index != -1
        }
        return false
    }

    fun pinShortcut(context: Context) {
        val enable = ShortcutManagerCompat.isRequestPinShortcutSupported(context)
        if (enable) {
            // The shortcut's label comes from R.string.conversation.
            val shortcutNewShortcut:String = context.resources.getString(R.string.conversation)
            val pinShortcutInfoList = context.let { ShortcutManagerCompat.getShortcuts(it, ShortcutManagerCompat.FLAG_MATCH_PINNED) }
            if (pinShortcutInfoList.isNotEmpty()) {
                val index = pinShortcutInfoList.indexOfFirst { it.id == "id_shortcut_transcribe" }
                if (index != -1) return
            }
            val intent = Intent(context, TranscribeActivity::class.java).apply { action = "com.cylerex.translate.ACTION_FOR_SHORTCUT_TRANSCRIBE" }
            val shortcut = ShortcutInfoCompat.Builder(context, "id_shortcut_transcribe")
                .setIcon(
                    IconCompat.createWithResource(
                        context,
                        R.drawable.ic_transcribe_desktop_short
                    )
                )
                .setShortLabel(shortcutNewShortcut)
                .setIntent(intent)
                .build()
            val intentCallback = Intent(context, ShortcutReceiver::class.java).apply { action = "com.cylerex.translate.ACTION_FOR_SHORTCUT_TRANSCRIBE" }
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse and update one
            // PendingIntent. FLAG_IMMUTABLE is required on Android 12 and later.
            val callbackIntent = PendingIntent.getBroadcast(context, 0, intentCallback, getPendingIntentFlags())

            try {
                // Any exception is printed and swallowed, so a failed request leaves no shortcut
                // and throws nothing to the caller.
                ShortcutManagerCompat.requestPinShortcut(context, shortcut, callbackIntent.intentSender)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getPendingIntentFlags(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
