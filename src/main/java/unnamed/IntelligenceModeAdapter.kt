/*
 * Keeps its own copy of the mode list and redraws every row when updateList replaces it. Each row
 * is bound by an IntelligenceModeHolder given the item, the click callback, its position and the
 * list size.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dashboard.adapter.IntelligenceModeHolder

/**
 * The AI ball's mode row on the dashboard: one IntelligenceModeHolder per mode, a tap reporting
 * the mode and its position.
 */
class IntelligenceModeAdapter(
    list: List<IntelligenceMode>,
    private val onClick: (IntelligenceMode?, Int) -> Unit
) : RecyclerView.Adapter<IntelligenceModeHolder>() {

    /**
     * ArrayList(list) copies the entries, so later changes to the caller's list do not reach the
     * adapter until updateList.
     */
    private val items = ArrayList(list)

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<IntelligenceMode>) {
        items.clear()
        items.addAll(list)
        // A full refresh, since the items are swapped wholesale without diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntelligenceModeHolder =
        IntelligenceModeHolder(IntelligenceModeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: IntelligenceModeHolder, position: Int) {
        // getOrNull hands the holder null for a position outside the list instead of throwing.
        holder.bind(items.getOrNull(position), onClick, position, items.size)
    }

    override fun getItemCount(): Int = items.size
}
