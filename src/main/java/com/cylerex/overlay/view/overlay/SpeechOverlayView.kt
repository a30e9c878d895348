/*
 * Shows a translation in an overlay and reads it aloud through text-to-speech, colouring the part
 * currently being spoken. postTranslate sets the text, stops any earlier speech and, if the target
 * language is supported, hands off to speakText, which calls the application's TtsPlaybackHost off
 * the main thread. Progress callbacks post back to the main thread, where onUpdateTextIndex
 * re-applies one shared highlight span and the completion listener removes it by setting plain
 * text again. A playback failure or an unsupported language shows a playback-error toast, and
 * speech is stopped when the attached content view is removed.
 */
package com.cylerex.overlay.view.overlay

import android.content.Context
import android.media.AudioManager
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import android.widget.Toast
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ColorResources
import unnamed.TtsPlaybackHost
import unnamed.DeviceUtils
import unnamed.Logger4
import unnamed.SpeechCallback
import unnamed.SpeechIndexCallback
import unnamed.StringResourceIds2

class SpeechOverlayView(context: Context) : SimpleOverlayView(context) {
    val TAG = "SpeechOverlayView"

    override fun getOverlayModel(): Int {
        return 2
    }

    private val highlightColor = context.resources.getColor(ColorResources.speech_highlight_color)
    /**
     * One span instance is reused for every update. Setting a span that a Spannable already holds
     * moves it, so the highlight shifts to the new range instead of piling up.
     */
    val foregroundColorSpan = ForegroundColorSpan(highlightColor)

    init {
        // Runs once at construction in its own main-thread scope, reading both languages before
        // the TTS scene is configured.
        MainScope().launch {
            val sourceLanguage = getSourceLanguage(context)
            val targetLanguage = getTargetLanguage(context)
            appSpeechLister?.setTtsScene(
                context,
                sourceLanguage,
                targetLanguage,
                509, null, null
            )
        }
    }

    override fun postTranslate(
        translation: String,
        sourceLanguage: String,
        targetLanguage: String,
        tvTranslation: AutoTextView
    ) {
        super.postTranslate(translation, sourceLanguage, targetLanguage, tvTranslation)
        // Each new translation starts in the default speech colour. Only the span adds the
        // highlight colour.
        tvTranslation.setTextColor(context.resources.getColor(ColorResources.color_floating_translation_speech_default))
        tvTranslation.text = translation
        // The getter is re-evaluated on every access and cannot be smart-cast, so it is copied
        // into a local before the null check.
        val appSpeechLister = appSpeechLister
        if (appSpeechLister != null) {
            // Stops any earlier utterance before the new one starts, so two translations are never
            // voiced over each other.
            appSpeechLister.stopSpeech(false)
            // When the language is unsupported, the text stays visible, nothing is spoken and only
            // the toast appears.
            if (appSpeechLister.isTtsLanguageSupported(targetLanguage, false)) {
                speakText(tvTranslation, translation, targetLanguage)
            } else {
                Toast.makeText(
                    context.applicationContext,
                    StringResourceIds2.playback_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun removeContentView() {
        Logger4.debug(TAG, "removeContentView isAttachedToWindow:" + contentView.isAttachedToWindow)
        // Speech is stopped only while the view is still attached. super.removeContentView runs in
        // either case.
        if (contentView.isAttachedToWindow) {
            appSpeechLister?.stopSpeech(false)
        }
        super.removeContentView()
    }

    /**
     * Lazy, so every speakText call shares this one listener instance.
     */
    private val iPlayCompletionListener by lazy {
        object : SpeechCallback {
            override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                super.onCompletion(isEarphonePlay, key)
                // Reset the text to plain content, dropping the highlight span
                mainScope.launch(Dispatchers.Main) {
                    val tvTranslation = getTvTranslation()
                    tvTranslation.setText(tvTranslation.text.toString())
                }
            }

            override fun onStart(key: Any?) {
                super.onStart(key)
            }

            override fun onFailed(isEarphonePlay: Boolean) {
                super.onFailed(isEarphonePlay)
                //显示提示语
                mainScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                    context.applicationContext,
                        StringResourceIds2.playback_error,
                    Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Yields null when the application does not implement TtsPlaybackHost. Every use goes through
     * ?. or a null check, so speech then silently does nothing.
     */
    val appSpeechLister get() = AppState.holder.getInstance().application as? TtsPlaybackHost

    private fun speakText(tvTranslation: TextView, text: String, languageTag: String) {
        // The audio-route check and the speak call run on the Default dispatcher. Any view work in
        // the callbacks is posted back to Main.
        mainScope.launch(Dispatchers.Default) {
            val mgr = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val hasBluetoothCallback = DeviceUtils.hasBluetoothOutput(mgr, context)
            appSpeechLister?.speak(
                context,
                text,
                languageTag,
                "",
                hasBluetoothCallback,
                text,
                iPlayCompletionListener,
                object : SpeechIndexCallback {
                    // Only delegates to the interface default. The highlight is driven solely by
                    // onUpdateTextIndex.
                    override fun onTextReady(spannable: Spannable?, isEnd: Boolean) {
                        super.onTextReady(spannable, isEnd)
                    }

                    override fun onUpdateTextIndex(
                        key: Any?,
                        startIndex: Int,
                        endIndex: Int,
                        isSupportCaption: Boolean
                    ) {
                        super.onUpdateTextIndex(key, startIndex, endIndex, isSupportCaption)
                        Logger4.debug(
                            TAG,
                            "onUpdateTextIndex index:$startIndex->$endIndex  isSupportCaption:$isSupportCaption key:$key"
                        )
                        // Each index update posts its own main-thread task, because it touches the
                        // TextView.
                        mainScope.launch(Dispatchers.Main) {
                            //view未被销毁
                            if (!contentView.isAttachedToWindow) return@launch
                            // Drops callbacks from an utterance whose text has since been
                            // replaced. For example, late updates for an old translation must not
                            // colour a newer one.
                            if (tvTranslation.text?.toString() != text) {
                                Logger4.debug(
                                    TAG,
                                    "onUpdateTextIndex translation:$text  text:" + tvTranslation.text
                                )
                                return@launch
                            }

                            // Built from the current text, so it carries any span already present.
                            // Re-setting the shared span then relocates it.
                            val spannableString =
                                SpannableString.valueOf(tvTranslation.text)
                            val textLength = spannableString.length
                            // The highlight is applied only when 0 <= startIndex <= endIndex <= text length and
                            // the text is non-empty; any other range still re-sets the text, but
                            // with no highlight. For "hello", startIndex = 1 and endIndex = 3 colour "el".
                            if (startIndex in 0..endIndex && endIndex >= 0 && startIndex <= endIndex && textLength > 0 && endIndex <= textLength) {
                                spannableString.setSpan(
                                    foregroundColorSpan,
                                    startIndex,
                                    endIndex,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            // The text is set even when the range check fails.
                            tvTranslation.setText(spannableString)
                        }
                    }

                    // Chunk timing is ignored and only passed to the default implementation.
                    override fun onTextChunk(utteranceId: String?, start: Int, end: Int, frame: Int, isEnd: Boolean) {
                        super.onTextChunk(utteranceId, start, end, frame, isEnd)
                    }
                },
                false,
                true,
                true,
                false,
                false,
                false
            )
        }
    }
}
