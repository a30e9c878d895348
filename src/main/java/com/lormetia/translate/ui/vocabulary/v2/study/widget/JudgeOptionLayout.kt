/*
 * Shows two localized "not known" and "known" buttons for a judge question and reports which one
 * was tapped. init clears old children, picks resources for the plan's source language when one is
 * given, and adds the two labels. Each label carries a Boolean tag. onMeasure and onLayout size
 * the labels and centre them in rows, using the same wrapping as the choice layout. A tap passes a
 * one-second debounce shared by both buttons, then hides the label but keeps it as a child. The
 * label's text and tag are then handed to the callback set by setCallback.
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

import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

import unnamed.ColorAlphaHelper
import unnamed.DimenUtils
import unnamed.LocaleResources
import unnamed.Logger4
import unnamed.ViewStateHelper
import unnamed.ViewOutlineHelper

class JudgeOptionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    private val marginTop =
        context.resources.getDimensionPixelOffset(R.dimen.learn_option_layout_margin)
    /**
     * Side margins equal marginTop, so the usable row width is the full width minus twice
     * marginTop.
     */
    private val marginStart = marginTop
    private val itemSpaceItem = context.resources.getDimensionPixelOffset(R.dimen.dp8)
    private val itemPaddingH = context.resources.getDimensionPixelOffset(R.dimen.dp12)
    private val itemPaddingV = context.resources.getDimensionPixelOffset(R.dimen.dp8)
    private val itemViewHeight =
        context.resources.getDimensionPixelOffset(R.dimen.dp36)

    private val optionClickListener = OnClickListener { view ->
        onClickOptionSubView(view)
    }

    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by both buttons.
     */
    private var lastClickTime: Long = 0L

    /**
     * Receives the label text and its tag, true for the "known" button.
     */
    private var blockResult: ((String, Boolean) -> Unit)? = null

    /**
     * Builds one button like the choice labels, and also stores isKnown in the view tag so the
     * click handler can report it.
     */
    private fun createChoiceItemView(text: String, isKnown: Boolean): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setBackgroundColor(ColorAlphaHelper.color(context, R.color.white))
        view.setTextColor(ColorAlphaHelper.color(context, R.color.color_222222))
        view.setTextSize(16f)
        view.setOnClickListener(optionClickListener)
        view.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV)
        view.minHeight = itemViewHeight
        view.tag = isKnown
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
     * Theme selectable background, or null when the attributes cannot be obtained or read; the
     * array is always recycled.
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
            // A tapped button stays hidden, so later taps on it are ignored until init rebuilds
            // the buttons.
            if (view.visibility != View.VISIBLE) return

            val text = view.text.toString().trim()
            if(text.isEmpty() == true) {
                return
            }

            //连续点击1秒间隔
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                return
            }
            // Rejected taps leave the stamp unchanged, so the one-second wait counts from the last
            // accepted tap.
            lastClickTime = SystemClock.elapsedRealtime()

            // The button is only made invisible and not removed, so the other button keeps its
            // position.
            view.visibility = View.INVISIBLE
            // Falls back to false when the tag is missing or not a Boolean.
            val tag: Boolean = (view.tag as? Boolean)?: false
            if (blockResult != null) {
                blockResult?.invoke(text, tag)
            }
        }
    }

    /**
     * Same wrapping as in the choice layout, with no extra gap between rows. Example: width 400
     * and marginTop 16 give a space of 368. Buttons 120 and 140 wide with itemSpaceItem 8 total
     * 268, so both sit in row 0. The row starts at 16 + (368 - 268) / 2 = 66, with the buttons at
     * 66–186 and 194–334.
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
            // A row's first item adds only its width; later items add the gap as well.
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

            // Rows are looked up by key, so iteration order of the map has no effect on positions.
            val arr = rows[row] ?: arrayListOf()
            arr.add(it)
            rows[row] = arr
        }


        //layout
        rows.forEach { (row, vArr) ->

            //使整行居中，所以计算左边起点
            val childCount = vArr.size
            // left stays fixed as the row start, and left1 advances across the row.
            val left = marginStart + (space - (totalWidth(vArr) + itemSpaceItem * (childCount - 1))) / 2

            var left1 = left
            vArr.forEach { value ->
                val view = getChildAt(value)
                val web = view.measuredWidth
                val heb = view.measuredHeight
                // Rows stack directly on one another: row 1 with height 36 begins at 36 +
                // marginTop.
                val top1 = (row * heb) + marginTop
                // Adds the gap before every button after the first in its row.
                if (left1 > left) {
                    left1 += itemSpaceItem
                }
                val right1 = left1 + web
                val bottom1 = top1 + heb
                view.layout(left1, top1, right1, bottom1)
                left1 = right1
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
     * Catches failures from obtainStyledAttributes and returns null; the caller recycles a
     * non-null array.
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
     * Rebuilds exactly two buttons, "not known" tagged false first and "known" tagged true second.
     */
    fun init(question: JudgeQuestion, plan: VocabularyPlan?) {
        if(childCount > 0) {
            removeAllViews()
        }
        // With a plan language, the labels come from resources for that language; otherwise the
        // view's own resources are used.
        val fromLanguage = plan?.fromLanguage
        val res = if (fromLanguage == null) {
            resources
        } else {
            LocaleResources().getResourcesForLanguage(context, fromLanguage)
        }
        val btn1 = res.getString(R.string.vocabulary_judge_not_known)
        addView(createChoiceItemView(btn1, false), LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val btn2 = res.getString(R.string.vocabulary_judge_known)
        addView(createChoiceItemView(btn2, true), LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        onLayoutCenter(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with this view's specs, and the spec sizes become this view's
        // size.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        Logger4.log("Sky", "heightMode:$heightMode(${heightMode == MeasureSpec.EXACTLY})")
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Passing null stops reporting, though tapped buttons are still hidden.
     */
    fun setCallback(blockResult: ((String, Boolean) -> Unit)?) {
        this.blockResult = blockResult
    }

}
