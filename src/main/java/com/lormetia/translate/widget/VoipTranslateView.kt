/*
 * Fills four stacked text rows from one translation status and can type the spoken sentence out a
 * character at a time. setContent stores the info and cancels any typing still running before it
 * fills the rows. clearStatusInfo and detaching from the window also cancel the animator, so at
 * most one reveal runs at a time.
 */
package com.lormetia.translate.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.animation.doOnEnd
import com.lormetia.translate.voip.call.VoipTranslateStatusCase

/**
 * The call screen's translation panel: the status line (ready / translating), the sentence being
 * spoken and its translation, and a tip. A new sentence can be typed out; when that ends the
 * listener hears (true, sentenceId).
 */
class VoipTranslateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class TranslateStatus { READY, TRANSLATING }

    /**
     * Property initializers run before init, so these rows exist when init adds them, top to
     * bottom in this order.
     */
    private val statusText = line(15f, "#FF1B1F26")
    private val contentText = line(15f, "#FF1B1F26")
    private val translateText = line(13f, "#FF686F7E")
    private val tipText = line(12f, "#FF3478F6")
    private var statusInfo: VoipTranslateStatusCase.TranslateStatusInfo? = null
    private var animatorListener: ((sentenceFinished: Boolean, sentenceId: String) -> Unit)? = null
    /**
     * Kept so that the next setContent, clearStatusInfo or detach can cancel the running reveal.
     */
    private var animator: ValueAnimator? = null

    init {
        orientation = VERTICAL
        listOf(statusText, contentText, translateText, tipText).forEach { addView(it) }
    }

    private fun line(sizeSp: Float, color: String) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(Color.parseColor(color))
    }

    /**
     * An Int is read as a string resource id and null clears the row. A row whose text ends up
     * empty is set GONE, so show("") hides it.
     */
    private fun TextView.show(value: Any?) {
        when (value) {
            is Int -> setText(value)
            null -> text = null
            else -> text = value.toString()
        }
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setAnimatorStatusListener(listener: (sentenceFinished: Boolean, sentenceId: String) -> Unit) {
        animatorListener = listener
    }

    fun setContent(info: VoipTranslateStatusCase.TranslateStatusInfo, doAnim: Boolean = false, languageName: String) {
        statusInfo = info
        animator?.cancel()
        val item = info.voipContent
        // Without a voip content item, the status row shows the info's own text instead of the
        // language name.
        statusText.show(if (item == null) info.txt else languageName)
        translateText.show(item?.subtitle ?: info.translateTxt)
        tipText.show(info.statusTip)
        val sentence = item?.text.orEmpty()
        if (item == null) {
            contentText.show(null)
            return
        }
        if (!doAnim || sentence.isEmpty()) {
            contentText.show(sentence)
            return
        }
        // Made visible directly because the reveal starts from empty text, which show would hide.
        contentText.visibility = VISIBLE
        animator = ValueAnimator.ofInt(0, sentence.length).apply {
            // The reveal takes 40 ms per character, so a 25-character sentence takes 1000 ms. Each
            // frame shows the prefix up to the animated index.
            duration = 40L * sentence.length
            addUpdateListener { contentText.text = sentence.substring(0, it.animatedValue as Int) }
            // Cancelling also ends the animator, so the length check limits the listener to
            // reveals that reached the whole sentence. A null sentenceId is passed as an empty
            // string.
            doOnEnd { if (contentText.text.length == sentence.length) animatorListener?.invoke(true, item.sentenceId.orEmpty()) }
            start()
        }
    }

    fun isStatusView(info: VoipTranslateStatusCase.TranslateStatusInfo): Boolean = statusInfo?.status == info.status

    fun clearStatusInfo() {
        animator?.cancel()
        statusInfo = null
        listOf(statusText, contentText, translateText, tipText).forEach { it.show(null) }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
