/*
 * Ties text-to-speech progress for the source text to the sourcePlay animation: start plays it,
 * while done or error cancels it. Speech engine callbacks can arrive off the main thread, so each
 * one launches on Dispatchers.Main in the activity's lifecycleScope before touching the view, and
 * nothing runs once that scope is cancelled.
 */
package com.lormetia.translate.ui.dictionary

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SourceUtteranceProgressListener(
    private val activity: DictionaryTranslateResultActivity
) : UtteranceProgressListener() {
    /**
     * utteranceId is ignored, so every utterance routed here drives the same button.
     */
    override fun onDone(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.sourcePlay.cancelAnimation()
        }
    }

    /**
     * Errors also cancel, so a failed utterance does not leave the animation looping.
     */
    override fun onError(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.sourcePlay.cancelAnimation()
        }
    }

    override fun onStart(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.sourcePlay.playAnimation()
        }
    }
}
