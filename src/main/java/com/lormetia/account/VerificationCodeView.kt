/*
 * A horizontal row of single-character numeric EditText boxes for typing a verification code, with
 * a plain spacer View between each pair of boxes. Construction reads optional styled attributes
 * first and then builds the boxes, because sizes and colors are read at the moment each box is
 * created. Each box's BoxTextWatcher moves focus forward, spreads multi-character input across the
 * following boxes and reports the joined code, while CodeKeyListener moves focus back on delete.
 * The code is every box's text joined in order, and it counts as complete when its length equals
 * boxCount, which is when onCodeCompleteListener fires.
 */
package com.lormetia.account

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lormetia.account.R
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.showKeyboard
import kotlin.math.min

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so both XML inflation and
 * code can create the view.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 验证码完成时的回调
    var onCodeCompleteListener: ((code: String) -> Unit)? = null

    // 文本变化回调（每次输入变化都会触发）
    var onTextChangedListener: ((code: String) -> Unit)? = null

    // 存储所有输入框
    private val boxes: MutableList<EditText> = mutableListOf()

    // 配置参数
    private var boxCount = DEFAULT_BOX_COUNT
    /**
     * Sizes are kept in pixels, converted from the dp defaults; parseAttributes overwrites them
     * when attributes are supplied.
     */
    private var boxWidth = dpToPx(DEFAULT_BOX_WIDTH_DP)
    private var boxHeight = dpToPx(DEFAULT_BOX_HEIGHT_DP)
    private var boxSpacing = dpToPx(DEFAULT_BOX_SPACING_DP)
    private var boxCornerRadius = dpToPx(DEFAULT_BOX_CORNER_RADIUS_DP)
    private var textSize = dpToPxFloat(DEFAULT_TEXT_SIZE_SP)
    /**
     * Colors for the unfocused stroke and the fill, the focused stroke, and the error stroke.
     */
    private var boxNormalColor = Color.GRAY
    private var boxFocusedColor = Color.BLUE
    private var boxErrorColor = Color.RED

    companion object {
        private const val DEFAULT_BOX_COUNT = 6
        private const val DEFAULT_BOX_WIDTH_DP = 46
        private const val DEFAULT_BOX_HEIGHT_DP = 64
        private const val DEFAULT_BOX_SPACING_DP = 10
        private const val DEFAULT_BOX_CORNER_RADIUS_DP = 4
        private const val DEFAULT_TEXT_SIZE_SP = 18f
    }

    /**
     * parseAttributes must run before initBoxes, otherwise the boxes would be built with the
     * defaults.
     */
    init {
        orientation = HORIZONTAL
        parseAttributes(attrs)
        initBoxes()
    }

    /**
     * 解析自定义属性
     */
    private fun parseAttributes(attrs: AttributeSet?) {
        // Views created in code with no attribute set keep every default.
        attrs ?: return

        // Each getter falls back to its default when the attribute is absent, and recycle() must
        // come last because the array cannot be read after it.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.VerificationCodeView,
            0,
            0
        ).apply {
            // A boxCount of 0 builds no boxes; getEnteredCode then returns an empty string and
            // isCodeOk is true, since 0 equals 0.
            boxCount = getInt(
                R.styleable.VerificationCodeView_boxCount,
                DEFAULT_BOX_COUNT
            )
            boxWidth = getDimensionPixelSize(
                R.styleable.VerificationCodeView_boxWidth,
                dpToPx(DEFAULT_BOX_WIDTH_DP)
            )
            boxHeight = getDimensionPixelSize(
                R.styleable.VerificationCodeView_boxHeight,
                dpToPx(DEFAULT_BOX_HEIGHT_DP)
            )
            boxSpacing = getDimensionPixelSize(
                R.styleable.VerificationCodeView_boxSpacing,
                dpToPx(DEFAULT_BOX_SPACING_DP)
            )
            boxCornerRadius = getDimensionPixelSize(
                R.styleable.VerificationCodeView_boxCornerRadius,
                dpToPx(DEFAULT_BOX_CORNER_RADIUS_DP)
            )
            textSize = getDimension(
                R.styleable.VerificationCodeView_textSize,
                dpToPxFloat(DEFAULT_TEXT_SIZE_SP)
            )
            boxNormalColor = getColor(
                R.styleable.VerificationCodeView_boxNormalColor,
                Color.GRAY
            )
            boxFocusedColor = getColor(
                R.styleable.VerificationCodeView_boxFocusedColor,
                Color.BLUE
            )
            boxErrorColor = getColor(
                R.styleable.VerificationCodeView_boxErrorColor,
                Color.RED
            )
            recycle()
        }
    }

    /**
     * 初始化输入框
     */
    private fun initBoxes() {
        // Clearing first lets the row be rebuilt from scratch; with 6 boxes the layout holds 11
        // children (6 boxes and 5 spacers), while the boxes list holds only the EditTexts, so box
        // i is child 2i.
        removeAllViews()
        boxes.clear()

        for (i in 0 until boxCount) {
            val editText = createEditText(i)
            boxes.add(editText)
            addView(editText)

            // 与下一个输入框之间添加间隔
            if (i < boxCount - 1) {
                addView(createSpace())
            }
        }
    }

    /**
     * 创建单个输入框
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createEditText(index: Int): EditText {
        return EditText(context).apply {
            layoutParams = LayoutParams(boxWidth, boxHeight)
            background = createBoxBackground(false)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@VerificationCodeView.textSize)
            setTextColor(context.getColor(R.color.black))
            // The textCursorDrawable setter exists only from API 29, so older devices keep the
            // default cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textCursorDrawable =
                    ContextCompat.getDrawable(context, R.drawable.dictionary_input_cursor)
            }
            setPadding(0, 0, 0, 0)

            // 配置输入属性
            inputType = InputType.TYPE_CLASS_NUMBER  // 仅允许数字
            // Only the last box offers Done, and every other box offers Next.
            imeOptions = if (index == boxCount - 1)
                EditorInfo.IME_ACTION_DONE
            else
                EditorInfo.IME_ACTION_NEXT

            // 设置文本监听
            addTextChangedListener(BoxTextWatcher(index))
            setOnKeyListener(CodeKeyListener(index))

            // 焦点变化时更新背景
            setOnFocusChangeListener { _, hasFocus ->
                background = createBoxBackground(hasFocus)
            }
            // Done on the last box runs the completion check and consumes the action; returning
            // false leaves all other actions to the default handling.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE && index == boxCount - 1) {
                    checkAndNotifyCompletion()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * 创建输入框背景
     */
    private fun createBoxBackground(isFocused: Boolean): GradientDrawable {
        // The stroke is 1dp wide, and its color depends on focus.
        val strokeWidth = dpToPx(1)
        val strokeColor = if (isFocused) boxFocusedColor else boxNormalColor

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = boxCornerRadius.toFloat()
            setStroke(strokeWidth, strokeColor)
            // The fill uses boxNormalColor, the same color as the unfocused stroke.
            setColor(boxNormalColor)
        }
    }

    /**
     * 创建输入框之间的间隔
     */
    private fun createSpace(): View {
        // A fixed-width gap as tall as a box; the boxes' layout params carry no margins.
        return View(context).apply {
            layoutParams = LayoutParams(boxSpacing, boxHeight)
        }
    }

    /**
     * 输入框文本监听器
     */
    inner class BoxTextWatcher(val boxIndex: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * The text listener fires on every change, deletions included, before the empty check
         * returns.
         */
        override fun afterTextChanged(s: Editable?) {
            // 更新监听回调
            onTextChangedListener?.invoke(getEnteredCode())

            // 自动焦点切换
            if (s.isNullOrEmpty()) {
                return
            }
            // More than one character arrives at once, for example from a paste or IME suggestion,
            // and is spread over the boxes.
            if (s.length > 1) {
                distributeText(boxIndex, s.toString())
            } else {

                // A single character moves focus to the next box, or on the last box checks
                // whether the code is complete.
                if (boxIndex < boxCount - 1) {
                    // 不是最后一位，跳转到下一位
                    boxes[boxIndex + 1].requestFocus()
                } else {
                    // 是最后一位，检查是否输入完成
                    checkAndNotifyCompletion()
                }
            }
        }

        /**
         * Example: with 6 boxes, "4821" arriving in box 2 fills boxes 2 to 5 with 4, 8, 2 and 1,
         * and the loop ends with currentIndex at 6; any text beyond the last box is dropped.
         */
        fun distributeText(startIndex: Int, text: String) {
            var remaining = text
            var currentIndex = startIndex

            // 按字符分发到连续的输入框
            while (remaining.isNotEmpty() && currentIndex < boxCount) {
                // Each setText fires that box's own watcher with one character, which moves focus
                // or checks completion; for startIndex this re-enters the current watcher.
                boxes[currentIndex].setText(remaining.take(1))
                remaining = remaining.drop(1) // 移除已处理的字符
                currentIndex++
            }

            // 聚焦到最后一个有内容的输入框
            val lastFocusIndex = min(currentIndex - 1, boxCount - 1)
            boxes[lastFocusIndex].requestFocus()
            boxes[lastFocusIndex].setSelection(boxes[lastFocusIndex].text?.length ?: 0)

            // 检查是否完成
            if (currentIndex < boxCount) checkAndNotifyCompletion()
        }
    }

    /**
     * 按键事件监听（处理删除键）
     */
    inner class CodeKeyListener(private val index: Int) : OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only ACTION_DOWN is handled, so a single press is not processed twice on key up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
                // Example: after boxes 0 and 1 hold "1" and "2", delete in empty box 2 moves focus
                // to box 1 and clears its "2".
                if (boxes[index].text.isNullOrEmpty() && index > 0) {
                    // 当前框为空，按删除键时回退到上一个框
                    boxes[index - 1].requestFocus()
                    boxes[index - 1].text?.clear()
                    return true
                } else if (!boxes[index].text.isNullOrEmpty()) {
                    // 当前框有内容，按删除键时清空内容
                    boxes[index].text?.clear()
                    return true
                }
            }
            // Returning false lets the EditText handle other keys, as well as delete in an empty
            // first box.
            return false
        }
    }

    /**
     * 检查并通知验证码输入完成
     */
    private fun checkAndNotifyCompletion() {
        val code = getEnteredCode()
        if (code.length == boxCount) {
            onCodeCompleteListener?.invoke(code)
        }
    }

    /**
     * 获取当前已输入的验证码
     */
    fun getEnteredCode(): String {
        // Empty boxes add nothing, so "1", "" and "3" give "13" of length 2; positions are not
        // kept, only the count of filled boxes.
        return boxes.joinToString("") {
            it.text?.toString() ?: ""
        }
    }

    /**
     * 清空验证码
     */
    fun clearCode() {
        boxes.forEach { it.text?.clear() }
        // Focus goes back to the first box so typing restarts at position 0.
        boxes.firstOrNull()?.requestFocus()
    }

    /**
     * 设置验证码错误样式
     */
    fun showErrorView() {
        // Every box gets the error stroke, which stays until that box's focus changes.
        boxes.forEach {
            it.background = createErrorBackground()
        }
    }

    /**
     * Uses the same length test as checkAndNotifyCompletion but fires no listener.
     */
    val isCodeOk: Boolean get() = getEnteredCode().length == boxCount

    /**
     * 创建错误状态背景
     */
    private fun createErrorBackground(): GradientDrawable {
        val strokeWidth = dpToPx(1)

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = boxCornerRadius.toFloat()
            setStroke(strokeWidth, boxErrorColor)
            setColor(boxNormalColor)
        }
    }

    /**
     * The first box is focused at once, and showKeyboard is posted through that box with a 100 ms
     * delay.
     */
    fun startRequestFocus() {
        // 获取第一个输入框
        boxes.firstOrNull()?.let { firstBox ->
            // 1. 自动聚焦
            firstBox.requestFocus()

            // 2. 延迟显示软键盘
            firstBox.postDelayed({
                firstBox.showKeyboard()
            }, 100) // 延迟 100ms
        }
    }
}
