/*
 * Stops all speech by delegating to the view model's stopAll.
 */
package com.lormetia.translate.ui.float_

import com.lormetia.translate.ui.dictionary.TranslateViewModel

fun stopSpeaking(model: TranslateViewModel) {
    model.stopAll()
}
