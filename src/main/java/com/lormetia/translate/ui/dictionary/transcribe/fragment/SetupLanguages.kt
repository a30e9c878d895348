/*
 * Reads the transcribe first and second language tabs into the fragment's fields, saves them under
 * keys 13 and 14, and shows their display names. It then switches to the IO dispatcher and calls
 * asyncLanguages only when the two languages differ.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.text.TextUtils
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.saveLanguage
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DialogSheetToolsBinding

private suspend fun TranscribeSetFragment.setupLanguages(binding: DialogSheetToolsBinding) {

    // Both fields are nullable, so the `!!` uses below throw a NullPointerException if either
    // getter returned null.
    sourceLanguage = getTranscribeFirstLanTab(requireContext())
    targetLanguage = getTranscribeSecondLanTab(requireContext())


    AppState.holder.instance.application!!.saveLanguage(
        13, sourceLanguage!!
    )

    AppState.holder.instance.application!!.saveLanguage(
        14, targetLanguage!!
    )


    // The source label shows sourceLanguage and the target label shows targetLanguage; the saves
    // above and the async call below keep the same pairing.
    binding.tvSourceLanguage.text = resources.languageDisplayNameForLiveCaption(sourceLanguage!!)
    binding.tvTargetLanguage.text = resources.languageDisplayNameForLiveCaption(targetLanguage!!)
    withContext(Dispatchers.IO) {
        if (sourceLanguage != null && targetLanguage != null) {
            // When both tabs hold the same language, asyncLanguages is skipped; TextUtils.equals
            // compares the text content, not the references.
            if (!TextUtils.equals(sourceLanguage, targetLanguage))
                AppState.holder.instance.application?.let { asyncLanguages(it, sourceLanguage!!, targetLanguage!!) }
        }
    }
}
