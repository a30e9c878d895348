/*
 * Forwards text-to-speech utterance events to the overlay activity, moving each onto the main
 * thread within the activity's lifecycle scope, so work is dropped once that scope is cancelled.
 */
package com.lormetia.translate.ui.float_

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TargetUtteranceProgressListener(private val activity: OverlayTranslateFlutterActivity) :
    UtteranceProgressListener() {
    override fun onDone(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.handleDone()
        }
    }

    override fun onError(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.handleError()
        }
    }

    /**
     * Start plays the target animation; utteranceId is ignored by every callback.
     */
    override fun onStart(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.targetAnimation.playAnimation()
        }
    }
}
