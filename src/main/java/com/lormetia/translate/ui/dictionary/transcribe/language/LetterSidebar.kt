/*
 * Draws a column of index letters, one per fixed-height cell, and turns a finger's position into a
 * letter for the onLetterSelected listener. setLetters fills the list and reads the layout
 * direction; onMeasure and onDraw then size and paint the rows, drawing the touched row darker. On
 * touch down, move, up and cancel, the view updates the shared selectedIndex and bubbleText. Down
 * creates the popup bubble if needed and shows it beside the bar, move follows the finger with it,
 * and up or cancel clears the selection and shrinks the bubble away.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.dpToPxFloat
import unnamed.ColorResources
import unnamed.ResourceIds
import unnamed.ViewIds3
import unnamed.isRtl as isRtlLayout

class LetterSidebar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Filled only by setLetters, which copies the entries, so later edits to the caller's list do
     * not reach the view.
     */
    private val letters: MutableList<String> = mutableListOf()
    /**
     * Row height shared by measuring, drawing and touch mapping, so a row drawn at a position is
     * the row a touch there selects.
     */
    private var cellHeight = dpToPxFloat(15)
    /**
     * -1 means no row is touched; comparing against it stops the callback and haptic tap from
     * repeating while the finger stays in one row.
     */
    private var selectedIndex = -1

    /**
     * One Paint for all rows; onDraw sets its colour before every letter, because the colour of
     * the previous letter would otherwise carry over.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = dpToPxFloat(12)
        color = context.getColor(ColorResources.color_818898)
    }

    private var bubblePopup: PopupWindow? = null
    private var bubbleTextView: TextView? = null
    private var bubbleText = ""
    private val bubbleAnimDuration = 150L
    private var isRtl = false

    var onLetterSelected: ((String) -> Unit)? = null

    /**
     * Direction is read here, not in onDraw, so it holds until letters are set again;
     * requestLayout is needed because the height depends on the letter count.
     */
    fun setLetters(letterList: List<String>) {
        letters.clear()
        letters.addAll(letterList)
        isRtl = isRtlLayout()
        requestLayout()
        invalidate()
    }

    /**
     * Width comes from the spec size whatever its mode, while height ignores the spec: 26 letters
     * at 15dp give 390dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (letters.size * cellHeight).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        letters.forEachIndexed { index, letter ->
            val x = if (isRtl) {
                width / 2f - 7.dpToPx()
            } else {
                width / 2f + 7.dpToPx()
            }

            // Baseline is the row's middle pushed down by a third of the text size so the glyph
            // sits near the centre: row 2 with 15dp rows and 12dp text gives 30 + 7.5 + 4 =
            // 41.5dp.
            val y = (index * cellHeight) + cellHeight / 2 + paint.textSize / 3
            if (index == selectedIndex) {
                paint.color = context.getColor(ColorResources.color_0A0A0A) // 选中颜色（深色）
                canvas.drawText(letter, x, y, paint)
            } else {
                paint.color = context.getColor(ColorResources.color_818898) // 正常颜色（灰）

                canvas.drawText(letter, x, y, paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Truncating y by the row height gives the row, and the clamp maps touches above
                // or below the bar to the first or last letter: y of 37dp with 15dp rows gives row
                // 2.
                val index = (event.y / cellHeight).toInt().coerceIn(0, letters.lastIndex)
                if (index != selectedIndex) {
                    selectedIndex = index
                    bubbleText = letters[index]
                    onLetterSelected?.invoke(bubbleText)
                    performHapticFeedback()
                }
                // Runs on every down, even one on the already selected row.
                showBubble(event)
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val index = (event.y / cellHeight).toInt().coerceIn(0, letters.lastIndex)
                if (index != selectedIndex) {
                    selectedIndex = index
                    bubbleText = letters[index]
                    onLetterSelected?.invoke(bubbleText)
                    performHapticFeedback()
                }
                // Only moves the bubble and refreshes its text; the popup must already exist from
                // the preceding down.
                updateBubblePosition(event)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the selection greys every row again and lets the next down on the same
                // letter fire the callback again.
                selectedIndex = -1
                hideBubble()
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Taps only when the view's own haptic flag is on.
     */
    private fun performHapticFeedback() {
        if (isHapticFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    @SuppressLint("InflateParams")
    private fun showBubble(event: MotionEvent) {
        // Inflated once and reused; hideBubble dismisses but keeps it, so later touches show the
        // same 56dp square popup.
        if (bubblePopup == null) {
            val bubbleView =
                LayoutInflater.from(context).inflate(ResourceIds.layout_bubble_popup, null)
            bubbleTextView = bubbleView.findViewById(ViewIds3.bubbleText)

            bubblePopup = PopupWindow(
                bubbleView,
                56.dpToPx(),
                56.dpToPx()
            ).apply {
                isOutsideTouchable = false
                elevation = 12f
            }
        }

        val location = IntArray(2)
        getLocationOnScreen(location)

        // Puts the bubble 100dp from the bar's left screen edge, to the left in LTR and to the
        // right in RTL.
        val offsetX = 100
        val x: Int = if (isRtl) {
            // RTL：气泡显示在索引条右侧，需要加偏移
            location[0] + offsetX.dpToPx()
        } else {
            // LTR：气泡显示在索引条左侧，需要减偏移
            location[0] - offsetX.dpToPx()
        }

        // Subtracting 28dp, half the bubble's height, centres the bubble on the finger's screen y.
        val y = event.rawY.toInt() - 28.dpToPx()

        bubblePopup?.showAtLocation(this, Gravity.NO_GRAVITY, x, y)
        bubbleTextView?.apply {
            text = bubbleText
            // Text starts at half size and grows to full over bubbleAnimDuration.
            scaleX = 0.5f
            scaleY = 0.5f
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(bubbleAnimDuration)
                .start()
        }
    }

    private fun updateBubblePosition(event: MotionEvent) {
        val offsetX = 100
        bubbleTextView?.text = bubbleText

        val location = IntArray(2)
        getLocationOnScreen(location)

        val x: Int = if (isRtl) {
            location[0] + offsetX.dpToPx()
        } else {
            location[0] - offsetX.dpToPx()
        }

        val y = event.rawY.toInt() - 28.dpToPx()
        // The -1 width and height keep the popup's current size while only its position changes.
        bubblePopup?.update(x, y, -1, -1)
    }

    /**
     * Dismissal waits for the shrink animation's end action.
     */
    private fun hideBubble() {
        bubbleTextView?.animate()
            ?.scaleX(0.5f)
            ?.scaleY(0.5f)
            ?.setDuration(bubbleAnimDuration)
            ?.withEndAction { bubblePopup?.dismiss() }
            ?.start()
    }
}
