/*
 * Implements LanguageInterface by first checking whether a language can be downloaded and only
 * then opening the offline download dialog from LanguageImplKt.
 */
package com.lormetia.translate.implement

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class LanguageImpl : LanguageInterface {

    /**
     * The IO dispatcher is entered but the result is a constant false for every language.
     */
    override suspend fun languageCanDownload(context: Context, lang: String): Boolean {
        return withContext(Dispatchers.IO) {
            false
        }
    }

    override suspend fun downloadLanguage(context: Context, lang: String): Boolean {
        val appContext = context.applicationContext
        // With the check answering false, downloadLanguage returns false here before any dialog is
        // shown.
        if (!languageCanDownload(appContext, lang)) return false

        // The dialog takes a list, so the single code is wrapped in a one-element list.
        val langList = arrayListOf(lang)
        return showOfflineDownloadDialog(context, langList)
    }
}
