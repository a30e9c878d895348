/*
 * Seeds a LanguageViewModel for one language type with a recently-used header entry and an
 * all-languages header entry, then asks the model to load that type's languages.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.app.Application
import android.content.Context
import unnamed.LanguageInfo
import unnamed.StringResources

suspend fun initLanguageType(
    app: Application,
    context: Context?,
    model: LanguageViewModel,
    languageType: Int,
    autoDetect: Boolean
) {
    var recentlyUsed = app.resources.getString(StringResources.language_recently_used)
    // A null context falls back to the literal English label, while the recently-used label always
    // comes from the app resources.
    var allLanguage = context?.getString(StringResources.language_all_languages) ?: "All languages"
    model.addRecentlyUsed(
        LanguageInfo(
            1,
            languageType,
            "",
            name = recentlyUsed,
        )
    )
    model.addAllLanguages(
        LanguageInfo(
            3,
            languageType,
            "",
            name = allLanguage,
        )
    )
    // autoDetect is only forwarded here, and this function does not read it.
    model.loadLanguages(context = context, languageType = languageType, autoDetect = autoDetect)
}
