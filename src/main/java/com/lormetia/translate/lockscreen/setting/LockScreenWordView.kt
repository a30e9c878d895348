/*
 * Shows one lock-screen word with its pronunciation and definition, and a speak button that plays
 * the word through text-to-speech while animating the button. setWord fills the text fields and
 * sets the button's click action, which either starts or stops speech. ttsListener starts and
 * resets the button animation on the view tree's lifecycle scope. setEnable gates the click action
 * and dims the view. Detaching stops any playback and releases the TTS listeners.
 */
package com.lormetia.translate.lockscreen.setting

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.lib.ext.setDebouncedClickListener
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.ui.tool.log
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import unnamed.LockScreenWordBinding
import unnamed.SpeechCallback

class LockScreenWordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SpeechCallback {

    private val binding = LockScreenWordBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kotlin's lazy caches a null result too, so if no lifecycle owner is found on first use,
     * every later animation update is skipped.
     */
    private val lifecycleScope by lazy {
        this.findViewTreeLifecycleOwner()?.lifecycleScope
    }
    private var enable = true

    init {
        init()
    }

    private fun init(): LockScreenWordBinding {
        return binding.apply {
            // The shared TTS manager is initialised each time one of these views is constructed.
            TTSPlayManager.getInstance().init(context)
        }
    }

    /**
     * Each callback launches on the lifecycle scope, whose main dispatcher moves button updates
     * onto the UI thread.
     */
    private val ttsListener by lazy {
        object : SpeechCallback {
            override fun onStart(key: Any?) {
                log("onStart:${lifecycleScope.toString()}", "dev_LockScreenWordView")
                lifecycleScope?.launch {
                    binding.btnSpeak.playAnimation()
                }
            }

            override fun onFailed(isEarphonePlay: Boolean) {
                log("onFailed:${lifecycleScope.toString()}", "dev_LockScreenWordView")
                lifecycleScope?.launch {
                    binding.btnSpeak.pauseAnimation()
                    // Resetting progress to 0 returns the paused animation to its first frame.
                    binding.btnSpeak.progress = 0f
                }
            }

            override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                log("onCompletion:${lifecycleScope.toString()}", "dev_LockScreenWordView")
                lifecycleScope?.launch {
                    binding.btnSpeak.pauseAnimation()
                    binding.btnSpeak.progress = 0f
                }
            }
        }
    }

    fun setWord(item: LockScreenDataTable?): LockScreenWordBinding {
        return binding.apply {
            if (item != null) {
                // Any speech for the previous word is stopped before the texts are replaced.
                stopSpeaking()
                tvWord.text = item.word
                // For example, a pron of "abc" is shown as "/abc/".
                tvPronunciation.text = "/${item.pron}/"
                tvDefinition.text = item.def
                // This replaces any earlier listener, so a click always speaks the most recently
                // set item.
                binding.btnSpeak.setDebouncedClickListener {
                    // When disabled, clicks are ignored even though the button can still be
                    // pressed.
                    if (enable) {
                        if (TTSPlayManager.getInstance().isTtsPlaying()) {
                            stopSpeaking()
                        } else {
                            // Calling onStart directly starts the animation as soon as the button
                            // is clicked.
                            ttsListener.onStart(null)
                            TTSPlayManager.getInstance().speechToFile(
                                item.word, true, "en", ttsListener
                            )
                        }
                    }
                }
            }
        }
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
        alpha = if (enable) 1.0f else 0.3f
    }

    private fun stopSpeaking() {
        if (TTSPlayManager.getInstance().isTtsPlaying()) {
            // The button animation is reset before playback is stopped.
            ttsListener.onCompletion(true, null)
            TTSPlayManager.getInstance().stopPlay()
        }
    }

    /**
     * These overrides only call the interface defaults, and this view is not passed to the TTS
     * manager here; ttsListener receives the speech events instead.
     */
    override fun onStart(key: Any?) {
        super.onStart(key)
    }

    override fun onFailed(isEarphonePlay: Boolean) {
        super.onFailed(isEarphonePlay)
    }

    override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
        super.onCompletion(isEarphonePlay, key)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSpeaking()
        TTSPlayManager.getInstance().releaseListeners()
    }

    companion object {
        private const val TAG = "LockScreenWordView"
    }
}
