/*
 * Runs inside a coroutine scope, reading the fragment's two dictionary language tabs and handing
 * them with the application to asyncLanguages.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.CoroutineScope

/**
 * 翻译语种同步任务
 */
class LanguageSyncTask(private val fragment: TranscribeCallFragment) {

    /**
     * 执行语种同步任务
     */
    suspend operator fun CoroutineScope.invoke() {
        // A fragment without a context gives null here, so the sync is skipped.
        val first = fragment.context?.let { getDictionaryFirstLanTab(it) }
        val second = fragment.context?.let { getDictionarySecondLanTab(it) }

        // 两个语种都存在时才执行同步
        if (first != null && second != null) {
            val app = AppState.holder.getInstance().getApplication()

            // With no application instance, the sync is skipped without notice.
            app?.let {
                asyncLanguages(it, first, second)
            }
        }
    }
}
