/*
 * Shows grammar alerts, each tied to a character range of currentText, and lets the user accept or
 * dismiss each one. updateAlerts turns an incoming list into the displayed one and animates the
 * change with DiffUtil. onBindViewHolder fills each row from currentText, stores the operation and
 * replacement on the alert, and wires its two buttons. Accepting runs applyOperation, which edits
 * the shared text, shifts the ranges of later alerts, drops the alert and notifies the listener.
 * Dismissing only notifies the listener. setText should come before rows bind, since every row
 * cuts its source words from that text.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.ui.grammar.bean.AlertsV2
import com.lormetia.translate.ui.grammar.bean.Operation
import com.lormetia.translate.ui.grammar.bean.getOperation
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ErrorViewHolder
import unnamed.ResourceIds

@SuppressLint("NotifyDataSetChanged")
class GrammarResultAdapter2 : RecyclerView.Adapter<ErrorViewHolder>() {
    /**
     * There is one listener, and each setOnItemClickListener call replaces it. Both buttons report
     * to it, and while it is null they report to nobody.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Holds the rows in display order. Changes made directly to this public list are not
     * dispatched to the RecyclerView.
     */
    val alerts: MutableList<AlertsV2> = mutableListOf()
    /**
     * The alert ranges index into this text. It changes only through setText or an accepted alert.
     */
    var currentText: String = ""
        private set

    /**
     * Items match by id, and their contents count as equal when their toString forms are equal.
     */
    class AlertDiffCallback(
        private val oldList: List<AlertsV2>,
        private val newList: List<AlertsV2>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
        }
    }

    // Drops empty ranges, sorts by start and keeps one alert per begin+end sum.
    fun updateAlerts(alerts: List<AlertsV2>) {
        // This snapshot is taken first because this.alerts is cleared below and the diff still
        // needs the old contents.
        val oldAlerts = this.alerts.toList()
        // Zero-length ranges have nothing to highlight, so they never reach the list.
        val filteredAlerts = alerts.filter { it.highlightBegin != it.highlightEnd }
        // sortedWith is stable, so alerts with equal starts keep their incoming order, and that
        // order decides which one survives the dedup below.
        val sortedAlerts = filteredAlerts.sortedWith(HighlightBeginComparator())
        val newAlerts = mutableListOf<AlertsV2>()
        val seenHighlightBeginEnds = HashSet<Int>()

        for (alert in sortedAlerts) {
            val highlightBegin = alert.highlightBegin
            val highlightEnd = alert.highlightEnd
            // The key is the sum, not the pair, so different ranges can collide. For example, 2..5
            // and 3..4 both give 7, and only 2..5, sorted first, is kept.
            val combinedValue = highlightBegin + highlightEnd

            // HashSet.add returns false for a key already seen, which drops the later alert.
            if (seenHighlightBeginEnds.add(combinedValue)) {
                newAlerts.add(alert)
            }
        }
        // The diff is computed before the list is replaced and dispatched after, so the adapter
        // already reports the new items when RecyclerView asks for them.
        val diffResult = DiffUtil.calculateDiff(AlertDiffCallback(oldAlerts, newAlerts))
        this.alerts.clear()
        this.alerts.addAll(newAlerts)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Orders by start only; the ends are never compared.
     */
    class HighlightBeginComparator : Comparator<AlertsV2> {
        override fun compare(o1: AlertsV2, o2: AlertsV2): Int {
            return o1.highlightBegin.compareTo(o2.highlightBegin)
        }
    }

    /**
     * Works on a copy so that updateAlerts diffs against the untouched list. remove uses AlertsV2
     * equality and drops only the first match, and the rest is filtered and deduplicated again.
     */
    fun removeAlert(alert: AlertsV2) {
        val newAlerts = mutableListOf<AlertsV2>()
        newAlerts.addAll(alerts)
        newAlerts.remove(alert)
        updateAlerts(newAlerts)
    }

    // Applies the alert's edit to the text, shifts the ranges of the later alerts and removes the alert.
    private fun applyOperation(v: View) {
        (v.tag as? AlertsV2)?.let {
            // ArrayList copies the references, not the alerts, so the range shifts below also
            // appear in this snapshot.
            val oldAlerts = ArrayList(alerts)
            // The alert is found by id because, after an earlier accept, the list holds copies,
            // and a tag set by an older bind may be a different object with the same id.
            val position = alerts.indexOfFirst { alert ->
                alert.id == it.id
            }
            // An alert that is no longer in the list does nothing, so a tap on a stale row has no
            // effect.
            if (position == -1) return
            // Each branch edits the text and then moves only the alerts after position. This
            // relies on the list being sorted by start, and alerts before the edit keep their
            // ranges.
            when (it.operation) {
                Operation.Remove -> {
                    MainScope().launch {
                        // Counts the accepted fix in a coroutine on the main dispatcher, and the
                        // edit below does not wait for it.
                        UseTimesManager.addTimesType6(AppState.holder.instance.application)
                    }
                    // The text is left unchanged when the range is out of bounds, as a range made
                    // stale by an earlier edit can be. The later ranges are still shifted.
                    if (it.highlightBegin >= 0 && it.highlightEnd > it.highlightBegin && it.highlightEnd <= currentText.length) {
                        currentText = currentText.removeRange(it.highlightBegin, it.highlightEnd)
                    }
                    // For example, removing 4..7 gives removedLength 3, so a later alert at 10..12
                    // moves to 7..9.
                    val removedLength = it.highlightEnd - it.highlightBegin
                    alerts.forEachIndexed { index, alertsV2 ->
                        if (index > position) {
                            alertsV2.highlightBegin -= removedLength
                            alertsV2.highlightEnd -= removedLength
                        }
                    }
                }

                Operation.Add -> {
                    MainScope().launch {
                        UseTimesManager.addTimesType6(AppState.holder.instance.application)
                    }
                    val replaceText = currentText
                    val stringBuilder = StringBuilder(replaceText)
                    // When the position is in the text and toReplace is null, the whole handler
                    // returns, so the text, the list and the listener stay untouched. A position
                    // outside the text, as a range made stale by an earlier edit can be, leaves
                    // the text unchanged.
                    if (it.highlightBegin in 0..stringBuilder.length) {
                        stringBuilder.insert(it.highlightBegin, it.toReplace ?: return)
                    }
                    currentText = stringBuilder.toString()
                    alerts.forEachIndexed { index, alertsV2 ->
                        if (index > position) {
                            // Only highlightBegin is used, so the alert's own range is not
                            // removed. For example, inserting a 4-character text at 5 moves a
                            // later 8..10 to 12..14.
                            alertsV2.highlightBegin += (it.toReplace?.length ?: 0)
                            alertsV2.highlightEnd += (it.toReplace?.length ?: 0)
                        }
                    }
                }

                Operation.RedundantSpace -> {
                    MainScope().launch {
                        UseTimesManager.addTimesType6(AppState.holder.instance.application)
                    }
                    // An out-of-range span yields an empty string, so delta is 0, the text is left
                    // unchanged and no later range moves.
                    val deletingStr = if (it.highlightBegin >= 0 && it.highlightEnd > it.highlightBegin && it.highlightEnd <= currentText.length) {
                        currentText.substring(it.highlightBegin, it.highlightEnd)
                    } else {
                        ""
                    }
                    // Each run of whitespace, including tabs and newlines, becomes one space. For
                    // example, "a   b" of length 5 becomes "a b", so delta is -2.
                    val replaceStr = deletingStr.replace(Regex("\\s+"), " ")
                    val delta = replaceStr.length - deletingStr.length
                    val replaceText = currentText
                    val stringBuilder = StringBuilder(replaceText)
                    // The check skips the write when the span was judged out of range above.
                    if (deletingStr.isNotEmpty()) stringBuilder.replace(it.highlightBegin, it.highlightEnd, replaceStr)
                    currentText = stringBuilder.toString()
                    alerts.forEachIndexed { index, alertsV2 ->
                        if (index > position) {
                            alertsV2.highlightBegin += delta
                            alertsV2.highlightEnd += delta
                        }
                    }
                }
                Operation.Replace, Operation.Replace_Redundancy -> {
                    MainScope().launch {
                        UseTimesManager.addTimesType6(AppState.holder.instance.application)
                    }
                    // For example, replacing 3..6 (length 3) with a 5-character text shifts every
                    // later alert by +2.
                    val placeholderLength = it.highlightEnd - it.highlightBegin
                    val totalLength = (it.toReplace?.length ?: 0)
                    val replaceText = currentText
                    val stringBuilder = StringBuilder(replaceText)
                    // The text is left unchanged when the range starts before 0 or runs past the
                    // end. The later ranges are still shifted.
                    if (it.highlightBegin >= 0 && it.highlightBegin <= stringBuilder.length && it.highlightEnd <= stringBuilder.length) {
                        // A null toReplace returns from the whole handler only when the range
                        // check passes. Otherwise the shift below uses a length of 0.
                        stringBuilder.replace(it.highlightBegin, it.highlightEnd, it.toReplace ?: return)
                    }
                    currentText = stringBuilder.toString()
                    alerts.forEachIndexed { index, alertsV2 ->
                        if (index > position) {
                            alertsV2.highlightBegin += (totalLength - placeholderLength)
                            alertsV2.highlightEnd += (totalLength - placeholderLength)
                        }
                    }
                }

                else -> {

                }
            }
            // The alert is removed here for every operation, including the empty else branch,
            // which changes no text.
            alerts.removeAt(position)
            // Fresh copies give the diff objects distinct from the snapshot, so the index change
            // below shows up as a content change.
            val copyAlerts = alerts.map { alert ->
                alert.copy()
            }
            // Every alert that followed the removed one now sits at position or later, and its
            // index field is lowered by one.
            copyAlerts.forEachIndexed { index, alertsV2 ->
                if (index >= position) {
                    alertsV2.index--
                }
            }
            val diffResult = DiffUtil.calculateDiff(AlertDiffCallback(oldAlerts, copyAlerts))
            alerts.clear()
            alerts.addAll(copyAlerts)
            diffResult.dispatchUpdatesTo(this)
            // The listener gets the removed alert and its former position only after the text and
            // list are updated, so it can read the new currentText.
            itemClickListener?.onItemClick(v, it, position)
        }
    }


    private fun dispatchItemClick(v: View, alert: AlertsV2) {
        // indexOf uses AlertsV2 equality and passes -1 when no equal alert is in the list. The
        // alert itself stays in the list.
        itemClickListener?.onItemClick(v, alert, alerts.indexOf(alert))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(
            ResourceIds.grammar_result_layout2,
            parent, false
        )
        return ErrorViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ErrorViewHolder, pos: Int) {
        try {
            // Any exception, such as an index out of bounds, is logged, and the recycled row is
            // left as it was.
            val content = alerts[pos]
            // An alert without a title binds nothing, so a recycled row keeps its previous text
            // and button listeners.
            content.title?.let {
                holder.errorTitleView?.text = Html.fromHtml(it)
                // An out-of-range span shows an empty source instead of throwing.
                holder.errorSourceView?.text = if (content.highlightBegin >= 0 && content.highlightEnd > content.highlightBegin && content.highlightEnd <= currentText.length) {
                    currentText.substring(content.highlightBegin, content.highlightEnd)
                } else {
                    ""
                }
                // Assigning the flags sets strike-through alone and clears any other paint flags
                // the view had.
                holder.errorSourceView?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                if (!content.target.isNullOrEmpty()) {
                    holder.errorSuggestView?.text = content.target!!
                    holder.acceptButton?.isVisible = true
                    // Binding writes into the alert itself: toReplace is set here and operation
                    // just below. applyOperation therefore depends on the row having been bound
                    // first.
                    content.toReplace = content.target!!
                } else {
                    // With neither target nor explanation the suggestion is left blank, and the
                    // buttons still get this alert's tag and listeners below.
                    holder.errorSuggestView?.text = Html.fromHtml(content.explanation ?: "")
                    holder.acceptButton?.isVisible = false
                }
                content.operation = content.getOperation()
                // The tag carries the alert to applyOperation, which reads it back from the
                // clicked view.
                holder.acceptButton?.tag = content
                holder.acceptButton?.setOnClickListener {
                    applyOperation(it)
                }
                holder.ignoreButton?.setOnClickListener {
                    dispatchItemClick(it, content)
                }
            }
        } catch (e: Exception) {
            logError("e===${e.message}")
        }
    }


    override fun getItemCount(): Int = alerts.size

    fun setOnItemClickListener(itemClick: OnItemClickListener) {
        itemClickListener = itemClick
    }

    fun setText(text: String) {
        // The adapter is not notified, so rows already bound keep substrings of the old text until
        // they rebind.
        currentText = text
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, alert: AlertsV2, pos: Int)
    }

}
