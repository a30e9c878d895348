package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lockscreen.v2.BaseImageHolder

abstract class ItemListAdapter<VH : BaseImageHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Stable ids are on, so getItemId must give an id for every position; here the id is simply
     * the position.
     */
    init {
        setHasStableIds(true)
    }
    private var holder : BaseImageHolder? = null

    private val items: MutableList<BaseLockScreenModel> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return position.toLong() // Sử dụng ID duy nhất cho mỗi item
    }

    /**
     * ImageLockScreenModel gets type 1; every other model gets type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ComplimentModel -> 1 // VIEW_TYPE_IMAGE
            else -> 0 // Các loại view khác
        }
    }


    open fun getItem(position: Int): BaseLockScreenModel {
        return items[position]
    }

    /** The item at [position], or null outside the list (an empty pager reports position 0). */
    fun getItemData(position: Int): BaseLockScreenModel? = items.getOrNull(position)

    /** Stops the word that the bound holder is reading aloud. */
    fun stopSpeaking() {
        releaseHolder()
    }

    override fun onBindViewHolder(holder : VH, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        payloads: List<Any>,
    ) {
        // An empty payload list means a full rebind, which the base class sends to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.bindPayloads(items[position], holder, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        holder.onRecycled()
    }


    /**
     * Replaces the current items with the whole emitted list and redraws it.
     */
    public open fun setItems(list: List<BaseLockScreenModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setHolder(holder: BaseImageHolder?) {
        this.holder = holder
    }

    public companion object

    /**
     * Any exception from release is caught into the Result; with no holder set the result is
     * success with null.
     */
    public open fun releaseHolder(): Result<Unit?> {
        return runCatching {
            holder?.release()
        }
    }
}
