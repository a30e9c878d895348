/*
 * Declares the host operations a caller can use: suspending text translation, suspending
 * remote-config string and boolean lookups, and event logging with flags that choose the
 * destinations. @Keep stops code shrinking from removing or renaming the interface and its
 * methods.
 */
package com.lormetia.translate.app

import android.content.Context
import androidx.annotation.Keep

@Keep
interface AppInterface {
    @Keep
    suspend fun translate(context: Context, text: String, sourceLanguage: String? = null, targetLanguage: String, mode: Int): String

    @Keep
    fun logEvent(context: Context, eventId: String, params: HashMap<String, String> = HashMap(), logToFirebase: Boolean = true, logToAnalytics: Boolean = true)

    @Keep
    suspend fun getStringFromRemoteConfig(context: Context, key : String) : String

    @Keep
    suspend fun getBooleanFromRemoteConfig(context: Context, key : String) : Boolean
}
