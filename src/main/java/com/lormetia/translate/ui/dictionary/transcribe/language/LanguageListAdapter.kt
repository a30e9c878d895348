/*
 * Holds the list of codes and the chosen code, and redraws every row when either changes. The
 * owner creates it with the full list and the recent codes, calls refresh after a search and
 * select after a choice, and reads the choice back with currentSelection. Binding turns each code
 * into its display name, colours the chosen row and routes its tap to one of the two listener
 * methods.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.language.languageDisplayName
import unnamed.OnLanguageSelectedListener

/**
 * Language codes of the single-language picker, recent ones first. A tap goes to the listener;
 * with an ensure type the tapped code is marked as selected, and in V2 a second tap on the
 * selected code confirms it.
 */
class LanguageListAdapter(
    languages: List<String>?,
    private val listener: OnLanguageSelectedListener,
    private val recent: List<String>?
) : RecyclerView.Adapter<LanguageListAdapter.Holder>() {

    /**
     * The constructor shows the unfiltered merge, so recent codes lead from the first draw.
     */
    private var items: List<String> = merge(languages, false)
    private var selected: String? = null
    private var ensureType: Int? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    // Recent codes lead the full list; a filtered list is shown as it is.
    private fun merge(languages: List<String>?, filtered: Boolean): List<String> {
        if (filtered) return languages.orEmpty()
        /**
         * distinct keeps the first copy, so a recent code appears only once, among the recent
         * ones. For example, recent [fr, de] and languages [en, fr] give [fr, de, en]. A recent
         * code that is missing from languages is still listed.
         */
        return (recent.orEmpty() + languages.orEmpty()).distinct()
    }

    /**
     * ensureType is stored with the choice because the click rule in onBindViewHolder needs both.
     * A null ensureType sends every tap to onItemClick.
     */
    fun select(language: String, ensureType: Int?) {
        this.ensureType = ensureType
        selected = language
        notifyDataChanged()
    }

    fun currentSelection(): String? = selected

    fun refresh(languages: List<String>?, filtered: Boolean) {
        items = merge(languages, filtered)
        notifyDataChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // 12dp is converted to pixels and truncated. At density 2.625 this gives 31.5, which
            // becomes 31 px.
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = items[position]
        // The flag is read at bind time and captured by the click listener below. select must
        // therefore trigger a rebind, or an old row would keep its old click behaviour.
        val isSelected = language == selected
        holder.text.text = holder.text.resources.languageDisplayName(language)
        holder.text.setTextColor(if (isSelected) Color.parseColor("#FF1E88E5") else Color.parseColor("#FF212121"))
        holder.text.setOnClickListener {
            // onItemClickEnsure fires only on the row that is already selected, and only when
            // ensureType is V2. Every other tap goes to onItemClick.
            if (isSelected && ensureType == SingleLanguageFragment.KEY_ENSURE_TYPE_V2) {
                listener.onItemClickEnsure(language)
            } else {
                listener.onItemClick(language)
            }
        }
    }
}
