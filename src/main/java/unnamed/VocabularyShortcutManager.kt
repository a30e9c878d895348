/*
 * Asks the launcher to pin a vocabulary shortcut that opens WelcomeActivity with a deep-link URI,
 * and reports whether that shortcut is already pinned. createVocabularyShortcut goes through
 * createShortcutIfAbsent. That method checks pin support and hasShortcut first, then builds the
 * shortcut and a broadcast PendingIntent to ShortcutReceiver, which the system fires once the pin
 * succeeds. The presence checks differ when pinning is unsupported: hasVocabularyShortcut and
 * isVocabularyShortcutReady return true, while hasShortcut returns false.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.lormetia.translate.WelcomeActivity
import com.lormetia.translate.ui.dictionary.transcribe.receiver.ShortcutReceiver
import com.lormetia.translatf.R

/**
 * 定制收藏夹快捷键
 */
class VocabularyShortcutManager {
    /**
     * 创建收藏夹快捷键
     */
    fun createVocabularyShortcut(context: Context) {
        createShortcutIfAbsent(context)
    }

    /**
     * 请求添加快捷键，如果已经有了快捷键，则不再添加
     */
    fun createShortcutIfAbsent(context: Context) {
        // Nothing is requested when the launcher cannot pin or a pinned shortcut with the default
        // id already exists, so repeated calls do not send repeated requests.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)||hasShortcut(context)) return
        val label = context.getString(R.string.vocabulary)
        val intent = Intent(context, WelcomeActivity::class.java).apply {
            action = "com.cylerex.translate.ACTION_FOR_SHORTCUT_VOCABULARY"
            data = Uri.parse("hitranslate://com.lormetia.translate/collect?PAGE_TYPE=105")
        }
        // This id must match the one the presence checks search for among pinned shortcuts.
        val shortcutInfo = ShortcutInfoCompat.Builder(context, "id_shortcut_vocabulary")
            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_vocabulary_desktop_short))
            .setShortLabel(label)
            .setIntent(intent)
            .build()

        val pinShortcutCallbackIntent = Intent(context, ShortcutReceiver::class.java)
        pinShortcutCallbackIntent.action = "com.cylerex.translate.ACTION_FOR_SHORTCUT_VOCABULARY"
        val requestCode = 0
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        // FLAG_IMMUTABLE is needed for apps targeting Android 12 and later.
        val pinShortcutCallbackPendingIntent = PendingIntent.getBroadcast(
            context, requestCode, pinShortcutCallbackIntent, getPendingIntentFlags()
        )

        try {
            // Failures are only printed and the returned boolean is ignored, so callers get no
            // signal whether the request went through.
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pinShortcutCallbackPendingIntent.intentSender)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hasVocabularyShortcut(context: Context): Boolean {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return true
        var hasVocabularyShort = false
        // Only pinned shortcuts count; a dynamic shortcut with the same id is not matched.
        val shortcutInfos = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        if (shortcutInfos.isNotEmpty()) {
            hasVocabularyShort = shortcutInfos.indexOfFirst {
                it.id == "id_shortcut_vocabulary"
            } != -1
        }

        return hasVocabularyShort
    }

    fun isVocabularyShortcutReady(context: Context): Boolean {
        return hasVocabularyShortcut(context)
    }

    fun getPendingIntentFlags(): Int {
        return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }

    /**
     * 判断是否存在指定id的快捷方式
     * @param id 快捷方式的id
     * @return true表示存在，否则恰恰相反
     */
    fun hasShortcut(context: Context, id: String = "id_shortcut_vocabulary"): Boolean {
        var hasVocabularyShort = false
        val isRequestPinSupported = ShortcutManagerCompat.isRequestPinShortcutSupported(context)
        val shortcutInfos = if (isRequestPinSupported) {
            ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        } else {
            null
        }
        if (isRequestPinSupported && !shortcutInfos.isNullOrEmpty()) {
            hasVocabularyShort = shortcutInfos.indexOfFirst {
                it.id == id
            } != -1
        }
        if (hasVocabularyShort) {
            Logger4.log("ShortcutManager", "createVocabularyShortcut 已经创建了快捷键！")
        }
        return hasVocabularyShort
    }

}
