/*
 * Shows WidgetBean items in a RecyclerView. submitList replaces the adapter's own copy of the
 * items and redraws every row. Each row is built as a WidgetViewHolder that shares the one
 * WidgetViewModel. Binding also tells each holder whether it is the final row.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.widget.WidgetBean

class WidgetAdapter(private val vm: WidgetViewModel) :
    RecyclerView.Adapter<WidgetViewHolder>() {


    private val items: MutableList<WidgetBean> = mutableListOf()


    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): WidgetBean {
        return items[position]
    }

    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        // itemCount is items.size, so with 3 items only position 2 is flagged as last.
        val isLastItem = position == itemCount - 1
        holder.bind(getItem(position), isLastItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
        val binding = ItemWidgetBinding.inflateAndAttach(LayoutInflater.from(parent.context), parent, false)
        return WidgetViewHolder(binding, vm)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<WidgetBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
