/*
 * Shows the grammar alerts for one piece of text in a RecyclerView and applies the suggested fixes
 * to that text. setData loads the text and the alert list, and onBindViewHolder renders each
 * alert's title, the flagged excerpt, its explanation and, for some operations, a tappable
 * replacement chip. Tapping a chip reaches onClick, which rewrites sourceText, shifts the
 * character offsets of the remaining alerts and of the applied corrections in mCorrectAlert, drops
 * the alert and dispatches a DiffUtil update. calSpanWhenScroll turns the current text into a
 * Spannable with a popup-opening span on each word, underlines for pending alerts, a highlight for
 * one chosen alert and a color for applied corrections.
 */
package com.lormetia.translate.ui.grammar.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.daasuu.bl.BubbleLayout
import com.google.gson.Gson
import com.lormetia.lib.base.activity.copyToClipboard
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translate.ui.grammar.bean.AlertsV2
import com.lormetia.translate.ui.grammar.bean.Operation
import com.lormetia.translate.ui.grammar.bean.getOperation
import com.lormetia.translatf.R

import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarResultAdapter2.AlertDiffCallback
import unnamed.ColoredUnderlineSpan
import unnamed.ContextColors
import unnamed.GrammarResultViewHolder
import androidx.lifecycle.LifecycleOwner
import unnamed.ClickableTextSpan
import unnamed.createPopupWindow

/**
 * The adapter is its own View.OnClickListener so each replacement chip can point at it. context is
 * public because WordClickSpan reads it to inflate its popup and to show the copy toast.
 */
class GrammarResultAdapter(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val dictionaryViewModel: DictionaryViewModel
) : RecyclerView.Adapter<GrammarResultViewHolder>(), View.OnClickListener {

    /**
     * The text being corrected. onClick rewrites it in place, and the highlightBegin/highlightEnd
     * offsets of every entry in data and mCorrectAlert index into its current value.
     */
    private var sourceText = ""

    /**
     * Corrections already applied by Add or Replace, with offsets spanning the inserted text.
     * calSpanWhenScroll paints them, and onClick shifts them after each later edit.
     */
    private val mCorrectAlert = ArrayList<AlertsV2>()

    /**
     * Pending alerts in display order. onClick shifts only the entries after the tapped one, so
     * this order has to follow the order of the alerts in the text.
     */
    private var data = ArrayList<AlertsV2>()

    private val gson = Gson()

    interface ItemClickListener

    /**
     * Exposes the current, partly corrected text.
     */
    val correction: String
        get() = sourceText

    fun setItemClickListener(l: ItemClickListener) {
    }

    /**
     * Linear scan that returns the list index of the first alert with this id, or -1 when none
     * matches.
     */
    fun findPositionById(alertId: Int): Int {
        var position = -1
        data.forEachIndexed { index, error ->
            if (error.id == alertId) {
                position = index
                // forEachIndexed is inline, so this return leaves findPositionById itself and not
                // just the lambda.
                return position
            }
        }
        return position
    }

    /**
     * Same scan as findPositionById, but returns the alert object, or null when no id matches.
     */
    fun getAlertById(id: Int): AlertsV2? {
        for (value in data) {
            if (value.id == id) {
                return value
            }
        }
        return null
    }

    /**
     * Rebuilds the styled text from scratch on every call. The id picks the one alert drawn as
     * selected; an id matching no alert leaves every alert underlined.
     */
    fun calSpanWhenScroll(id: Int): Spannable {
        val text = correction
        val ssb = SpannableStringBuilder(text)
        var start = 0
        for (str in text.split("\\s+".toRegex())) {
            val word = str
            val index = text.indexOf(word, start)
            if (index != -1) {
                val s = WordClickSpan(word, this)
                ssb.setSpan(s, index, index + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = index + word.length
            }
        }
        for (alert in data) {
            val current = alert
            // Alerts with a negative highlightBegin have no position in the text and get no
            // styling.
            if (current.highlightBegin < 0) {
                continue
            }
            if(current.id != id) {
                // The word spans covering this range are removed first, so a tap inside a pending
                // alert no longer opens the word popup.
                val clickableSpans = ssb.getSpans(
                    current.highlightBegin,
                    current.highlightEnd,
                    ClickableSpan::class.java
                )
                if (clickableSpans.isNotEmpty()) {
                    // We need to remove the previous ClickableSpan
                    clickableSpans.forEach { span ->
                        ssb.removeSpan(span)
                    }
                }
                // Holds the alert it covers, so the click target carries the alert it belongs to.
                val s = object : ClickableSpan() {
                    private var alert: AlertsV2? = null
                    override fun onClick(widget: View) {
                    }

                    fun setAlert(alert: AlertsV2) {
                        this.alert = alert
                    }
                }
                s.setAlert(current)
                ssb.setSpan(s,  current.highlightBegin, current.highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Pending alerts get a two-colored underline with the error color and the
                // revert_black_white color.
                val underlineSpan = ColoredUnderlineSpan(
                    ContextColors.getColor(context, R.color.grammar_error_underline_color),
                    ContextColors.getColor(context, R.color.revert_black_white)
                )
                ssb.setSpan(underlineSpan, current.highlightBegin, current.highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // The selected alert loses its word spans too, and is drawn as white text on the
                // selection background.
                val clickableSpans = ssb.getSpans(current.highlightBegin, current.highlightEnd, ClickableSpan::class.java)
                if (clickableSpans.isNotEmpty()) {
                    // We need to remove the previous ClickableSpan
                    clickableSpans.forEach { span ->
                        ssb.removeSpan(span)
                    }
                }
                val colorSpan = ForegroundColorSpan(Color.WHITE)
                ssb.setSpan(colorSpan, current.highlightBegin, current.highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val backgroundSpan = BackgroundColorSpan(ContextColors.getColor(context, R.color.grammar_text_select_background))
                ssb.setSpan(backgroundSpan, current.highlightBegin, current.highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Applied corrections are colored last, on top of whatever spans already cover the same
        // range.
        for (alert in mCorrectAlert) {
            val colorSpan = ForegroundColorSpan(
                ContextColors.getColor(
                    context,
                    R.color.grammar_corrected_color
                )
            )
            ssb.setSpan(colorSpan, alert.highlightBegin, alert.highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    /**
     * Clickable span placed on each word by calSpanWhenScroll. On tap it opens a bubble popup
     * under the word with the word's text and a copy action.
     */
    internal class WordClickSpan(word: String, private val adapter: GrammarResultAdapter) :
        ClickableTextSpan(word) {
        override fun onClick(widget: View) {

            // The widget has to be a TextView whose text is a SpannableStringBuilder; any other
            // text type throws ClassCastException here.
            val textView = widget as TextView
            val rectF = Rect()
            (textView.text as SpannableStringBuilder).let { spannable ->
                val layout = textView.layout
                val startOffset = spannable.getSpanStart(this)
                val endOffset = spannable.getSpanEnd(this)
                // Horizontal positions of the word's ends inside the layout. The line numbers show
                // whether the word wraps onto a second line.
                val startXCoordinates = layout.getPrimaryHorizontal(startOffset)
                val endXCoordinates = layout.getPrimaryHorizontal(endOffset)
                val startLine = layout.getLineForOffset(startOffset)
                val endLine = layout.getLineForOffset(endOffset)
                val sameLine = startLine == endLine
                // Fills the rect with the vertical bounds of the word's first line, in layout
                // coordinates.
                layout.getLineBounds(startLine, rectF)
                val location = intArrayOf(0, 0)
                textView.getLocationOnScreen(location)
                val locationY = location[1]
                val scrollY: Int = textView.scrollY
                val compoundPaddingTop: Int = textView.compoundPaddingTop
                // Converts layout y to screen y: the view's screen position, minus its scroll,
                // plus the top padding. For example, a view at screen y 400 with scrollY 0 and
                // padding 16 moves a line at 0..50 to 416..466.
                val y = locationY - scrollY + compoundPaddingTop
                rectF.top += y
                rectF.bottom += y
                val locationX = location[0]
                val compoundPaddingLeft: Int = textView.compoundPaddingLeft
                val scrollX: Int = textView.scrollX
                // getLineBounds leaves left at 0, so this sums the screen x, the word's start x
                // and the left padding, minus the horizontal scroll.
                rectF.left = rectF.left + (locationX + startXCoordinates + compoundPaddingLeft - scrollX).toInt()
                // The width is endX minus startX. It only means something when the word sits on
                // one line, which is why sameLine picks the anchor below.
                rectF.right = (rectF.left + endXCoordinates - startXCoordinates).toInt()
                val wordCenterXCoordinates = (rectF.right + rectF.left) / 2
                val offsetY = rectF.bottom
                // A word on a single line is centered on; a wrapped one is anchored at its start
                val xOffset = if (sameLine) {
                    wordCenterXCoordinates
                } else {
                    rectF.left
                }
                // The popup is inflated with no parent, and its root must be a BubbleLayout or the
                // cast throws.
                val popupView = LayoutInflater.from(adapter.context).inflate(R.layout.popup_text_layout, null, false)
                val bubbleLayout = popupView as BubbleLayout
                val word = bubbleLayout.findViewById<TextView>(R.id.word)
                word.text = clickStr

                val sound = bubbleLayout.findViewById<View>(R.id.sound)

                bubbleLayout.findViewById<View>(R.id.copy).setOnClickListener { v: View ->
                    onCopyClick(this, adapter, v)
                }

                sound.setOnClickListener {
                    onSoundClick(it)
                }

                val translate = bubbleLayout.findViewById<TextView>(R.id.translate)
                val pin = bubbleLayout.findViewById<TextView>(R.id.pron)
                // The progress bar is made visible as soon as the popup opens.
                bubbleLayout.findViewById<View>(R.id.progressBar2).visibility = View.VISIBLE

                val popupWindow = createPopupWindow(adapter.context, bubbleLayout)
                // Measuring before showing gives measuredWidth, which is used to center the bubble
                // horizontally on xOffset.
                bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupWindow.showAtLocation(
                    widget, Gravity.NO_GRAVITY,
                    xOffset - bubbleLayout.measuredWidth / 2,
                    offsetY
                )
            }
        }

        /**
         * Empty body: the span makes no change to the paint, so the words keep their plain look.
         */
        override fun updateDrawState(ds: TextPaint) {}

        companion object {
            /**
             * Copies clickStr, inherited from ClickableTextSpan, to the clipboard.
             */
            private fun onCopyClick(span: WordClickSpan, adapter: GrammarResultAdapter, view: View) {
                copyToClipboard(adapter, span.clickStr)
            }

            /**
             * Uses the application context with the label "DICT", and turns a null text into an
             * empty string. The toast is shown even when applicationContext is null.
             */
            private fun copyToClipboard(adapter: GrammarResultAdapter, text: CharSequence?) {
                val context = adapter.context.applicationContext
                if (context != null) {
                    context.copyToClipboard("DICT", text ?: "")
                }
                Toast.makeText(adapter.context, R.string.copied_toast, Toast.LENGTH_SHORT).show()
            }

            private fun onSoundClick(v: View) {

            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Fills one row from data[position]. The index label is 1-based, so position 0 shows "1".
     */
    override fun onBindViewHolder(holder: GrammarResultViewHolder, position: Int) {
        val thisError = data[position]
        holder.bindAlert(thisError)
        holder.indexView().setText((position + 1).toString())
        val titleView = holder.titleView()
        val title = holder.alert().title
        // The rest of the binding runs only when the alert has a title.
        title?.let {
            titleView.text = Html.fromHtml(it)

            // highlightBegin and highlightEnd must lie within sourceText here unless highlightBegin
            // is negative; a stale offset throws from substring.
            val errorSpan = if (holder.alert().highlightBegin < 0) "" else sourceText.substring(
                holder.alert().highlightBegin,
                holder.alert().highlightEnd,
            )

            val errorText = SpannableStringBuilder(
                errorSpan
            )
            // Underline and error color cover the whole excerpt, which is empty for alerts without
            // a position.
            errorText.setSpan(UnderlineSpan(), 0, errorText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            errorText.setSpan(
                ForegroundColorSpan(
                    ContextColors.getColor(context, R.color.grammar_item_error_color)
                ),
                0,
                errorText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.errorView().text = errorText
            val description = holder.alert().explanation
            val descriptionView = holder.explanationView()
            description?.let {
                descriptionView.text = Html.fromHtml(it)
                val tip = holder.alert().target
                // No chip is offered when there is no target text, or for Edit, Replace_Redundancy
                // and UNKNOWN operations. In those cases the container is emptied and the panel
                // hidden.
                if (tip.isNullOrEmpty() || holder.alert().getOperation() == Operation.Edit || holder.alert()
                        .getOperation() == Operation.Replace_Redundancy ||
                    holder.alert().getOperation() == Operation.UNKNOWN
                ) {
                    holder.replacementContainer().removeAllViews()
                    holder.replacementPanel().visibility = View.GONE

                } else {
                    // Views are cleared before adding the chip, so a recycled holder never shows a
                    // chip left over from an earlier alert.
                    holder.replacementContainer().removeAllViews()
                    val destWord = holder.alert().target
                    destWord?.let {
                        // The chip gets a copy carrying toReplace and the resolved operation. The
                        // bound alert is left as it is, and onClick reads everything it needs from
                        // this tag.
                        val currentError = holder.alert().copy()
                        currentError.toReplace = it
                        currentError.operation = currentError.getOperation()
                        val textView = LayoutInflater.from(context)
                            .inflate(R.layout.grammar_replacement_text, holder.replacementContainer(), false) as TextView
                        textView.text = it
                        holder.replacementContainer().addView(textView)
                        textView.tag = currentError
                        // onClick handles only views whose id is replace_btn, so a chip with any
                        // other id does nothing when tapped.
                        textView.setOnClickListener(this)
                    }
                }

            }
        }
    }

    /**
     * Applies the tapped correction to sourceText, keeps every stored offset in step with the new
     * text, removes the alert and animates the change.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.replace_btn -> {
                var alert: AlertsV2?
                val thisError: AlertsV2
                var indexInView: Int?
                if (v.tag is AlertsV2) {
                    v.tag as AlertsV2
                } else {
                    return
                }.also {
                    thisError = it
                    // Snapshot of the list for DiffUtil. It holds the same alert objects, so the
                    // offset shifts below also show up in it.
                    val oldData = ArrayList(data)
                    // Finds the alert again by id. When it has already been removed, the tap is
                    // ignored.
                    indexInView = data.indexOfFirst {v ->
                        v.id == thisError.id
                    }
                    if (indexInView == -1) {
                        return
                    }

                    // Each branch edits the text and computes a length delta. Alerts after the
                    // tapped one move by that delta, and corrections are moved by their own rule
                    // in each branch.
                    when (thisError.operation) {
                        Operation.RedundantSpace -> {
                            // Collapses each whitespace run in the range to one space. For "a   b"
                            // (5 chars) → "a b" (3 chars), the delta is -2.
                            val property = sourceText.substring(thisError.highlightBegin, thisError.highlightEnd).replace("\\s+".toRegex(), " ")
                            val deltaStringLength = property.length - sourceText.substring(thisError.highlightBegin, thisError.highlightEnd).length

                            val tempSb = StringBuilder(correction)
                            tempSb.replace(thisError.highlightBegin, thisError.highlightEnd, property)
                            sourceText = tempSb.toString()
                            for (i in 0 until data.size) {
                                alert = data[i]
                                if (i > indexInView!!) {
                                    alert.highlightBegin += deltaStringLength
                                    alert.highlightEnd += deltaStringLength
                                }
                            }
                            // Corrections starting at or after the edited range's end move by the
                            // delta. RedundantSpace adds no correction record of its own.
                            mCorrectAlert.forEach {
                                if (it.highlightBegin >= thisError.highlightEnd) {
                                    it.highlightBegin += deltaStringLength
                                    it.highlightEnd += deltaStringLength
                                }
                            }
                        }
                        Operation.Add -> {
                            val tempSb =
                                StringBuilder(correction)
                            // A null toReplace returns before sourceText is assigned, so the text
                            // and all offsets stay unchanged.
                            tempSb.insert(thisError.highlightBegin, thisError.toReplace?: return)
                            sourceText = tempSb.toString()
                            val deltaStringLength =
                                thisError.toReplace?.length ?: 0

                            // Inserting "the " (4 chars) at 10 moves a later alert at 20..25 to
                            // 24..29.
                            for (i in 0 until data.size) {
                                alert = data[i]
                                if (i > indexInView!!) {
                                    alert.highlightBegin += deltaStringLength
                                    alert.highlightEnd += deltaStringLength
                                }
                            }

                            // The corrected copy is set to span the inserted text.
                            val alertAfterInsert = thisError.copy()
                            alertAfterInsert.highlightEnd = alertAfterInsert.highlightBegin + deltaStringLength
                            // The new correction spans begin..begin+length, so the example above
                            // gives 10..14.
                            mCorrectAlert.add(alertAfterInsert)

                            // Keeps the corrections ordered by start offset. The sort is stable,
                            // so equal starts keep the order they were added in.
                            if (mCorrectAlert.size > 1) {
                                mCorrectAlert.sortWith(InsertOrderComparator())
                            }

                            // Only corrections starting strictly after the insertion point move,
                            // so the record just added stays at its own offsets.
                            mCorrectAlert.forEach {
                                if (it.highlightBegin > alertAfterInsert.highlightBegin) {
                                    it.highlightBegin += deltaStringLength
                                    it.highlightEnd += deltaStringLength
                                }
                            }
                        }
                        Operation.Remove -> {
                            // The removed length is highlightEnd - highlightBegin, and the shift
                            // below uses that same length.
                            sourceText = sourceText.removeRange(thisError.highlightBegin, thisError.highlightEnd).toString()
                            // Removing 5..9 gives a delta of 4, so a later alert at 12..15 becomes
                            // 8..11.
                            val deltaStringLength = thisError.highlightEnd - thisError.highlightBegin
                            for (i in 0 until data.size) {
                                alert = data[i]
                                if (i > indexInView!!) {
                                    alert.highlightBegin -= deltaStringLength
                                    alert.highlightEnd -= deltaStringLength
                                }
                            }
                            // Corrections starting at or after the removed range's end move back
                            // by the same delta.
                            mCorrectAlert.forEach {
                                if (it.highlightBegin >= thisError.highlightEnd) {
                                    it.highlightBegin -= deltaStringLength
                                    it.highlightEnd -= deltaStringLength
                                }
                            }
                        }
                        Operation.Replace, Operation.Replace_Redundancy -> {
                            val alertOldLength = thisError.highlightEnd - thisError.highlightBegin
                            // Delta is the new length minus the old one. Replacing "has" at 2..5
                            // with "have" gives +1, so a later alert at 6..9 becomes 7..10.
                            val deltaStringLength = (thisError.toReplace?.length ?: 0) - alertOldLength
                            val tempSb =
                                StringBuilder(correction)
                            // A null toReplace returns here, before sourceText is reassigned.
                            tempSb.replace(thisError.highlightBegin, thisError.highlightEnd, thisError.toReplace?: return)
                            sourceText = tempSb.toString()
                            for (i in 0 until data.size) {
                                alert = data[i]
                                if (i > indexInView!!) {
                                    alert.highlightBegin += deltaStringLength
                                    alert.highlightEnd += deltaStringLength
                                }
                            }
                            val alertAfterReplace = thisError.copy()
                            // The recorded correction spans the replacement text: 2..6 in the
                            // example above.
                            alertAfterReplace.highlightEnd = alertAfterReplace.highlightBegin + (thisError.toReplace?.length ?: 0)
                            mCorrectAlert.add(alertAfterReplace)
                            if (mCorrectAlert.size > 1) {
                                mCorrectAlert.sortWith(ReplaceOrderComparator())
                            }

                            mCorrectAlert.forEach {
                                if (it.highlightBegin > alertAfterReplace.highlightBegin) {
                                    it.highlightBegin += deltaStringLength
                                    it.highlightEnd += deltaStringLength
                                }
                            }

                        }
                        Operation.Edit -> {
                            // Edit changes no text. Like UNKNOWN and the other cases, it still
                            // falls through and removes the alert from the list.
                            v.tag as? AlertsV2 ?: return
                        }
                        Operation.UNKNOWN -> Unit
                        else -> Unit
                    }
                    // The tapped alert leaves the list whatever its operation was.
                    data.removeAt(indexInView!!)
                    // The list is rebuilt from copies, and the index of each copy from the removed
                    // position onward drops by one. This keeps index contiguous from 0, as setData
                    // sets it, while the snapshot's entries keep their old index for the diff.
                    data.map {
                        val copy: AlertsV2 = it.copy()
                        copy
                    }.onEachIndexed { index, alert ->
                        if(index >= indexInView!!) alert.index--
                    }.let {
                        // The diff runs between the snapshot and the new copies, and is dispatched
                        // only after data holds the new list, so the RecyclerView sees the final
                        // contents.
                        val diffResult: DiffUtil.DiffResult =
                            DiffUtil.calculateDiff(AlertDiffCallback(oldData, it))
                        data.clear()
                        data.addAll(it)
                        diffResult.dispatchUpdatesTo(this)
                    }
                }
            }
        }
    }

    /**
     * Orders alerts by ascending highlightBegin.
     */
    class ReplaceOrderComparator: Comparator<AlertsV2> {
        override fun compare(o1: AlertsV2, o2: AlertsV2): Int {
            return compareValues(o1.highlightBegin, o2.highlightBegin)
        }
    }
    /**
     * Same ordering as ReplaceOrderComparator, used after insertions.
     */
    class InsertOrderComparator: Comparator<AlertsV2> {
        override fun compare(o1: AlertsV2, o2: AlertsV2): Int {
            return compareValues(o1.highlightBegin, o2.highlightBegin)
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrammarResultViewHolder {

        return GrammarResultViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.grammar_result_item,
                parent,
                false
            )
        )
    }


    /**
     * Copies the list but shares the alert objects, numbering them 0..n-1 in place. It does not
     * notify the adapter and leaves mCorrectAlert as it was.
     */
    fun setData(sourceText: String, results: List<AlertsV2>) {
        data = ArrayList(results)
        for ((i, alert) in data.withIndex()) {
            alert.index = i
        }
        this.sourceText = sourceText
    }
}
