/*
 * Shows a twelve-key phone dialpad, reports each key press to one registered DialpadDigitListener
 * and plays the matching DTMF tone. Construction inflates the keys, creates a single ToneGenerator
 * shared by all of them and wires every key. Detaching from the window releases that generator.
 */
package com.lormetia.translate.widget

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.DialpadBinding
import unnamed.DialpadKeyBinding

class DialpadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private var listener: DialpadDigitListener? = null
    private val binding: DialpadBinding = DialpadBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private var toneGenerator: ToneGenerator? = null

    /**
     * This block runs after the binding initializer because Kotlin runs initializers in
     * declaration order, so setupDialpad sees inflated keys. If the ToneGenerator cannot be
     * created, the field stays null: digits are still reported, but no tone plays.
     */
    init {
        try {
            toneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, 70)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            toneGenerator = null
        }
        setupDialpad()
    }

    /**
     * Maps a key string to its DTMF constant and plays it for 150 ms. Any other string, or a null
     * generator, plays nothing.
     */
    private fun playTone(digit: String) {
        val tone = when (digit) {
            "0" -> ToneGenerator.TONE_DTMF_0
            "1" -> ToneGenerator.TONE_DTMF_1
            "2" -> ToneGenerator.TONE_DTMF_2
            "3" -> ToneGenerator.TONE_DTMF_3
            "4" -> ToneGenerator.TONE_DTMF_4
            "5" -> ToneGenerator.TONE_DTMF_5
            "6" -> ToneGenerator.TONE_DTMF_6
            "7" -> ToneGenerator.TONE_DTMF_7
            "8" -> ToneGenerator.TONE_DTMF_8
            "9" -> ToneGenerator.TONE_DTMF_9
            "*" -> ToneGenerator.TONE_DTMF_S
            "#" -> ToneGenerator.TONE_DTMF_P
            else -> return
        }
        toneGenerator?.startTone(tone, 150)
    }

    private fun setupDialpad() = with(binding) {
        setupDialpadKey(key1, "1", "", "1")
        setupDialpadKey(key2, "2", "ABC", "2")
        setupDialpadKey(key3, "3", "DEF", "3")
        setupDialpadKey(key4, "4", "GHI", "4")
        setupDialpadKey(key5, "5", "JKL", "5")
        setupDialpadKey(key6, "6", "MNO", "6")
        setupDialpadKey(key7, "7", "PQRS", "7")
        setupDialpadKey(key8, "8", "TUV", "8")
        setupDialpadKey(key9, "9", "WXYZ", "9")
        setupDialpadKey(key0, "0", "+", "0")
        setupDialpadKey(keyStar, "*", "", "*")
        setupDialpadKey(keyJin, "#", "", "#")
    }

    private fun setupDialpadKey(itemBinding: DialpadKeyBinding, digit: String, letters: String, key: String) {
        with(itemBinding) {
            tvDigit.text = digit
            // Keys without letters use INVISIBLE rather than GONE, so the letter row keeps its
            // space and the digits line up across keys.
            if (letters.isNotEmpty()) {
                tvLetters.text = letters
                tvLetters.visibility = View.VISIBLE
            } else {
                tvLetters.visibility = View.INVISIBLE
            }
            // The listener is read at click time, so one set after construction still receives
            // presses. It is notified before the tone starts.
            root.setOnClickListener {
                listener?.onDigitAppended(key)
                // play keytone
                playTone(key)
            }
        }
    }

    /**
     * The generator is created only in init, so once it is released here, a reattached view
     * reports digits without tones.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //释放资源
        toneGenerator?.release()
        toneGenerator = null
    }

    fun setOnDialpadInteractionListener(listener: DialpadDigitListener) {
        this.listener = listener
    }

    interface DialpadDigitListener {
        fun onDigitAppended(digit: String)
    }
}
