/*
 * Reads both VoIP language tabs through the fragment's context and hands them, with the
 * application, to the asynchronous language update.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getVoipFirstLanTab
import com.cylerex.translate.lib.middle.language.getVoipSecondLanTab
import com.lormetia.translate.app.AppState

/** 刷新语言配置 */
internal suspend fun refreshVoipLanguages(fragment: TranscribeCallFragment) {
    val firLan = fragment.context?.let { getVoipFirstLanTab(it) }
    val secLan = fragment.context?.let { getVoipSecondLanTab(it) }
    // Nothing is refreshed if the fragment has no context or either tab is missing.
    if (firLan != null && secLan != null) {
        val application = AppState.holder.getInstance().application
        if (application != null) {
            // The argument order here is second tab, then first.
            asyncLanguages(application, secLan, firLan)
        }
    }
}
