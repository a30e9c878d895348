/*
 * Runs a letter-ordering quiz: each option string becomes a tappable tile, and the answer area
 * gets one empty slot per option. init(question) builds both from an OrderQuestion and lays them
 * out in a main row plus an overflow row for each area. Tapping a tile disables it and fills the
 * first empty slot; tapping a filled slot empties it and re-enables a matching tile. When every
 * slot holds one character, the joined slots go to the result callback, and a wrong answer clears
 * them. setCallback must be called before the callbacks can fire, and init must run before tiles
 * exist.
 */
package com.lormetia.translate.ui.vocabulary.v2.study.widget

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion
import com.lormetia.translatf.R

import unnamed.ColorAlphaHelper
import unnamed.Logger4
import unnamed.ViewStateHelper

class OrderOptionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The expected word from the last init call; results, tips and auto-clearing are all compared
     * against it.
     */
    private var answer: String? = null

    private var vocabularyQuestionId: Long?= null

    /**
     * One listener per kind is shared by every tile or slot this view creates, so each handler
     * gets the tapped view as its argument.
     */
    private val optionClickListener = OnClickListener{onClickOptionSubView(it)}
    private val answerClickListener = OnClickListener{onClickAnswerSubView(it)}

    /**
     * Main and overflow rows for the answer slots and option tiles; they are filled from the
     * inflated layout and read in main-then-more order by answerLayout and optionLayout.
     */
    private var mOptionOrderAnswerLayout: LinearLayout? = null
    private var mOptionOrderOptionsLayout: LinearLayout? = null
    private var mOptionOrderAnswerLayoutMore: LinearLayout? = null
    private var mOptionOrderOptionsLayoutMore: LinearLayout? = null
    private var mOptionSkip: View? = null
    private var mOptionTip: View? = null

    private var blockSkip: (()->Unit)? = null
    private var blockResult: ((result: String, correct: Boolean, vocabularyQuestionId: Long?)->Unit)? = null

    private val itemAnswerWH = context.resources.getDimensionPixelOffset(R.dimen.dp28)
    private val itemOptionWH = context.resources.getDimensionPixelOffset(R.dimen.dp40)
    /**
     * Not final: calItemSpace recomputes both gaps for each question, and init reads them when
     * setting margins.
     */
    private var itemSpaceAnswer = context.resources.getDimensionPixelOffset(R.dimen.dp12)
    private var itemSpaceOption = 0

    /**
     * Shared by skip and result callbacks, so a skip blocks a result for one second and the
     * reverse.
     */
    private var lastClickTime = 0L

    init {
        inflate(context, R.layout.item_vocabulary_option_order, this)
        mOptionOrderAnswerLayout = findViewById(R.id.option_answer_layout)
        mOptionOrderOptionsLayout = findViewById(R.id.option_options_layout)
        mOptionOrderAnswerLayoutMore = findViewById(R.id.option_answer_layout_more)
        mOptionOrderOptionsLayoutMore = findViewById(R.id.option_options_layout_more)

        mOptionSkip = findViewById(R.id.option_skip)
        mOptionTip = findViewById(R.id.option_tips)
        mOptionSkip?.setOnClickListener { onClickSkip() }
        mOptionTip?.setOnClickListener { onClickTip() }

    }

    private fun onClickSkip(){
        // Ignores a second skip within 1000 ms of the last skip or reported result.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        blockSkip?.invoke()
    }

    /**
     * Main row first, then overflow, so slot order across both rows matches the order of the
     * answer's characters.
     */
    private fun answerLayout(): List<ViewGroup>{
        val layouts = mutableListOf<ViewGroup>()
        mOptionOrderAnswerLayout?.apply { layouts.add(this) }
        mOptionOrderAnswerLayoutMore?.apply { layouts.add(this) }
        return layouts
    }

    private fun optionLayout(): List<ViewGroup>{
        val layouts = mutableListOf<ViewGroup>()
        mOptionOrderOptionsLayout?.apply { layouts.add(this) }
        mOptionOrderOptionsLayoutMore?.apply { layouts.add(this) }
        return layouts
    }

    private fun answerCount(lists: List<ViewGroup>): Int{
        var count = 0
        lists.forEach {
            count += it.childCount
        }
        return count
    }

    private fun onClickAnswerSubView(v: View){
        // Tapping an empty slot does nothing.
        val text = (v as? TextView)?.text ?: return
        if (text.isEmpty()) return

        // Re-enables the tile before the slot is emptied, so the text is still available to match
        // against.
        setOptionEnable(text)
        (v as? TextView)?.text = ""
        v.setBackgroundResource(R.drawable.vocabulary_order_answer_bg_normal)
    }

    /**
     * With answer = false only the tile is disabled, which lets onClickTip place letters at exact
     * positions itself without triggering a result check.
     */
    private fun onClickOptionSubView(v: View, answer: Boolean = true){
        val text = (v as? TextView)?.text ?: return

        v.isEnabled = false
        v.setBackgroundResource(R.drawable.vocabulary_order_option_bg_disable)
        if (answer){
            setAnswer(text)
            checkCallbackResult()
        }
    }

    // Hint: fills in every letter of the answer except the first and the last.
    private fun onClickTip(){
        // Resets all slots first, so hinted letters never combine with letters the user already
        // placed.
        if (answer.isNullOrEmpty()) return
        clearSelectAnswer()
        val last = (answer?.length ?: 0) - 1
        for ((index, char) in answer?.withIndex() ?: return){
            // Skips index 0 and the last index. Example: "apple" has last = 4, so only 'p', 'p'
            // and 'l' go into slots 1 to 3.
            if (index !in 1 until last) continue
            val text = char.toString()
            // getOptionView returns only enabled tiles, so a repeated letter like the two 'p's
            // takes two different tiles.
            getOptionView(text)?.also { onClickOptionSubView(it, false) }
            // A null result means the index is past the last slot, and that letter is skipped.
            getAnswerView(index)?.also { setViewAnswer(it, text) }
        }
    }

    /**
     * Taps every slot. Empty ones return early, and filled ones give their letter back to a tile.
     */
    private fun clearSelectAnswer(): Boolean{
        answerLayout().forEach { layout->
            for(i in 0 until layout.childCount){
                onClickAnswerSubView(layout.getChildAt(i))
            }
        }
        return false
    }

    private fun getOptionView(text: String): View?{
        Logger4.d("Sky", "option tip:$text")
        optionLayout().forEach { layout->
            for (i in 0 until layout.childCount){
                val v = layout.getChildAt(i)
                if (!v.isEnabled) continue
                // Compares the tile's whole text with the one-character hint, so a tile holding
                // more than one character never matches.
                val t = (v as? TextView)?.text?.toString()?.takeIf { text == it } ?: continue
                return v
            }
        }
        return null
    }

    /**
     * Writes only into an empty TextView; the boolean tells setAnswer whether the slot was used.
     */
    private fun setViewAnswer(v: View, text: CharSequence): Boolean{
        if (v is TextView && v.text.isNullOrEmpty()){
            (v as? TextView)?.apply {
                this.text = text
                v.setBackgroundResource(R.drawable.vocabulary_order_answer_bg_fill)
            }
            return true
        }
        return false
    }

    /**
     * Counts slots across both rows, so position 6 is the first overflow slot when the main row
     * holds six.
     */
    private fun getAnswerView(position: Int): View?{
        var index = 0
        answerLayout().forEach { layout->
            for (i in 0 until layout.childCount){
                val v = layout.getChildAt(i)
                if (index == position) return v
                index++
            }
        }
        return null
    }

    /**
     * Re-enables just the first disabled tile with this text, so each cleared slot returns exactly
     * one tile even with duplicate letters.
     */
    private fun setOptionEnable(text: CharSequence){
        optionLayout().forEach { layout->
            for (i in 0 until layout.childCount){
                val v = layout.getChildAt(i)
                if ((v as? TextView)?.text == text && !v.isEnabled){
                    v.isEnabled = true
                    v.setBackgroundResource(R.drawable.vocabulary_order_option_bg_normal)
                    return
                }
            }
        }
    }

    /**
     * Stops at the first empty slot, so letters fill left to right and then into the overflow row.
     */
    private fun setAnswer(text: CharSequence){
        answerLayout().forEach { layout->
            for (i in 0 until layout.childCount){
                if (setViewAnswer(layout.getChildAt(i), text)) return
            }
        }
    }

    private fun createOrderAnswerView(): View{
        val view = TextView(context).apply {
            setBackgroundResource(R.drawable.vocabulary_order_answer_bg_normal)
            textSize = 12f
            setTextColor(Color.WHITE)
            setOnClickListener(answerClickListener)
            gravity = Gravity.CENTER
        }
        ViewStateHelper.setup(view)
        return view
    }

    private fun createOrderOptionView(text: String): View{
        val view = TextView(context).apply {
            setBackgroundResource(R.drawable.vocabulary_order_option_bg_normal)
            setTextColor(ColorAlphaHelper.getColor(context, R.color.color_222222))
            textSize = 16f
            this.text = text
            setOnClickListener(optionClickListener)
            gravity = Gravity.CENTER
        }
        ViewStateHelper.setup(view)
        return view
    }

    /**
     * Clears the previous question's views and hides both overflow rows; each option adds one slot
     * and one tile.
     */
    fun init(question: OrderQuestion){
        answerLayout().forEach { it.removeAllViews() }
        optionLayout().forEach { it.removeAllViews() }
        mOptionOrderAnswerLayoutMore?.visibility = GONE
        mOptionOrderOptionsLayoutMore?.visibility = GONE

        answer = question.word
        vocabularyQuestionId = question.vocabularyQuestionId

        Logger4.i("Sky", "answer:${answer}")
        calItemSpace(question.options?.size ?: 0)
        question.options?.forEachIndexed { index, item ->
            Logger4.i("Sky", "item:$item, index:$index")

            // The first six slots go in the main answer row and the rest in the overflow row. A
            // row's first child gets no start margin.
            if ((mOptionOrderAnswerLayout?.childCount ?: 0) < 6){
                mOptionOrderAnswerLayout?.addView(createOrderAnswerView(), LinearLayout.LayoutParams(itemAnswerWH, itemAnswerWH).apply {
                    marginStart = if (index == 0) 0 else itemSpaceAnswer
                })
            }else{
                mOptionOrderAnswerLayoutMore?.addView(createOrderAnswerView(), LinearLayout.LayoutParams(itemAnswerWH, itemAnswerWH).apply {
                    marginStart = if ((mOptionOrderAnswerLayoutMore?.childCount ?: 0) == 0) 0 else itemSpaceAnswer
                })
                mOptionOrderAnswerLayoutMore?.visibility = VISIBLE
            }

            // The tile rows split after seven instead. With nine options there are 6 + 3 slots and
            // 7 + 2 tiles.
            if ((mOptionOrderOptionsLayout?.childCount ?: 0) < 7){
                mOptionOrderOptionsLayout?.addView(createOrderOptionView(item), LinearLayout.LayoutParams(itemOptionWH, itemOptionWH).apply {
                    marginStart = if (index == 0) 0 else itemSpaceOption
                })
            }else{
                mOptionOrderOptionsLayoutMore?.addView(createOrderOptionView(item), LinearLayout.LayoutParams(itemOptionWH, itemOptionWH).apply {
                    marginStart = if ((mOptionOrderOptionsLayoutMore?.childCount ?: 0) == 0) 0 else itemSpaceOption
                })
                mOptionOrderOptionsLayoutMore?.visibility = VISIBLE
            }
        }
    }

    private fun calItemSpace(count: Int){
        // At 14 or more options, the 8 or more overflow slots are spread across the screen width
        // minus two dp10 + dp16 insets. Example: count = 14 gives (width − 2·(dp10 + dp16) −
        // 8·slotSize) / 7, over 8 slots and 7 gaps.
        itemSpaceAnswer = if (count < 14) resources.getDimensionPixelOffset(R.dimen.dp12) else (resources.displayMetrics.widthPixels -
                (resources.getDimensionPixelOffset(R.dimen.dp10) + resources.getDimensionPixelOffset(R.dimen.dp16)) * 2 - (count-6) * itemAnswerWH) / ((count-7))
        // At 7 or more options, the gap fits exactly seven tiles and six gaps in the width minus
        // two dp16 insets.
        itemSpaceOption = if (count < 7) resources.getDimensionPixelOffset(R.dimen.dp12) else (resources.displayMetrics.widthPixels -
                resources.getDimensionPixelOffset(R.dimen.dp16)*2 - itemOptionWH*7) / 6
    }

    /**
     * Either block may be null; that event is then ignored.
     */
    fun setCallback(blockSkip: (()->Unit)?, blockResult:((result: String, correct: Boolean, vocabularyQuestionId: Long?)->Unit)?){
        this.blockSkip = blockSkip
        this.blockResult = blockResult
    }

    /**
     * Throttled with the same one-second clock as skip; a result inside that window is dropped
     * without notice.
     */
    private fun callbackResult(text: String){
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000){
            lastClickTime = SystemClock.elapsedRealtime()
            blockResult?.invoke(text, answer == text, vocabularyQuestionId)
        }
    }

    private fun checkCallbackResult(){
        val lists = answerLayout()
        // Counts every slot, filled or not, so the check below passes only once all slots hold one
        // character each.
        val count = answerCount(lists)
        var result = StringBuilder()
        lists.forEach { layout->
            for (i in 0 until layout.childCount){
                val v = layout.getChildAt(i)
                (v as? TextView)?.let {
                    if (it.visibility == VISIBLE){
                        val text = it.text.toString()
                        if (text.isNotEmpty() && text.length == 1) result.append(text)
                    }
                }
            }
        }

        // Example: with five slots reading "appel" and answer "apple", the result is reported as
        // incorrect, then every slot is emptied and its tile re-enabled.
        if (count == result.length){
            callbackResult(result.toString())
            if (answer != null){
                if (answer != result.toString()){
                    clearSelectAnswer()
                }
            }
        }
    }

}
