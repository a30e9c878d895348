/*
 * Implements AppDatabaseInterface by forwarding each call to app-wide helpers: event tracking,
 * remote boolean config, favorites storage, translation through the App instance, and speech. The
 * only state is the tts engine. It is built on the first speak call and reused afterward, so
 * speech always runs from the engine's state callback rather than directly.
 */
package com.lormetia.translate.ui.setting.lockscreen

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.translate.App
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lockscreen.AppDatabaseInterface
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.tool.ReportClientHelper
import java.util.Locale
import unnamed.AbTestHelper
import unnamed.TtsEngine

@Keep
class AppDatabaseImpl : AppDatabaseInterface {
    /**
     * Null until the first speak call; after that every request reuses this engine.
     */
    private var tts: TtsEngine? = null

    /**
     * When the engine reports ready, this call only stops it. Text is spoken only while isReady is
     * false and a language tag is present.
     */
    private fun speakTxt(text: String, language: String?) {
        val engine = tts ?: return
        if (engine.isReady()) {
            engine.stop()
        } else {
            if (language != null)
                engine.speak(text, language, false)
        }
    }

    override fun logEvent(context: Context, eventId: String, params: HashMap<String, String>) {
        EventTracker.trackEvent(context, eventId, params)
    }

    override suspend fun getBooleanFromRemoteConfig(context: Context, key: String): Boolean {
        return AbTestHelper.getBoolean(context, key)
    }

    override suspend fun insertFavorite(
        context: Context,
        original: String,
        translation: String,
        sl: String,
        tl: String
    ) {
        FavoritesDaoHelper.addFavorites(
            context.applicationContext,
            original,
            translation,
            sl,
            tl
        )
    }

    override suspend fun deleteFavorite(
        context: Context,
        original: String,
        translation: String,
        sl: String,
        tl: String
    ) {
        // Only the original text and the two language codes are passed to the removal call; the
        // translation argument is not.
        FavoritesDaoHelper.cancelFavorites(
            context.applicationContext,
            original,
            sl,
            tl
        )
    }

    override suspend fun translate(
        context: Context,
        query: String,
        translateFrom: String?,
        translateTo: String,
        priority: Int?,
        retry: Int
    ): String {
        // Reports every request before translating. A null source language is reported as an empty
        // string.
        ReportClientHelper.onReport(
            "AppDatabaseImpl",
            translateFrom ?: "",
            translateTo,
            retry,
            null,
            query,
            ""
        )
        // Returns an empty string when the application context is not App or gives no result.
        return (context.applicationContext as? App)?.translateInternal(
            query,
            translateFrom,
            translateTo,
            retry,
            "module_lockscreen",
            priority
        ) ?: ""
    }

    /**
     * The first call builds the engine and speaks once its init callback reports success. Later
     * calls replace the state listener instead, and that listener speaks whatever flag it
     * receives.
     */
    override suspend fun speak(context: Context, text: String, locale: Locale) {
        if (tts == null) {
            tts = SystemTts(context.applicationContext) { isSuc ->
                if (isSuc) {
                    speakTxt(text, locale.toLanguageTag())
                }
            }
        } else {
            tts?.setOnStateListener { isSuc -> speakTxt(text, locale.toLanguageTag()) }
        }
    }
}
