/*
 * Forwards a pause request to the view model's stopAll method.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import com.lormetia.translate.ui.dictionary.TranslateViewModel

internal class PauseStopAction(private val model: TranslateViewModel) {
    fun run() {
        model.stopAll()
    }
}
