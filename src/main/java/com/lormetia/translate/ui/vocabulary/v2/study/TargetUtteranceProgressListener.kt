/*
 * Links text-to-speech progress to the target-side play animation in the translate dialog, running
 * it while an utterance speaks and cancelling it on completion or error. Because callbacks can
 * arrive on other threads, each launches on Dispatchers.Main in the activity's lifecycle scope.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.lifecycleScope
import unnamed.DictionaryPageTranslateDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TargetUtteranceProgressListener(private val activity: VocabularyDoQuestionActivityV2) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {
        // With no dialog or no targetPlay view, this does nothing.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.dialog?.binding() as DictionaryPageTranslateDialogBinding?)?.targetPlay?.playAnimation()
        }
    }

    override fun onDone(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.dialog?.binding() as DictionaryPageTranslateDialogBinding?)?.targetPlay?.cancelAnimation()
        }
    }

    override fun onError(utteranceId: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.dialog?.binding() as DictionaryPageTranslateDialogBinding?)?.targetPlay?.cancelAnimation()
        }
    }
}
