/*
 * Feeds a RecyclerView with ConverseFragmentListData rows, picks a view holder from each item's
 * type, and lets a text query narrow the list. setData keeps a full copy in itemList and submits
 * the list. SearchFilter always filters that copy, then submits the matches under a count row, so
 * clearing the query restores every item. Binding hides a row's bottom divider before a type 90
 * row and on the last row, then passes the item, both view models and the shared highlight and
 * edit state to the holder. Holders are unbound on detach and released on recycle.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateMinute
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.holder.ConverseFragmentContentHolder
import com.lormetia.translate.ui.tool.logWarning
import java.util.Locale

class ConverseFragmentAdapter(
    private val viewModel: ConverseFragmentViewModel? = null,
    private val enableEdit: Boolean = false,
    private val enableShare: Boolean = false,
    private val ttsViewModel: TTSViewModel? = null
) : ListAdapter<ConverseFragmentListData, ConverseViewHolder>(DiffCallback()), Filterable {

    /**
     * These fields are static and shared by every adapter instance, so a value set through one
     * adapter is used when rows bind in any other.
     */
    companion object {
        var isEditMode = false
        var selectedIndex: Int = -1
        var highlightIndex: Int = -1
    }

    /**
     * Full, unfiltered copy of the last setData list. The filter searches this list rather than
     * currentList, so each query starts again from every item.
     */
    private val itemList by lazy {
        ArrayList<ConverseFragmentListData>()
    }

    private val searchFilter by lazy {
        SearchFilter()
    }

    var enabled: Boolean = true

    /**
     * A null list clears both itemList and the displayed list. itemList gets its own copy of the
     * elements, while submitList receives the caller's list itself.
     */
    fun setData(list: List<ConverseFragmentListData>?) {
        itemList.clear()
        if (list != null) {
            itemList.addAll(list)
        }
        submitList(list)
    }

    /**
     * Only writes the shared companion fields. Rows show the new values once they are rebound, for
     * example through notifyDataChanged.
     */
    fun setHighlight(highlight: Int, edit: Boolean) {
        highlightIndex = highlight
        isEditMode = edit
    }

    override fun getFilter(): Filter {
        return searchFilter
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position) ?: return 0
        // Each known type maps to itself and any other value becomes 1. onCreateViewHolder builds
        // a ConverseFragmentContentHolder for type 1. Type 5 has no branch there either, so it
        // also gets that default holder.
        return when {
            item.type == 0 -> 0
            item.type == 9 -> 9
            item.type == 5 -> 5
            item.type == 6 -> 6
            item.type == 7 -> 7
            item.type == 90 -> 90
            item.type == 15 -> 15
            item.type == 16 -> 16
            item.type == 18 -> 18
            else -> 1
        }
    }

    fun getItemAt(index: Int): ConverseFragmentListData? {
        return getItem(index)
    }

    /**
     * Any exception from the full redraw is logged as a warning and is not rethrown.
     */
    fun notifyDataChanged() {
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            logWarning("ConverseFragmentAdapter===e:" + e.message)
        }
    }

    override fun onBindViewHolder(holder: ConverseViewHolder, position: Int) {
        try {
            if (holder is ConverseFragmentContentHolder) {
                // The divider is visible by default, then hidden when the next row is type 90 or
                // when this is the last row. For example, with 3 rows, position 2 is always
                // INVISIBLE.
                holder.binding.separator.visibility = View.VISIBLE
                if (position < currentList.size - 1) {
                    holder.binding.separator.visibility =
                        if (currentList[position + 1].type == 90) View.INVISIBLE else View.VISIBLE
                }
                if (position == currentList.size - 1) {
                    holder.binding.separator.visibility = View.INVISIBLE
                }

            } else if (holder is ConverseHistoryViewHolder) {
                holder.binding.bottomDivide.visibility = View.VISIBLE
                if (position < currentList.size - 1) {
                    holder.binding.bottomDivide.visibility =
                        if (currentList[position + 1].type == 90) View.INVISIBLE else View.VISIBLE
                }
                if (position == currentList.size - 1) { // 去掉最后一个item的分割线
                    holder.binding.bottomDivide.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs in finally, so the holder is bound even if the divider logic throws.
            holder.bind(
                getItemAt(position), position, viewModel, ttsViewModel, highlightIndex, isEditMode
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ConverseViewHolder {
        val context = parent.context
        val layoutInflater = context.getLayoutInflater()
        Logger2.info("ConverseFragmentAdapter", "onCreateViewHolder type:$viewType")
        return when (viewType) {
            0 -> {
                val inflate =
                    SubDurationBinding.inflate(layoutInflater, parent, false)
                TranscribeDurationViewHolder(inflate)
            }

            90 -> {
                val inflate =
                    ActionItemBinding.inflate(layoutInflater, parent, false)
                DurationViewHolder(inflate)
            }

            6 -> {
                val inflate =
                    WikiItemBinding.inflate(layoutInflater, parent, false)
                WikiHolder(inflate)
            }

            7 -> {
                val inflate =
                    SpeakItemBinding.inflate(layoutInflater, parent, false)
                SpeakHolder(inflate)
            }

            9 -> {
                val inflate =
                    SeparatorItemBinding.inflate(layoutInflater, parent, false)
                SeparatorHolder(inflate)
            }

            // Type 15 is the search header with the match count.
            15->{
                val inflate =
                    SubDurationBinding2.inflate(layoutInflater, parent, false)
                SearchCountViewHolder(inflate)
            }
            16->{
                val inflate =
                    ImageItemBinding.inflate(layoutInflater, parent, false)
                ImageHolder(inflate)
            }

            18->{
                val inflate =
                    VoipContentBinding.inflate(layoutInflater, parent, false)
                ConverseHistoryViewHolder(inflate)
            }

            else -> {
                val inflate =
                    ContentItemBinding.inflate(layoutInflater, parent, false)
                ConverseFragmentContentHolder(inflate, enableEdit, enableShare, true)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ConverseViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ConverseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A holder is unbound each time it leaves the window, even before it is recycled.
        // Recycling also calls release on the two holder types that have it.
        holder.unbind()
    }

    override fun onViewRecycled(holder: ConverseViewHolder) {
        super.onViewRecycled(holder)
        if(holder is SeparatorHolder){
            holder.release()
        }

        if(holder is ConverseFragmentContentHolder){
            holder.release()
        }
    }

    /**
     * Rows count as the same item when their ids match, which lets DiffUtil treat a row as moved
     * or changed. Contents are compared with equals, so a changed field makes the row rebind.
     */
    class DiffCallback : DiffUtil.ItemCallback<ConverseFragmentListData>() {
        override fun areContentsTheSame(
            oldItem: ConverseFragmentListData,
            newItem: ConverseFragmentListData
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: ConverseFragmentListData,
            newItem: ConverseFragmentListData
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    private inner class SearchFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint is an empty query, so clearing the search restores every item.
            val query = constraint?.toString().orEmpty().lowercase(Locale.ROOT)
            // android.widget.Filter runs this method on a worker thread. An empty query keeps all
            // of itemList. In either case the results hold a fresh ArrayList, so publishResults
            // never receives itemList itself.
            val filteredList: MutableList<ConverseFragmentListData> = if (query.isEmpty()) {
                itemList
            } else {
                val filtered: MutableList<ConverseFragmentListData> = ArrayList()
                for (item in itemList) {
                    if (matchesQuery(item, query)) {
                        filtered.add(item)
                    }
                }
                filtered
            }
            val results = FilterResults()
            results.values = ArrayList(filteredList)
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A missing result, or one that is not a list, leaves the displayed list unchanged.
            val filteredList: MutableList<*>? = results?.values as? MutableList<*>
            if (filteredList == null) {
                return
            }
            val newList = ArrayList<ConverseFragmentListData>()
            var count = 0

            for (item in filteredList) {
                if (item is ConverseFragmentListData) {
                    // The raw constraint, not the lowercased query, is stored on the item objects
                    // themselves. Those objects are the same ones held in itemList, so they keep
                    // it there as well.
                    item.searchTxt = constraint?.toString()
                    newList.add(item)
                    count++
                }
            }

            val hasCells = newList.isNotEmpty()
            // While searching: a header row carrying the match count, plus an empty-state row when nothing matched
            if(constraint!=null && constraint.length > 0){
                // count is the number of matches. For example, 4 hits give the rows [15, m1, m2,
                // m3, m4], and 0 hits give [15, 16].
                newList.add(0, ConverseFragmentListData(15, searchCount = count))
                if(!hasCells){
                    newList.add(ConverseFragmentListData(16))
                }
            }
            // notifyDataChanged after submitList makes every visible row rebind, in addition to
            // whatever the list diff reports.
            submitList(newList)
            notifyDataChanged()
        }

        private fun matchesQuery(item: ConverseFragmentListData, query: String): Boolean {
            // Rows of types 0, 9, 15, 90, 5, 6 and 7 never match. Other items are checked field by
            // field and return on the first case-insensitive substring hit, in this order: summary
            // title, translated text, to-do info, summary, formatted timestamp, wiki content.
            if(item.type==0 || item.type==9 || item.type==15 || item.type == 90 ||
                item.type==5 || item.type == 6 || item.type == 7){
                return false
            }

            item.data?.history?.summaryTitle?.let {
                if(it.contains(query, ignoreCase = true)){
                    return true
                }
            }

            item.data?.history?.translated?.let {
                if(it.contains(query, ignoreCase = true)){
                    return true
                }
            }

            item.data?.history?.toDoInfo?.let {
                if(it.contains(query, ignoreCase = true)){
                    return true
                }
            }

            item.data?.history?.summary?.let {
                if(it.contains(query, ignoreCase = true)){
                    return true
                }
            }

            // The timestamp is matched through its formatDateMinute string, so typing part of the
            // formatted date or time finds the item.
            item.data?.history?.millis?.let { milliseconds->
                formatDateMinute(milliseconds)?.let {
                    if(it.contains(query, ignoreCase = true)){
                        return true
                    }
                }
            }

            item.data?.history?.wiki?.content?.let {
                if(it.contains(query, ignoreCase = true)){
                    return true
                }
            }

            return false
        }
    }
}
