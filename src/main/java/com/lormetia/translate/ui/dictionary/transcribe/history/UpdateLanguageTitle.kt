/*
 * Sets the title to the source language's display name and sets highlight 9 on the adapter from
 * isOfflineAsrAvailable; a null binding or adapter skips its step.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.app.Application
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.cylerex.translate.language.languageDisplayNameForTitleTab

private fun ConverseFragment.updateLanguageTitle(sourceLanguage: String, application: Application) {
        binding?.firstLanguage?.setText(resources.languageDisplayNameForTitleTab(sourceLanguage))
        mConverseAdapter?.setHighlight(9, EndSpeech2TextHelper.isOfflineAsrAvailable(application))
    }
