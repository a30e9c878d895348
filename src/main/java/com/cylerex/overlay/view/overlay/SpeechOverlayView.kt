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
     * A single span instance is reused for every highlight update.
     */
    val foregroundColorSpan = ForegroundColorSpan(highlightColor)

    init {
        MainScope().launch {
            val sourceLanguage = getSourceLanguage(context)
            val targetLanguage = getTargetLanguage(context)
            val appSpeechLister = appSpeechLister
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
        // Restores the default colour before any highlight is applied.
        tvTranslation.setTextColor(context.resources.getColor(ColorResources.color_floating_translation_speech_default))
        tvTranslation.text = translation
        val appSpeechLister = appSpeechLister
        if (appSpeechLister != null) {
            // Any utterance still playing is stopped before the new translation is spoken.
            appSpeechLister.stopSpeech(false)
            // An unsupported target language shows the playback error instead of speaking.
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
        // Speech is stopped only while the content view is still attached.
        if (contentView.isAttachedToWindow) {
            appSpeechLister?.stopSpeech(false)
        }
        super.removeContentView()
    }

    /**
     * Lazy, so every speakText call shares one completion listener.
     */
    private val iPlayCompletionListener by lazy {
        object : SpeechCallback {
            override fun onCompletion(p0: Boolean, p1: Any?) {
                super.onCompletion(p0, p1)
                // Reset the text to plain content, dropping the highlight span
                mainScope.launch(Dispatchers.Main) {
                    val tvTranslation = getTvTranslation()
                    // Setting a plain String drops the highlight span once playback ends.
                    tvTranslation.setText(tvTranslation.text.toString())
                }
            }

            override fun onStart(p0: Any?) {
                super.onStart(p0)
            }

            override fun onFailed(p0: Boolean) {
                super.onFailed(p0)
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
     * Re-read on each access; it is null when the application is not a Content, and every caller
     * checks for that.
     */
    val appSpeechLister get() = AppState.holder.getInstance().application as? TtsPlaybackHost

    private fun speakText(tvTranslation: TextView, text: String, languageTag: String) {
        // The audio-output check and the speak call run off the main thread; every callback
        // switches back to Main before touching views.
        mainScope.launch(Dispatchers.Default) {
            val mgr = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val hasBluetoothCallback = DeviceUtils.hasBluetoothOutput(mgr, context)
            val dv1 = appSpeechLister
            dv1?.speak(
                context,
                text,
                languageTag,
                "",
                hasBluetoothCallback,
                text,
                iPlayCompletionListener,
                object : SpeechIndexCallback {
                    override fun onTextReady(p0: Spannable?, p1: Boolean) {
                        super.onTextReady(p0, p1)
                    }

                    override fun onUpdateTextIndex(
                        p0: Any?,
                        p1: Int,
                        p2: Int,
                        p3: Boolean
                    ) {
                        super.onUpdateTextIndex(p0, p1, p2, p3)
                        Logger4.debug(
                            TAG,
                            "onUpdateTextIndex index:$p1->$p2  isSupportCaption:$p3 key:$p0"
                        )
                        mainScope.launch(Dispatchers.Main) {
                            //view未被销毁
                            if (!contentView.isAttachedToWindow) return@launch
                            // A callback from an earlier utterance is ignored once the view shows
                            // different text, so stale indices never colour a newer translation.
                            if (tvTranslation.text?.toString() != text) {
                                Logger4.debug(
                                    TAG,
                                    "onUpdateTextIndex translation:$text  text:" + tvTranslation.text
                                )
                                return@launch
                            }

                            val spannableString =
                                SpannableString.valueOf(tvTranslation.text)
                            val textLength = spannableString.length
                            // The highlight is applied only when 0 <= p1 <= p2 <= text length and
                            // the text is non-empty; any other range still re-sets the text, but
                            // with no highlight. For "hello", p1 = 1 and p2 = 3 colour "el".
                            if (p1 in 0..p2 && p2 >= 0 && p1 <= p2 && textLength > 0 && p2 <= textLength) {
                                spannableString.setSpan(
                                    foregroundColorSpan,
                                    p1,
                                    p2,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            tvTranslation.setText(spannableString)
                        }
                    }

                    override fun onTextChunk(p0: String?, p1: Int, p2: Int, p3: Int, p4: Boolean) {
                        super.onTextChunk(p0, p1, p2, p3, p4)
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
