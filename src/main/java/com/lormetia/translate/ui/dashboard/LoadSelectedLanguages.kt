/*
 * Loads the first stored tag under keys 3 and 4 into source and target language state; a null
 * context or empty results leave the state unchanged.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.translate.lib.middle.language.readLanguageTagSuspend
import unnamed.ListUpdater

internal suspend fun DashboardViewModel.loadSelectedLanguages(context: Context?) {
    if (context == null) return
    readLanguageTagSuspend(context, 3)
        ?.firstOrNull()
        ?.let {
            ListUpdater.update(_sourceLanguage, it)
        }
    readLanguageTagSuspend(context, 4)
        ?.firstOrNull()
        ?.let {
            ListUpdater.update(_targetLanguage, it)
        }
}
