/*
 * Shows a language title that may arrive as "name\ndescription" and chooses to draw it on one line
 * or two to fit the view. setText stores the text and resets the cached width. onMeasure then
 * re-runs updateText whenever the measured size differs, because widths are only known after
 * measuring. On the first call after a text change, updateText just shows the raw text on one
 * line. On the following pass with the same text, it measures the name at the width left beside
 * the drawables. If the name wraps, it cuts the name's first line to end in "..." and joins it
 * with the description through fixTitleNameByTxt. calHeight then picks two lines or falls back to
 * the name alone on one line.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatTextView
import com.cylerex.translate.language.fixTitleNameByTxt
import unnamed.R

/**
 * 多行自适应语言名称控件
 *
 * @param context 上下文
 */
class LanguageTitleTextView : AppCompatTextView {
    companion object {
        private const val TAG = "LanguageTitleTextView"
        private const val KEY_DBG = true
    }
    private var mFullText: CharSequence? = null
    private var mBufferType: BufferType? = null

    private var mLastFullText: CharSequence? = null

    private var mLastMeasuredWidth = -1
    private var mLastMeasuredHeight = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The starting line limit comes from a resource; updateText overrides it on every pass.
        maxLines = resources.getInteger(R.integer.title_name_line)
    }

    /**
     * 核心优化：检测真实存在的换行符，智能处理换行文本
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        mLastFullText = mFullText
        mFullText = text
        mBufferType = type
        // -1 never equals a real width, so the next onMeasure re-runs updateText even if the size
        // is unchanged.
        mLastMeasuredWidth = -1

        updateText(text, type)
    }

    /**
     * 核心优化：检测真实存在的换行符，智能处理换行文本
     */
    private fun updateText(text: CharSequence?, type: BufferType?) {
        // A new text is first shown on a single line and marked as seen. The full split-and-fit
        // logic runs on the next updateText call, which the reset width makes onMeasure trigger.
        if (mLastFullText != mFullText) {
            setMaxLines(1)
            super.setText(text, type)
            mLastFullText = mFullText
            return
        }

        val fullText = text ?: ""
        var languageName: String? = null
        var descName: String? = null
        // The text is split at every newline, but only the first two parts are used:
        // "English\nUS\nx" gives name "English" and description "US".
        if (fullText.contains("\n")) {
            val splits = fullText.split("\n")
            languageName = splits.firstOrNull() // 第一个换行符前的部分为语言名
            descName = if (splits.size > 1) splits[1] else null // 若有第二个换行符，后部分为描述
        }

        if (KEY_DBG) {
            Log.i(TAG, "languageName:$languageName")
            Log.i(TAG, "descName:$descName")
            Log.i(TAG, "fullText:$fullText")
        }

        val languageNameWithDescName = languageName
        // Text without a newline, or with an empty first part such as "\nUS", is shown unchanged
        // on one line.
        if (languageNameWithDescName == null || languageNameWithDescName.isEmpty()) {
            setMaxLines(1)
            super.setText(text, type)
            return
        }

        val paint = paint
        val iconLeftWidth = compoundDrawables.getOrNull(0)?.intrinsicWidth ?: 0  // 左侧图标宽度
        val iconRightWidth = compoundDrawables.getOrNull(2)?.intrinsicWidth ?: 0  // 右侧图标宽度
        val iconPadding = compoundDrawablePadding // 图标与文本间距
        // For example, a width of 300 with padding 16+16, a 24 px left icon, no right icon and a
        // drawable padding of 8 leaves 300-32-24-8 = 236. The drawable padding is subtracted even
        // when there is no icon.
        val availableWidth = measuredWidth - paddingLeft - paddingRight - iconLeftWidth - iconRightWidth - iconPadding
        if (KEY_DBG) {
            Log.i(TAG, "availableWidth:$availableWidth")
        }

        // Before the first measure, measuredWidth is 0, so this branch shows the text on one line.
        if (availableWidth <= 0) {
            setMaxLines(1)
            super.setText(text, type)
            return
        }

        // 步骤4：判断第一行是否需要添加省略号（适配多行）
        val layoutLanguageName = StaticLayout.Builder.obtain(
            languageNameWithDescName, 0, languageNameWithDescName.length, paint, availableWidth
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0f, 1f).setIncludePad(true).build()
        val lineCount = layoutLanguageName.lineCount
        // This is a character count of the first laid-out line, not a pixel width.
        val line0Width = layoutLanguageName.getLineEnd(0) - layoutLanguageName.getLineStart(0)
        Log.i(TAG, "lineCount:$lineCount, availableWidth:$availableWidth, line0Width:$line0Width")
        var lastText: CharSequence? = null
        // The name alone wraps at this width, so its first line is cut and the description is
        // attached.
        if (lineCount > 1) {
            val lineStartIndex = layoutLanguageName.getLineStart(0)
            val lineEndIndex = layoutLanguageName.getLineEnd(0)
            val line0Str = languageNameWithDescName.substring(lineStartIndex, lineEndIndex)
            val line0StrWithDotsStr: String
            val lineWidth = lineEndIndex - lineStartIndex
            // The first line must have more than three characters so its last three can become
            // dots: a first line "Portugu" (7 characters) becomes "Port...".
            if (lineWidth > 3) {
                line0StrWithDotsStr = languageNameWithDescName.substring(lineStartIndex, lineEndIndex - 3)
                val line0TextWithDots = line0StrWithDotsStr + "..." // 用点替换最后3个字符
                if (KEY_DBG) {
                    Log.i(TAG, "line0TextFix:$line0TextWithDots")
                }
                setMaxLines(2)
                var newStringBuilder: CharSequence? = null
                newStringBuilder = resources?.fixTitleNameByTxt(line0TextWithDots, descName)
                if (newStringBuilder != null) {
                    val maxLine = calHeight(newStringBuilder, paint, availableWidth, iconPadding)
                    setMaxLines(maxLine)
                    // If the combined text is too tall for two lines, the full untruncated name is
                    // shown alone on one line.
                    if (maxLine == 1) {
                        newStringBuilder = languageNameWithDescName
                    }
                }

                lastText = newStringBuilder
            } else {
                setMaxLines(1)
                lastText = languageNameWithDescName
            }
        } else {
            // The name fits on one line. The whole original text, including the description, is
            // tested for height: if it fits, it is shown on two lines; otherwise only the name is
            // shown.
            val maxLine = calHeight(fullText, paint, availableWidth, iconPadding)
            setMaxLines(maxLine)
            lastText = if (maxLine == 1) languageNameWithDescName else fullText
        }
        if (KEY_DBG) {
            Log.i(TAG, "lastText:$lastText")
            Log.i(TAG, "maxLines:$maxLines")
        }

        super.setText(lastText, type)
    }

    /**
     * Lays the text out at the given width and compares its height with the view's inner height.
     * The inner height is the measured height minus vertical padding, the top and bottom
     * drawables, and one drawable padding. For example, 120 - 10 - 10 - 0 - 0 - 8 = 92; a text
     * height of 80 returns 2, and a height of 100 returns 1.
     */
    private fun calHeight(
        text: CharSequence,
        paint: TextPaint,
        availableWidth: Int,
        iconPadding: Int
    ): Int {
        val layout = StaticLayout.Builder.obtain(
            text, 0, text.length, paint, availableWidth
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0f, 1f).setIncludePad(true).build()
        val slHeight = layout.height // 拼接后文本高度
        val iconTopHeight = compoundDrawables.getOrNull(1)?.intrinsicHeight ?: 0  // 上方图标高度
        val iconBottomHeight = compoundDrawables.getOrNull(3)?.intrinsicHeight ?: 0  // 下方图标高度
        val availableHeight = measuredHeight -
                paddingTop - paddingBottom -
                iconTopHeight - iconBottomHeight - iconPadding // 减去1次iconPadding
        if (KEY_DBG) {
            Log.i(TAG, "availableHeight:$availableHeight")
            Log.i(TAG, "slHeight:$slHeight")
        }
        // Two is returned whenever the height fits, even if the layout has more lines; the line
        // limit then cuts the display at two.
        return if (slHeight <= availableHeight) 2 else 1
    }

    // Called when the view is detached from the window.
    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reset so a later measure lays out the text again.
        mLastMeasuredWidth = -1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A measure with a new size or new text re-runs the layout, which applies the two-line
        // form once a width is known.
        if (measuredWidth != mLastMeasuredWidth || measuredHeight != mLastMeasuredHeight) {
            mLastMeasuredWidth = measuredWidth
            mLastMeasuredHeight = measuredHeight
            updateText(mFullText, mBufferType)
        }
    }
}
