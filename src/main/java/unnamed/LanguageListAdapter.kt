/*
 * Shows LanguageItem rows in a RecyclerView, highlights one selected row with the given colour,
 * and filters rows by display name. Both clicks and filter calls change state and then rebind
 * every row through notifyDataSetChanged. A click on a different row updates the selection before
 * the listener receives that row's item.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LanguageListAdapter(
    var filteredList: List<LanguageItem>?,
    private val selectedColor: Int?,
    var onLanguageClickListener: LanguageClickListener?
) : RecyclerView.Adapter<LanguageViewHolder>() {
    /**
     * Captured once at construction and used as the source for every filter. Assigning
     * filteredList later does not change it.
     */
    private var originalList: List<LanguageItem>? = filteredList
    /**
     * An index into filteredList that starts at 0. Filtering does not reset it, so after a filter
     * it may point at a different item or past the end.
     */
    private var selectedPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filteredList?.size ?: 0

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getDataList() = filteredList

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getItem(position: Int): LanguageItem? {
        // Out-of-range positions, including any position when the list is null, give null instead
        // of throwing.
        if (position < 0 || position >= itemCount) {
            return null
        }
        return filteredList?.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lc_item_language, parent, false)
        return LanguageViewHolder(view, selectedColor)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(getItem(position), selectedPosition == position)
        holder.itemView.setOnClickListener {
            // Reads the holder's current adapter position at click time rather than the bound
            // position. A click on the already selected row does nothing.
            if (selectedPosition != holder.adapterPosition) {
                selectedPosition = holder.adapterPosition
                // A full rebind redraws both the old and the new selected rows with the correct
                // highlight.
                notifyDataChanged()
                onLanguageClickListener?.onLanguageClick(getItem(selectedPosition))
            }
        }
    }

    fun filter(query: String?): Boolean {
        // Returns true only when the query is null or empty and the full list is restored.
        // Otherwise the result is false, even if every item matches.
        if (query.isNullOrEmpty()) {
            filteredList = originalList
            notifyDataChanged()
            return true
        }

        filteredList = originalList?.filter {
            // Matching ignores case, and an item with a null displayName never matches. For
            // example, "en" matches "English".
            it.displayName?.contains(query, true) ?: false
        }
        notifyDataChanged()
        return false
    }
}
