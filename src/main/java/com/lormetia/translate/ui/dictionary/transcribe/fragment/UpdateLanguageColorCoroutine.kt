/*
 * Runs on the main dispatcher from SetLanguageCoroutine. It sets the source-language text black,
 * skipping this if the application, binding or view is null, then refreshes the language-select
 * UI.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.app.AppState
import unnamed.R

/**
 * 更新语言颜色的协程工具类
 */
internal class UpdateLanguageColorCoroutine(
    private val fragment: TranscribeSetFragment
) {

    suspend fun execute() {
        AppState.instance.application?.let {
            fragment.binding?.tvSourceLanguage?.setTextColor(it.getColor(R.color.black))
        }
        fragment.updateLanguageSelectUI()
    }
}
