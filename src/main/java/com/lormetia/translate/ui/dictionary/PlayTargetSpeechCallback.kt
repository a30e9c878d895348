package com.lormetia.translate.ui.dictionary

import kotlinx.coroutines.MainScope
import unnamed.CoroutineBuilders
import unnamed.SpeechCallback

/**
 * Speech callback for playback of the translated (target) text. On completion it
 * stops the result animation; start is a no-op.
 */
internal class PlayTargetSpeechCallback(private val activity: DictionaryTranslateResultActivity) : SpeechCallback {

    override fun onStart(key: Any?) {}

    override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
        // The view is touched inside a coroutine launched on that dispatcher rather than directly,
        // since completion may be reported off the thread that owns the view.
        CoroutineBuilders.launch(MainScope()) {
            activity.binding.targetPlay.cancelAnimation()
        }
    }

    override fun onFailed(isEarphonePlay: Boolean) {
        super.onFailed(isEarphonePlay)
    }
}
