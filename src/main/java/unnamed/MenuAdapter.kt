/*
 * Shows a list of menu entries, each as an icon and a title in an inflated ItemAskAiMenuBinding
 * row, and reports a tapped entry to the single listener set through setOnItemClickListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

class MenuAdapter(private val items: List<SummaryMenuItem>) : RecyclerView.Adapter<MenuAdapter.ItemViewHolder>() {

    data class SummaryMenuItem(
        val itemType: Int,
        val title: String,
        @DrawableRes val imageResId: Int
    )

    class ItemViewHolder(val binding: ItemAskAiMenuBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(item: SummaryMenuItem)
    }

    private var listener: OnItemClickListener? = null

    /**
     * The listener is read when a tap happens, so setting or clearing it later also applies to
     * rows already bound; with null, taps are dropped.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemAskAiMenuBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.imageResId)
        holder.binding.nameText.setText(item.title)
        holder.binding.root.setOnClickListener {
            // The entry is looked up again from the holder's current position; a detached row has
            // position -1, getOrNull then gives null and the tap is ignored.
            items.getOrNull(holder.bindingAdapterPosition)?.let { item ->
                listener?.onItemClick(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
