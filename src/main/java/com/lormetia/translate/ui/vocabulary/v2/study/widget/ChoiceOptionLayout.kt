/*
 * Shows the options of a choice question as tappable rounded labels, wrapped into centred rows,
 * and reports each tap to a caller. init clears old children, stores the expected answer and
 * question id, and adds one TextView per option. onMeasure sizes the children, and onLayout wraps
 * them into at most ten centred rows. A tap passes a one-second debounce shared by all options,
 * then removes the label and sends its trimmed text, whether it equals the stored answer, and the
 * question id to the callback set by setCallback.
 */
package com.lormetia.translate.ui.vocabulary.v2.study.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

import unnamed.ColorAlphaHelper
import unnamed.DimenUtils
import unnamed.Logger4
import unnamed.ViewStateHelper
import unnamed.ViewOutlineHelper

class ChoiceOptionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    private val marginTop =
        context.resources.getDimensionPixelOffset(R.dimen.learn_option_layout_margin)
    /**
     * Extra vertical gap between rows, half of marginTop.
     */
    private val marginV = marginTop / 2
    private val marginStart = context.resources.getDimensionPixelOffset(R.dimen.dp16)
    private val itemSpaceItem = context.resources.getDimensionPixelOffset(R.dimen.dp8)
    private val itemPaddingH = context.resources.getDimensionPixelOffset(R.dimen.dp12)
    private val itemPaddingV = context.resources.getDimensionPixelOffset(R.dimen.dp8)
    private val itemViewHeight =
        context.resources.getDimensionPixelOffset(R.dimen.dp36)

    /**
     * Set by init and handed unchanged to the callback with every accepted tap.
     */
    private var vocabularyQuestionId: Long? = null

    /**
     * Compared with the trimmed text of the tapped option to produce the Boolean passed to the
     * callback.
     */
    private var mAnswer: String? = null

    private val optionClickListener = OnClickListener { view ->
        onClickOptionSubView(view)
    }

    /**
     * Time of the last accepted tap on the elapsedRealtime clock, shared by every option view.
     */
    private var lastClickTime: Long = 0L

    /**
     * Receives option text, whether it matched mAnswer, and vocabularyQuestionId; while null, taps
     * still hide and remove the option.
     */
    private var blockResult: ((String, Boolean, Long?) -> Unit)? = null

    /**
     * Builds one option label with padding, a minimum height of itemViewHeight, a rounded outline
     * and, when it resolves, the theme's selectable background as a foreground.
     */
    private fun createChoiceItemView(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setBackgroundColor(ColorAlphaHelper.color(context, R.color.white))
        view.setTextColor(ColorAlphaHelper.color(context, R.color.color_222222))
        view.setTextSize(16f)
        view.setOnClickListener(optionClickListener)
        view.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV)
        view.minHeight = itemViewHeight
        val radius = DimenUtils.getDimension(context.resources, R.dimen.tab_corner_radius_8)
        ViewOutlineHelper.applyOutlineProvider(MyViewOutlineProvider( radius), view)
        val drawable = drawable()
        if (drawable != null) {
            view.foreground = drawable
        }
        ViewStateHelper.setup(view)
        return view
    }

    /**
     * Returns null if the attributes cannot be obtained or read; the TypedArray is recycled in
     * finally after getDrawable has produced its value.
     */
    private fun drawable(): Drawable? {
        val array = typedArray(intArrayOf(
            android.R.attr.selectableItemBackground
        ))
            ?: return null
        try {
            return array.getDrawable(0)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            array.recycle()
        }
        return null
    }

    private fun onClickOptionSubView(view: View?) {
        if (view is TextView) {
            // Skipping hidden views keeps a second click on the same label from reporting twice.
            if (view.visibility != View.VISIBLE) return

            val text = view.text.toString().trim()
            if(text.isEmpty() == true) {
                return
            }

            //连续点击1秒间隔
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return
            }
            // Only accepted taps move the timestamp: taps at 0 ms and 600 ms give one report, and
            // a third tap at 1000 ms is accepted.
            lastClickTime = SystemClock.elapsedRealtime()

            view.visibility = View.INVISIBLE
            // Removing the view triggers a new layout, so the remaining options are re-wrapped and
            // re-centred.
            removeView(view)

            if (blockResult != null) {
                blockResult?.invoke(text, text == mAnswer, vocabularyQuestionId)
            }
        }
    }

    /**
     * Wraps children into rows by measured width and centres each row in the width minus
     * marginStart on both sides. Example: width 400 and marginStart 16 give a space of 368, and
     * itemSpaceItem is 8. Widths 150, 150 and 100 accumulate to 150, then 308, then 416, so the
     * third child starts row 1. Row 0 starts at 16 + (368 - 308) / 2 = 46, placing its children at
     * 46–196 and 204–354.
     */
    private fun onLayoutCenter(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val beginTime = SystemClock. elapsedRealtime()
        Logger4.log("Sky", "onLayout,,changed:${changed}, l：$l, t：$t, r：$r, b：$b")
        val space = r - l - marginStart - marginStart

        //排列，标记每行
        val rows = hashMapOf<Int, ArrayList<Int>>()

        var rowWidthSum = 0
        var row = 0

        repeat(childCount) {
            val child = getChildAt(it)

            val childW = child.measuredWidth
            // The first item of a row adds only its width; each later item also adds the gap
            // before it.
            rowWidthSum += if (rowWidthSum != 0) {
                childW + itemSpaceItem
            } else {
                childW
            }

            // at most 10 rows; once the last row is reached, further items stay in it
            if (rowWidthSum > space && row < 9) {
                row += 1
                rowWidthSum = childW
            }

            // Rows are keyed by index, and each top is computed from that key, so the HashMap's
            // iteration order does not change positions.
            val arr = rows[row] ?: arrayListOf()
            arr.add(it)
            rows[row] = arr
        }


        //layout
        rows.forEach { (row, vArr) ->

            //使整行居中，所以计算左边起点
            val childCount = vArr.size
            // When the last row holds more than fits, this offset turns negative and the row
            // starts left of marginStart.
            var left = marginStart + (space - (totalWidth(vArr) + itemSpaceItem * (childCount - 1))) / 2

            val left1 = left
            vArr.forEach { value ->
                val view = getChildAt(value)
                val web = view.measuredWidth
                val heb = view.measuredHeight
                // Top is row × height + marginTop + row × marginV; with height 36 and marginV 8,
                // row 2 starts 88 below marginTop.
                val top1 = (row * heb) + marginTop + (row * marginV)
                if (left > left1) {
                    left += itemSpaceItem
                }
                val right1 = left + web
                val bottom1 = top1 + heb
                view.layout(left, top1, right1, bottom1)
                left = right1
            }

        }

        val end = SystemClock. elapsedRealtime()
        Logger4.log("SkyLayout", "cost time:${(end - beginTime)}")
    }

    private fun totalWidth(array: ArrayList<Int>): Int {
        var sum = 0
        array.forEach {
            val view: View = getChildAt(it)
            sum += view.measuredWidth
        }
        return sum
    }

    /**
     * Returns null instead of throwing; a non-null result must be recycled by the caller.
     */
    private fun typedArray(ids: IntArray): TypedArray? {
        try {
            return context.obtainStyledAttributes(ids)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Replaces all option views in list order; a null option list leaves the layout empty, while
     * the answer and id are still updated.
     */
    fun init(question: ChoiceQuestion) {
        if(childCount > 0) {
            removeAllViews()
        }
        mAnswer = question.word
        vocabularyQuestionId = question.vocabularyQuestionId
        question.options?.forEach { option ->
            addView(createChoiceItemView(option), LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        onLayoutCenter(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with this view's own specs, and the spec sizes are taken as this
        // view's size whatever the rows need.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        Logger4.log("Sky", "heightMode:$heightMode(${heightMode == MeasureSpec.EXACTLY})")
        setMeasuredDimension(widthSize, heightSize)
    }


    /**
     * Only schedules a redraw; it requests no new measure or layout pass.
     */
    fun reLayout() {
        invalidate()
    }

    fun setCallback(blockResult: ((String, Boolean, Long?) -> Unit)?) {
        this.blockResult = blockResult
    }

}
