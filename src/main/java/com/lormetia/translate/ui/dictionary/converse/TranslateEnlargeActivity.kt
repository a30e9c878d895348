/*
 * Shows one piece of text full-screen under a dark title bar and can read it aloud through the
 * platform text-to-speech wrapper. The text is passed through a companion field set by
 * createIntent, not through the Intent, with saved state and deep-link extras as fallbacks. The
 * language code comes from the Intent extra or from deep-link extras. onCreate resolves the text
 * and language before initView builds the speech engine, which reveals the play control once it is
 * ready. onPause stops playback, and onDestroy releases the engine and clears the shared text.
 */
package com.lormetia.translate.ui.dictionary.converse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ColorAlphaHelper
import unnamed.DimenHelper
import unnamed.TranslateEnlargeBinding

open class TranslateEnlargeActivity : AdControllerActivity() {
    lateinit var binding: TranslateEnlargeBinding

    private var tts: SystemTts? = null
    private var languageCode = ""

    companion object {
        /**
         * Shared by every instance of this activity: createIntent writes it, onSaveInstanceState
         * persists it, and onDestroy resets it to null.
         */
        private var targetText: String? = null

        private const val KEY_TARGET_TEXT = "KEY_TARGET_TEXT"
        private const val KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE"
        private const val KEY_IS_LEFT = "KEY_IS_LEFT"

        /**
         * The text goes into the companion field rather than the Intent, so only the language code
         * and the side flag travel as extras.
         */
        fun createIntent(context: Context, text: String, languageCode: String, isLeft: Boolean): Intent {
            targetText = text
            return Intent(context, TranslateEnlargeActivity::class.java).apply {
                putExtra(KEY_LANGUAGE_CODE, languageCode)
                putExtra(KEY_IS_LEFT, isLeft)
            }
        }
    }

    override fun isLight() = false

    override fun isFitSystemWindow(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TranslateEnlargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)

        // The bundle is read only when the companion field is null, such as after the process was
        // recreated. With neither source, the field becomes "" rather than null.
        if (targetText == null) {
            targetText = savedInstanceState?.getString(KEY_TARGET_TEXT)?:""
        }
        languageCode = intent?.getStringExtra(KEY_LANGUAGE_CODE)?:""
        fixFromDeeplink(this.intent)
        initView()
    }

    private fun checkAvailable() {
        // The control stays hidden and disabled while the engine is still being built or cannot
        // speak this language, and the icon is dimmed to white at 0.2 alpha.
        if (tts == null || !tts!!.isSupported(languageCode)) {
            binding.titleRightClick.visibility = View.INVISIBLE
            binding.titleRightIcon.visibility = View.INVISIBLE

            binding.titleRightClick.isEnabled = false
            binding.titleRightIcon.isEnabled = false
            binding.titleRightIcon.updateColor(ColorAlphaHelper.getColorWithAlpha(this, R.color.white, 0.2F))
        } else {
            binding.titleRightClick.visibility = View.VISIBLE
            binding.titleRightIcon.visibility = View.VISIBLE

            binding.titleRightClick.isEnabled = true
            binding.titleRightIcon.isEnabled = true
        }
    }

    // Falls back to the deep link extras when no language or text was passed in.
    private fun fixFromDeeplink(intent: Intent?) {
        // Each lookup fills the code only while it is still empty, so sourceLanguage wins over
        // targetLanguage.
        if(languageCode.isEmpty()) languageCode = intent?.getStringExtra("sourceLanguage")?:languageCode
        if(languageCode.isEmpty()) languageCode = intent?.getStringExtra("targetLanguage")?:languageCode

        if(targetText.isNullOrEmpty()) targetText = intent?.getStringExtra("sourceText")
        if(targetText.isNullOrEmpty()) targetText = intent?.getStringExtra("targetText")
    }

    private fun initView() {
        // The engine is built off the main thread. Its readiness callback hops back to the UI
        // thread before it touches views.
        lifecycleScope.launch(Dispatchers.IO) {
            val engine = SystemTts(this@TranslateEnlargeActivity.applicationContext) { state ->
                if (state) {
                    runOnUiThread(Runnable(){
                        checkAvailable()
                    });
                }
            }
            tts = engine
            // If the activity was destroyed while the engine was being built, onDestroy found tts
            // still null. This releases the late engine, and the identity check limits that to
            // this one.
            runOnUiThread {
                if (isDestroyed && tts === engine) {
                    engine.destroy()
                    tts = null
                }
            }
        }
        binding.titleLeftClick.setOnClickListener {
            finish()
        }

        binding.titleRightClick.setOnClickListener {
            onClickPlay()
            traceEvent("target_play")
        }

        binding.titleRightIcon.setLottieFileName("ft_audio_speaking_white.json")
        DimenHelper.tint(binding.titleBackIcon, Color.WHITE)
        binding.titleRightIcon.updateColor(Color.WHITE)

        binding.titleText.text = targetText ?: ""
    }

    private fun isSpeaker(): Boolean {
        // onClickPlay treats a ready engine as one that is speaking: a tap stops it, and otherwise
        // a tap speaks.
        return tts?.isReady() ?: false
    }

    private fun onClickPlay() {
        if (isSpeaker()) {
            stopSpeaker()
        } else speaker()
    }

    /**
     * With no engine yet, one is created and speaks when its callback reports true. An existing
     * engine gets a new state listener that speaks, replacing whatever listener it had.
     */
    private fun speaker() {
        if (tts == null) {
            tts = SystemTts(applicationContext) {
                if (it) {
                    tts?.speak(targetText ?: "", languageCode)
                }
            }
            tts?.setUtteranceProgressListener(mUtteranceProgressListener)
        } else {
            tts!!.setUtteranceProgressListener(mUtteranceProgressListener)
            tts!!.setOnStateListener{
                tts?.speak(targetText ?: "", languageCode)
            }
        }
    }

    private fun stopSpeaker() {
        tts?.stop()
    }

    /**
     * Lazy, so every engine gets the same listener. Its callbacks move the Lottie icon work onto
     * Main through lifecycleScope.
     */
    private val mUtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.titleRightIcon.playAnimation()
                }
            }
            override fun onDone(utteranceId: String?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.titleRightIcon.cancelAnimation()
                }
            }
            override fun onError(utteranceId: String?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.titleRightIcon.cancelAnimation()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TARGET_TEXT, targetText)
    }

    override fun onDestroy() {
        // The engine is released before the shared text is cleared, so nothing can speak after
        // this.
        tts?.destroy()
        tts = null
        targetText = null
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
        // Stops speech when the activity leaves the foreground, which also ends the icon animation
        // through onDone or onError if the engine reports them.
        if (isSpeaker()) stopSpeaker()
    }
}
