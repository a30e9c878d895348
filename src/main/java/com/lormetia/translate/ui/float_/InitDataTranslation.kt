/*
 * Pushes the resolved source and target language tags to the dashboard view model, then starts a
 * translation of the trimmed text.
 */
package com.lormetia.translate.ui.float_

import unnamed.StringUtils2

internal suspend fun OverlayTranslateFlutterActivity.initDataTranslation(
    text: String
) {
    // Text that trims to empty starts no translation and sets no languages.
    if (StringUtils2.trimText(text).toString().isEmpty()) return
    // Fall back to the title language tags when no language was given
    val sLanguageTag = sourceLanguage ?: getSourceTitleLanguageTag()
    val tLanguageTag = targetLanguage ?: getTargetTitleLanguageTag()
    dashboardViewModel.setSourceLanguage(sLanguageTag)
    dashboardViewModel.setTargetLanguage(tLanguageTag)
    // The module type defaults to module_float_window when none is set.
    translateViewModel.translate(
        "OverlayTranslateFlutterActivity-initData",
        this,
        StringUtils2.trimText(text).toString(),
        sourceLanguage = sLanguageTag,
        targetLanguage = tLanguageTag,
        moduleType = moduleType ?: "module_float_window",
        scene = 306
    )
}
