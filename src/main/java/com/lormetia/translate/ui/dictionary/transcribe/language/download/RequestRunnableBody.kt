/*
 * Launches a coroutine in getScope() on dispatcher() that passes requestRunnable() to
 * runRequestBlock.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import kotlinx.coroutines.launch

private fun LanguageManager.requestRunnableBody() {
    getScope().launch(dispatcher()) {
        runRequestBlock(requestRunnable())
    }
}
