/*
 * Shows a list of ConverseListData rows in a RecyclerView, choosing a holder class from each row's
 * numeric type and giving every holder its row, position, the view model and the click callback.
 * The adapter owns one mutable items list: setItems refills it and redraws everything, while
 * removeItem, updateItem, updateSupportTts and setSubscribed change rows in place and notify only
 * the positions they touch. The first row of type 2 acts as a single replaceable slot that
 * updateItem swaps or removes and hasTypeTwoItem checks for. Full refreshes go through
 * notifySafely, which logs any exception from notifyDataSetChanged instead of letting it escape.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.converse.adapter.AppNameViewHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.CameraHistoryViewHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseBannerHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseBaseHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseDefaultHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseFirstTextHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseListData
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseRecommendHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.FileTranslateHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.NoNetViewHolder
import com.lormetia.translate.ui.dictionary.converse.adapter.ToolkitViewHolder
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.CoroutineScope

class ConverseAdapter(
    private val lifecycleScope: CoroutineScope,
    private val viewModel: ConverseViewModel?,
    private val onItemClick: ((Any) -> Unit)?
) : RecyclerView.Adapter<ConverseBaseHolder>() {

    /**
     * This property is public and can be reassigned, but setItems keeps this same list object.
     * removeItem only removes from it while it is an ArrayList, which is what mutableListOf gives
     * on the JVM.
     */
    var items: MutableList<ConverseListData> = mutableListOf()

    
    private fun notifySafely() {
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            logError("ConverseAdapter===e:${e.message}")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Out-of-range positions map to type 8, which has no branch in onCreateViewHolder and so gets
     * a ConverseDefaultHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 8

    
    /**
     * True when any row has type 2, the same row that updateItem replaces or removes.
     */
    fun hasTypeTwoItem(): Boolean {
        return items.firstOrNull { it?.type == 2 } != null
    }

    /**
     * 获取指定位置的数据项
     * 
     * @param position 位置索引
     * @return 数据项，位置无效时返回null
     */
    fun getItem(position: Int): ConverseListData? {
        // Bounds are checked so callers get null instead of an IndexOutOfBoundsException; for an
        // empty list every position returns null.
        return if (position in 0 until itemCount) {
            items[position]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: ConverseBaseHolder, position: Int) {
        // The item may be null for a stale position, so each holder's bind must cope with a null
        // row.
        holder.bind(getItem(position), position, viewModel, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConverseBaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 1, 2, 3, 4, 7, 10, 11 and 12 get their own holders, while 5, 6, 8, 9 and any other
        // value fall to the default holder. Only type 4 receives the coroutine scope.
        return when (viewType) {
            1 -> {
                ConverseFirstTextHolder(
                    ItemConverseFirstTextBinding.inflate(inflater, parent, false)
                )
            }
            2 -> {
                ConverseBannerHolder(
                    ConverseBannerBinding.inflate(inflater, parent, false)
                )
            }
            3 -> {
                ToolkitViewHolder(
                    ToolkitItemBinding.inflate(inflater, parent, false)
                )
            }
            10 -> {
                AppNameViewHolder(
                    ConverseTitleItemBinding.createView(inflater, parent, false)
                )
            }
            7 -> {
                NoNetViewHolder(
                    NoNetTipsBinding.inflate(inflater, parent, false)
                )
            }
            4 -> {
                ConverseRecommendHolder(
                    lifecycleScope,
                    ConverseRecommendBinding(ItemConverseRecommendBinding.inflate(inflater, parent, false))
                )
            }
            11 -> {
                FileTranslateHolder(
                    ConverseFileItemBinding.inflate(inflater, parent, false)
                )
            }
            12 ->{
                CameraHistoryViewHolder(
                    CameraHistoryItemBinding.inflate(inflater, parent, false)
                )
            }
            else -> {
                ConverseDefaultHolder(
                    ConverseDefaultItemBinding.inflate(inflater, parent, false)
                )
            }
        }
    }

    override fun onViewRecycled(holder: ConverseBaseHolder) {
        super.onViewRecycled(holder)
        // Only first-text holders are reset on recycle; other holders keep their state until their
        // next bind.
        if (holder is ConverseFirstTextHolder) {
            holder.reset()
        }
    }

    fun removeItem(itemData: ConverseListData): Boolean {
        // Ends at the list size when the item is not found
        var index = 0
        val iterator = items.iterator()
        // The loop stops at the first element equal to itemData, so with duplicates only the
        // earliest is removed. For example, removing b from [a, b, c] stops at index 1. Removing z
        // runs to index 3, fails the bounds check, and returns false after a full refresh.
        while (iterator.hasNext() && iterator.next() != itemData) {
            index++
        }
        Logger4.info("SkyMenu", "remove:${index}, is list:${items is ArrayList}, count:$itemCount")
        if (items is ArrayList && index >= 0 && index < itemCount) {
            (items as ArrayList).removeAt(index)
            // Removing the last row triggers a full refresh rather than a single-item removal.
            if (itemCount == 0) {
                notifySafely()
            } else {
                notifyItemRemoved(index)
            }
            return true
        }
        // Reached when the item is absent or the list is not an ArrayList; the whole list is still
        // redrawn.
        notifySafely()
        return false
    }

    
    /**
     * A null argument removes the first type-2 row, and a non-null one replaces that row in place.
     * With no type-2 row present, non-null data is dropped rather than inserted.
     */
    fun updateItem(data: ConverseListData?) {
        if (data == null) {
            val index = items.indexOfFirst {
                it?.type == 2
            }
            val item = if (index >= 0) items[index] else null
            if (item != null) {
                removeItem(item)
            }
            return
        }
        val index = items.indexOfFirst {
             it?.type == 2
        }
        if (index >= 0) {
            items[index] = data
            notifyItemChanged(index)
        }
    }

    /**
     * This function is renamed for the JVM because the items property's generated setter would
     * otherwise have the same setItems(List) signature.
     */
    @JvmName("setItemsCopy")
    fun setItems(list: List<ConverseListData>?) {
        // Contents are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setItems is called again.
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifySafely()
    }

    
    /**
     * Sets the flag on every row whose data is a ConverseHistoryAndFavorite and redraws each such
     * row. An exception stops the loop and is only printed, which leaves later rows unchanged.
     */
    fun updateSupportTts(support: Boolean) {
        try{
            items.forEachIndexed { index, item ->
                val data = item?.data
                if (data is ConverseHistoryAndFavorite) {
                    data.isSupportTts = support
                    notifyItemChanged(index)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /** A subscribed user sees no VIP panel: once the subscription is known, every item's panel is hidden. */
    fun setSubscribed(subscribed: Boolean) {
        // Passing false changes nothing; panels are never turned back on here.
        if (!subscribed) return
        items.forEachIndexed { index, item ->
            val data = item.data
            // Clears the flag on both the row and its data, and redraws only rows where either
            // flag was set.
            if (item.showVipPanel || (data is ConverseHistoryAndFavorite && data.showVipPanel == true)) {
                item.showVipPanel = false
                if (data is ConverseHistoryAndFavorite) data.showVipPanel = false
                notifyItemChanged(index)
            }
        }
    }
}
