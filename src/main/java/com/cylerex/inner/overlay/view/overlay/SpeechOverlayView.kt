/*
 * Reads the translation aloud after the base view shows it, highlighting each spoken part. The
 * hook recolours and rewrites the text and stops any speech in progress. If textSpeech supports
 * the target locale, it installs a fresh SpeechProgressListener and speaks. An unavailable locale
 * or a failed start shows a toast. The listener highlights each reported range and restores plain
 * text when speech finishes. Removing the overlay drops the listener and stops playback.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import android.widget.Toast

import java.util.Locale

import unnamed.ColorRes
import androidx.compose.runtime.Stable
import unnamed.StringRes

@Stable
class SpeechOverlayView(context: Context) : SimpleOverlayView(context) {

    override fun postTranslate(translation: String, targetLanguage: String, tvTranslation: TextView) {
        super.postTranslate(translation, targetLanguage, tvTranslation)

        tvTranslation.setTextColor(context.resources.getColor(ColorRes.gt_color_floating_translation_speech_default))
        tvTranslation.text = translation

        // Stopping first keeps a previous utterance from overlapping the new one.
        if (textSpeech.isSpeaking()) {
            textSpeech.stop()
        }

        // 进行播放
        val locale = Locale.forLanguageTag(targetLanguage)
        if (textSpeech.isLanguageAvailable(locale)) {
            // The listener is set before speak so the first range and done callbacks reach this
            // text view.
            textSpeech.progressListener = SpeechProgressListener(context, tvTranslation, translation)
            if (!textSpeech.speak(translation, locale)) {
                Toast.makeText(context.applicationContext, StringRes.gt_playback_error, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context.applicationContext, StringRes.gt_playback_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun removeContentView() {
        super.removeContentView()
        textSpeech.progressListener = null    //移除listener
        if (textSpeech.isSpeaking()) {    //移除气泡就停止播放
            textSpeech.stop()
        }
    }

    /**
     * Callbacks arrive off the UI thread, so each text change is posted to the view.
     */
    class SpeechProgressListener(
            val context: Context,
            val textView: TextView,
            val translation: String
    ) : UtteranceProgressListener() {

        /**
         * One span is reused on a fresh SpannableString per range, so only the current range is
         * coloured. Example: for "Hello world", range 6..11 colours "world".
         */
        val highlightColor = context.resources.getColor(ColorRes.gt_speech_highlight_color)
        val highlightSpan = ForegroundColorSpan(highlightColor)

        override fun onStart(utteranceId: String?) {
            println("UtteranceProgress#utteranceId=$utteranceId  onStart")
        }

        override fun onDone(utteranceId: String?) {
            println("UtteranceProgress#utteranceId=$utteranceId  onDone")
            // Replacing the text with the plain string removes the last highlight.
            textView.post {
                setTranslationText(textView, this)
            }
        }

        override fun onError(utteranceId: String?) {
            println("UtteranceProgress#utteranceId=$utteranceId  onError")
        }

        override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
            super.onRangeStart(utteranceId, start, end, frame)
            try {
                textView.post {
                    highlightRange(this, start, end, textView)
                }
                println("UtteranceProgress#onRangeStart#start=$start  end=$end  frame=$frame")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        companion object {
            private fun setTranslationText(textView: TextView, listener: SpeechProgressListener) {
                textView.text = listener.translation
            }

            private fun highlightRange(listener: SpeechProgressListener, start: Int, end: Int, textView: TextView) {
                val spannableString = SpannableString.valueOf(listener.translation)
                // INCLUSIVE_EXCLUSIVE fits the range, whose end index is exclusive.
                spannableString.setSpan(listener.highlightSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                textView.text = spannableString
            }
        }

    }
}
