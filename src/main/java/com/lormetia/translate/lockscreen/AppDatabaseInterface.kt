/*
 * Defines the calls the lockscreen code makes for translation, remote boolean flags, event
 * logging, favorites and speech. The interface and each member carry @Keep. All calls except
 * logEvent are suspend functions, and each one takes a Context.
 */
package com.lormetia.translate.lockscreen

import android.content.Context
import androidx.annotation.Keep
import java.util.HashMap
import java.util.Locale

@Keep
interface AppDatabaseInterface {

    /**
     * fromLanguage is the only optional language, and toLanguage must always be passed.
     */
    @Keep
    suspend fun translate(context: Context, query: String, fromLanguage: String? = null, toLanguage: String, id: Int?, textType: Int): String

    @Keep
    suspend fun getBooleanFromRemoteConfig(context: Context, key: String): Boolean

    /**
     * The default map is built fresh on each call that omits params.
     */
    @Keep
    fun logEvent(context: Context, name: String, params: HashMap<String, String> = hashMapOf())

    @Keep
    suspend fun insertFavorite(context: Context, sourceText: String, translatedText: String, sourceLanguage: String, targetLanguage: String)

    @Keep
    suspend fun deleteFavorite(context: Context, sourceText: String, translatedText: String, sourceLanguage: String, targetLanguage: String)

    @Keep
    suspend fun speak(context: Context, query: String, locale: Locale)

}
