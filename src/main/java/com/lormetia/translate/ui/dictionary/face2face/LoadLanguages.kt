/*
 * Reads the stored face-to-face language pair, logs it and passes both to asyncLanguages, then
 * clears the view model's isSpeakingFirst flag.
 */
package com.lormetia.translate.ui.dictionary.face2face

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import unnamed.Logger2

/**
 * Load the face-to-face language pair and sync it
 */
suspend fun loadLanguages(activity: Face2faceActivity) {
    val inputFirstLangOrig = getFace2FaceFirstLanTab(activity)
    val inputSecondLangOrig = getFace2FaceSecondLanTab(activity)
    // If either language is null the function returns early, so nothing is synced and
    // isSpeakingFirst stays unchanged.
    val first = inputFirstLangOrig ?: return
    val second = inputSecondLangOrig ?: return

    Logger2.log("Face2faceActivity", "asyncLanguage: inputFirstLangCode: $first, inputSecondLangCode : $second")

    activity.applicationContext?.let { context ->
        asyncLanguages(context, first, second)
    }
    activity.converseViewModel?.isSpeakingFirst = false
}
