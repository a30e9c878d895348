/*
 * Mirrors text-to-speech playback in the UI. When an utterance starts, the play animation runs. As
 * each spoken range begins, the translation is redrawn with that range colored. When the utterance
 * is done, the plain translation returns and the animation is cancelled, while an error only
 * cancels the animation. Each callback hands its view work to post on the view instead of changing
 * the view inside the callback.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.speech.tts.UtteranceProgressListener
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.cylerex.overlay.view.overlay.AutoTextView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

class TtsProgressListener(
    private val context: Context,
    private val textView: AutoTextView,
    private val audioPlayAnimLayout: HiAudioPlayAnimLayout,
    private val translation: String
) : UtteranceProgressListener() {

    // 高亮颜色
    private val textColor = Color.parseColor("#29C0FF")
    /**
     * One span object serves every highlight; because each highlight builds a new string from the
     * plain translation, only the latest range is ever colored.
     */
    private val highlightSpan = ForegroundColorSpan(textColor)

    companion object {
        private fun highlightRange(
            listener: TtsProgressListener,
            start: Int,
            end: Int,
            textView: AutoTextView
        ) {
            // 创建 Spannable 对象
            val spannableText = SpannableString.valueOf(listener.translation)

            // 应用样式到指定范围
            if (start >= 0 && start <= end && end <= spannableText.length) {
                // Covers start up to but not including end, so start=3, end=7 colors characters 3
                // to 6.
                spannableText.setSpan(
                    listener.highlightSpan,
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // Set even when the range check fails, so end=12 on a 10-character translation shows
            // the text with no highlight.
            textView.text = spannableText
        }

        private fun startAnimation(listener: TtsProgressListener) {
            listener.audioPlayAnimLayout.playAnimation()
        }

        private fun stopAnimation(listener: TtsProgressListener) {
            listener.audioPlayAnimLayout.cancelAnimation()
        }

        private fun showTranslation(textView: AutoTextView, listener: TtsProgressListener) {
            textView.text = listener.translation
            listener.audioPlayAnimLayout.cancelAnimation()
        }
    }

    override fun onStart(utteranceId: String?) {
        println("UtteranceProgress#utteranceId=$utteranceId  onStart")
        audioPlayAnimLayout.post { startAnimation(this) }
    }

    override fun onDone(utteranceId: String?) {
        println("UtteranceProgress#utteranceId=$utteranceId  onDone")
        textView.post { showTranslation(textView, this) }
    }

    override fun onError(utteranceId: String?) {
        println("UtteranceProgress#utteranceId=$utteranceId  onError")
        audioPlayAnimLayout.post { stopAnimation(this) }
    }

    override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
        super.onRangeStart(utteranceId, start, end, frame)
        try {
            // The try covers only queuing and logging; highlightRange runs later, after this
            // method has returned.
            textView.post { highlightRange(this, start, end, textView) }
            println("UtteranceProgress#onRangeStart#start=$start  end=$end  frame=$frame")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
