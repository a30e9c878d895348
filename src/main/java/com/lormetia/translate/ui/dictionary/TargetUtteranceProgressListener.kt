/*
 * Mirrors the source listener for the target text: speech start plays the targetPlay animation,
 * and done or error cancels it. Each callback posts to Dispatchers.Main through the activity's
 * lifecycleScope, because view calls must run on the main thread and the engine may call from
 * another.
 */
package com.lormetia.translate.ui.dictionary

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TargetUtteranceProgressListener(
    private val activity: DictionaryTranslateResultActivity
) : UtteranceProgressListener() {
    /**
     * utteranceId is not checked, so any utterance using this listener toggles targetPlay.
     */
    override fun onDone(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.targetPlay.cancelAnimation()
        }
    }

    /**
     * Cancels on error too, so the button stops even when synthesis fails.
     */
    override fun onError(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.targetPlay.cancelAnimation()
        }
    }

    override fun onStart(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.targetPlay.playAnimation()
        }
    }
}
