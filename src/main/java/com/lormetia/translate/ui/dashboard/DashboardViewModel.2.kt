package com.lormetia.translate.ui.dashboard

import android.content.Context
import androidx.core.os.LocaleListCompat
import com.cylerex.translate.lib.middle.language.getSupportedSystemLanguage
import com.cylerex.translate.lib.middle.language.readLanguageTag
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.getFallbackLanguage
import unnamed.supportedLanguageCodes

fun pickSupportedLanguage(index: Int = 0): String {
    val defaultLang = if (index == 0) Locale.ENGLISH.language else "hi"
    val localeList = LocaleListCompat.getDefault()
    // The default entry sits at index 0, so index 1 reads the second preferred locale. With fewer
    // entries than index+1, the fixed default is returned.
    if (localeList.size() > index) {
        val lang = localeList[index]?.language ?: defaultLang
        // An unsupported language code falls back to the default instead of to another locale in
        // the list.
        return if (supportedLanguageCodes().contains(lang)) {
            lang
        } else {
            defaultLang
        }
    }
    return defaultLang
}

suspend fun readFloatingFirstLanguage(context: Context): String = withContext(Dispatchers.IO) {
    // Stored language tags of type 3 belong to the floating window's first language
    val value = readLanguageTag(context, 3)
    // With no stored tag, this falls back to getFallbackLanguage, unlike the second language.
    value.firstOrNull() ?: getFallbackLanguage(context)
}

suspend fun readFloatingSecondLanguage(context: Context): String = withContext(Dispatchers.IO) {
    // Stored language tags of type 4 belong to the floating window's second language
    val value = readLanguageTag(context, 4)
    value.firstOrNull() ?: getSupportedSystemLanguage(context)
}
