/*
 * Drives the source animation from text-to-speech progress callbacks: start plays it, and done or
 * error cancels it.
 */
package com.lormetia.translate.ui.float_

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Plays the source speaker animation while the source text is spoken
class SourceUtteranceProgressListener(private val context: OverlayTranslateFlutterActivity) :
    UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
        // TTS callbacks arrive off the main thread, so each view change is posted to the main
        // dispatcher in the activity's lifecycle scope.
        context.lifecycleScope.launch(Dispatchers.Main) {
            context.binding.sourceAnimation.playAnimation()
        }
    }

    override fun onDone(utteranceId: String?) {
        context.lifecycleScope.launch(Dispatchers.Main) {
            context.binding.sourceAnimation.cancelAnimation()
        }
    }

    override fun onError(utteranceId: String?) {
        // An error ends the animation the same way completion does, so a failed utterance does not
        // leave it playing.
        context.lifecycleScope.launch(Dispatchers.Main) {
            context.binding.sourceAnimation.cancelAnimation()
        }
    }

}
