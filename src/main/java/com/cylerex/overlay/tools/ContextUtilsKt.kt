/*
 * Helpers for the overlay: a favorite lookup passed on to the application when it implements
 * TtsPlaybackHost, and a TextView setter that takes a color resource id.
 */
package com.cylerex.overlay.tools

import android.app.Application
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import unnamed.TtsPlaybackHost

@Keep
suspend fun isFavorite(application: Application, word: String, sourceLang:String,targetLang:String): Boolean {
    return try {
        // Any other Application type gives false without a lookup.
        application.takeIf { it is TtsPlaybackHost }?.let {
            (it as TtsPlaybackHost).isFavorite(application, word, sourceLang, targetLang)
        } ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        false  // En caso de error, asumimos que no es favorito
    }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(context.resources.getColor(colorRes))
}
