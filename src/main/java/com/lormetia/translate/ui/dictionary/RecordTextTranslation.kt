/*
 * Runs as a suspend call on the activity. It fills the source field and starts the translation
 * using the activity's language tags, view model and modelId.
 */
package com.lormetia.translate.ui.dictionary

import com.cylerex.translate.lib.middle.language.getResultFirstLanTab
import com.cylerex.translate.lib.middle.language.getResultSecondLanTab
import unnamed.StringUtils2

/**
 * Puts the trimmed recorded text into the source view, calls updateSourceMore, and runs the
 * translation.
 */
internal class RecordTextTranslation(
    private val activity: DictionaryTranslateResultActivity,
    private val recordTxt: String
) {

    suspend fun run() {
        // A null activity tag falls back to the stored first result language. The target language
        // below falls back to the stored second one in the same way.
        val sourceLang = activity.sourceLanguageTag ?: getResultFirstLanTab(activity)
        val targetLang = activity.targetLanguageTag ?: getResultSecondLanTab(activity)
        // The text is trimmed once for display and again for the request, so the field and the
        // translation get the same string.
        activity.binding.sourceText.setText(StringUtils2.trim(recordTxt).toString())
        activity.updateSourceMore()
        activity.translateViewModel.translate(
            "DictionaryTranslateResultActivity-registerForActivityResult",
            activity,
            StringUtils2.trim(recordTxt).toString(),
            sourceLanguage = sourceLang,
            targetLanguage = targetLang,
            moduleType = "module_dictionary",
            overrideFromFlag = "0",
            scene = 104,
            modelId = activity.modelId
        )
    }
}
