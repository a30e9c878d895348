/*
 * Stops the target play button's animation on the activity's binding.
 */
package com.lormetia.translate.ui.dictionary

class ClickPlayTargetStopper(
    private val activity: DictionaryTranslateResultActivity
) {
    suspend fun stop() {
        activity.binding.targetPlay.cancelAnimation()
    }
}
