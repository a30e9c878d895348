/*
 * Handles a returned ActivityResult. It reads both face-to-face language tabs, saves them as the
 * language pair, then passes the result's intent data to the interphone view model.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import androidx.activity.result.ActivityResult
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager

internal class LanguageResultHandler(
    private val activity: InterphoneActivity,
    private val result: ActivityResult,
) {
    suspend fun run() {
        val languageName = getFace2FaceFirstLanTab(activity)
        val toLangCode = getFace2FaceSecondLanTab(activity)
        LanguageManager.getInstance().saveLanguage(languageName, toLangCode)
        // Skipped when the view model is null, but the pair is still saved.
        activity.mInterphoneViewModel?.handleIntent(activity, result.data)
    }
}
