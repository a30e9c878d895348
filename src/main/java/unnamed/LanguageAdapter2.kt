/*
 * Draws the languages as plain text rows and keeps one selected row index. A tap reads the row's
 * current adapter position and moves the selection through setSelected, which redraws only the old
 * and new rows. It then reports that language code, with isTo, to the view model. update swaps in
 * a new list but keeps selected as the same row number.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2

/**
 * One language column of the study plan's first step: a tapped row becomes the selection and is
 * handed to [viewModel] as the target ([isTo]) or source language.
 */
class LanguageAdapter2(
    private var items: List<LanguageItem>,
    private var selected: Int,
    private val isTo: Boolean,
    private val viewModel: VocabularyPlanSettingViewModelV2
) : RecyclerView.Adapter<LanguageAdapter2.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun position(): Int = selected

    /** Selects the row of [languageCode]; an unknown code leaves the selection as it is. */
    fun setSelected(languageCode: String?) {
        // The comparison uses ==, so a null code matches an item whose languageCode is null.
        val index = items.indexOfFirst { it.languageCode == languageCode }
        // Returning on the current index avoids redrawing for no change. Otherwise two rows
        // redraw: with selected at 2 and the code found at 5, rows 2 and 5 rebind.
        if (index < 0 || index == selected) return
        val old = selected
        selected = index
        notifyItemChanged(old)
        notifyItemChanged(index)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(list: List<LanguageItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val isSelected = position == selected
        // A row with no display name shows its language code instead.
        holder.textView.text = item.displayName ?: item.languageCode
        holder.textView.isSelected = isSelected
        holder.textView.setTextColor(if (isSelected) SELECTED_COLOR else Color.BLACK)
        holder.textView.setOnClickListener {
            // Reading the position at click time keeps the tap on the row's current item after
            // inserts or moves. NO_POSITION means the row is leaving the list, so the tap is
            // dropped.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            setSelected(items[index].languageCode)
            // This runs even when the tapped row was already selected, because setSelected's early
            // return does not skip it.
            viewModel.setLanguage(items[index].languageCode, isTo)
        }
    }

    companion object {
        private const val SELECTED_COLOR = 0xFF0066FF.toInt()
    }
}
