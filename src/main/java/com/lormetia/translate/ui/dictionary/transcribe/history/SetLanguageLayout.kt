/*
 * Passes the source and target language to setLanguageTab under fixed keys; a null language or
 * null context skips that call.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.Context
import com.cylerex.translate.lib.middle.language.setLanguageTab

private fun setLanguageLayoutTabs(context: Context?, sourceLanguage: String?, targetLanguage: String?) {
    sourceLanguage?.let { context?.setLanguageTab(9, it) }
    targetLanguage?.let { context?.setLanguageTab(10, it) }
}
