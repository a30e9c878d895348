package com.lormetia.translate.ui.dictionary

/** Starts the result animation (shown while the target text plays). */
internal class PlayAnimationAction(private val activity: DictionaryTranslateResultActivity) {

    fun run() {
        // Only starts the animation; stopping it happens in PlayTargetSpeechCallback on
        // completion.
        activity.binding.targetPlay.playAnimation()
    }
}
