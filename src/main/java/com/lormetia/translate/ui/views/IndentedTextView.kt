/*
 * Shifts the second and third soft-wrapped lines of spannable text so that each starts with two
 * non-breaking spaces. After every measure, a posted task lays the text out with StaticLayout at
 * the view's width. It finds where those lines begin, inserts the spaces there, and sets the
 * result back. setText clears processedText and records whether the new text is a
 * SpannableStringBuilder. processTextIfNeeded works only on such text, and only while
 * processedText is null. As a result, a plain String is shown unchanged and each new text is
 * indented at most once.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

class IndentedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var processedText: SpannableStringBuilder? = null
    private val spaces = "\u00A0\u00A0" // 不可换行空格
    private val mSpecialChar = '•'
    private var isFirstMeasurement = true
    private var mIsSpannable = false

    /**
     * 计算软换行位置（忽略 \n 显式换行）
     */
    private fun calculateSoftLineBreaks(text: SpannableStringBuilder, width: Int): List<Int> {
        val layout = StaticLayout(
            text,
            paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )

        val maxLines = min(3, layout.lineCount)
        val breakPositions = mutableListOf<Int>()

        for (i in 1 until maxLines) {
            val end = layout.getLineEnd(i)
            // A line that starts with an explicit newline, a bullet or a non-breaking space is
            // skipped, so a line already indented by an earlier pass gets no second indent.
            if (end < text.length && text[end] != '\n' && text[end] != mSpecialChar && text[end] != '\u00A0') {
                breakPositions.add(end)
                Log.w("IndentedTextView", "换行信息：$breakPositions  text: ${text[end]}")
            }
        }
        return breakPositions
    }

    /**
     * 在合适的软换行位置插入缩进并触发重新排版
     */
    private fun processTextIfNeeded() {
        val text = text
        val textStr = text.toString()
        if (processedText == null && mIsSpannable) {
            processedText = SpannableStringBuilder(text)
            val viewWidth = measuredWidth
            if (viewMarginWidth > 0) {
                val availableWidth = viewMarginWidth - paddingLeft - paddingRight
                val markPositions = calculateSoftLineBreaks(processedText!!, availableWidth)
                // Inserting from the last offset to the first keeps earlier offsets valid; for
                // breaks [10, 25], the spaces go in at 25 first, then at 10.
                for (position in markPositions.reversed()) {
                    processedText?.insert(position, spaces)
                }
                // This goes through the override below, which clears processedText and keeps
                // mIsSpannable true because the argument is a SpannableStringBuilder. processedText
                // is restored afterwards so the shown text counts as already processed.
                val result = processedText
                setText(result)
                processedText = result
            }
        }
    }

    private val viewMarginWidth: Int get() = measuredWidth

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 延迟添加缩进，确保布局完成后再处理
        post {
            // Until the view has a nonzero width, nothing is inserted; the posted task runs after
            // measuring, so the width is known.
            if (viewMarginWidth > 0) {
                if (mIsSpannable) {
                    isFirstMeasurement = false
                    processTextIfNeeded()
                }
            }
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        processedText = null
        mIsSpannable = text is SpannableStringBuilder
        // The requested buffer type is ignored, and the text is always stored as SPANNABLE.
        super.setText(text, BufferType.SPANNABLE)
    }
}
