/*
 * Links text-to-speech progress to the source-side play animation in the activity's translate
 * dialog: playback starting plays the animation, and finishing or failing cancels it. Each
 * callback moves to the main thread through the activity's lifecycle scope before touching the
 * view.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.lifecycleScope
import unnamed.DictionaryPageTranslateDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SourceUtteranceProgressListener(private val activity: VocabularyDoQuestionActivityV2) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {
        // When the activity has no dialog open, the safe calls skip the animation.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.dialog?.binding() as DictionaryPageTranslateDialogBinding?)?.sourcePlay?.playAnimation()
        }
    }

    override fun onDone(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.dialog?.binding() as DictionaryPageTranslateDialogBinding?)?.sourcePlay?.cancelAnimation()
        }
    }

    override fun onError(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.dialog?.binding() as DictionaryPageTranslateDialogBinding?)?.sourcePlay?.cancelAnimation()
        }
    }
}
