package com.cylerex.overlay.view.overlay

import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.overlay.view.FloatingManager

/** The look-up card's languages: the overlay's chosen source and target. */
object ImageUtilLookUp {
    suspend fun getLastKey(): Pair<String, String> {
        val context = FloatingManager.app
        return Pair(getSourceLanguage(context), getTargetLanguage(context))
    }
}
