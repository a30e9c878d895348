/*
 * Feeds the coin rate list to a RecyclerView, with position 0 drawn from the header layout and
 * each later position as a feature row. submitRates replaces the whole list and redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.R
import com.lormetia.translate.ui.dictionary.info.FeatureRate

/** The coin rate table: row 0 is the header row (its item stays blank), each other row a feature and its rate. */
class RateTableAdapter : RecyclerView.Adapter<RateTableAdapter.RateHolder>() {
    private val rates = mutableListOf<FeatureRate>()

    /**
     * Both layouts must contain tv_name and tv_rate, because a failed lookup throws here when it
     * is stored in a non-null field.
     */
    class RateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val rate: TextView = view.findViewById(R.id.tv_rate)
    }

    /**
     * The first element of list only fills the header slot, and its name and rate are never shown.
     * An empty list shows no header either.
     */
    fun submitRates(list: List<FeatureRate>) {
        rates.clear()
        rates.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rates.size

    /**
     * The type depends only on position. For example, three items give a header and two feature
     * rows, from rates[1] and rates[2].
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) HEADER else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateHolder {
        val layout = if (viewType == HEADER) ResourceIds.item_rate_header else ResourceIds.item_rate
        return RateHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RateHolder, position: Int) {
        // The header row keeps its layout's column titles.
        if (position == 0) return
        val item = rates[position]
        holder.name.text = item.name
        holder.rate.text = item.rate_display
    }

    companion object {
        private const val HEADER = 0
        private const val ROW = 1
    }
}
