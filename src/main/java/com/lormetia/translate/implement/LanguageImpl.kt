package com.lormetia.translate.implement

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageInterface
import kotlinx.coroutines.withContext
import unnamed.qw2

@Keep
class LanguageImpl : LanguageInterface {

    /**
     * Always answers false, so downloadLanguage never reaches the dialog.
     */
    override suspend fun languageCanDownload(context: Context, lang: String): Boolean {
        return withContext(qw2.ub()) {
            false
        }
    }

    override suspend fun downloadLanguage(context: Context, lang: String): Boolean {
        // The application context is used only for the check; the dialog gets the caller's
        // context.
        val appContext = context.applicationContext
        if (!languageCanDownload(appContext, lang)) return false

        val langList = arrayListOf(lang)
        return showOfflineDownloadDialog(context, langList)
    }
}
