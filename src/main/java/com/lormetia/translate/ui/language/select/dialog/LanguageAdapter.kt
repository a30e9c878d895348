package com.lormetia.translate.ui.language.select.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.R
import unnamed.LanguageClickListener
import unnamed.LanguageItem

/**
 * The language list of the live caption's language dialog (LcChangeLangDialogDelegate): one row a
 * language, the selected row highlighted, a tap reported to [listener]. Modes 1 and 2 are the
 * light caption window, others the dark one.
 */
class LanguageAdapter(
    private val languages: List<LanguageItem>,
    private val mode: Int?,
    private val listener: LanguageClickListener
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    var dataList: List<LanguageItem> = languages
        private set

    private var selected = -1

    fun setSelectedPosition(position: Int) {
        selected = position
    }

    fun getSelectedPosition(): Int = selected

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    /** Keeps the languages whose name contains [query]; true when the shown list changed (and was redrawn). */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String?): Boolean {
        val filtered = if (query.isNullOrEmpty()) languages else languages.filter { it.displayName?.contains(query, true) == true }
        if (filtered == dataList) return false
        dataList = filtered
        notifyDataSetChanged()
        return true
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        val context = holder.textView.context
        val isSelected = position == selected
        holder.textView.text = item.displayName
        holder.textView.isSelected = isSelected
        holder.textView.setTextColor(
            when {
                isSelected -> ContextCompat.getColor(context, R.color.lc_float_language_selected_p1)
                mode == 1 || mode == 2 -> ContextCompat.getColor(context, R.color.lc_float_language_item_txt_color_ws)
                else -> Color.WHITE
            }
        )
        holder.textView.setOnClickListener { listener.onLanguageClick(item) }
    }
}
