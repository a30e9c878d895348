/*
 * Asks the translate view model to stop everything through its stopAll call.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import com.lormetia.translate.ui.dictionary.TranslateViewModel

internal fun stopTranslateSpeech(viewModel: TranslateViewModel) {
    viewModel.stopAll()
}
