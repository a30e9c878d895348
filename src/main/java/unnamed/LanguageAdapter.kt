package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.lib.middle.language.LanguageBean

/**
 * The language list of the floating translation's language dialog. Each row carries its position
 * as tag [R.id.gt_id_position] and calls [onItemClick] with its view; the selected row is
 * highlighted. [filter] narrows the list by name.
 */
class LanguageAdapter(
    private val context: Context,
    private val onItemClick: (View) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var allLanguages: List<LanguageBean> = emptyList()

    var list: List<LanguageBean> = emptyList()
        private set

    var selectedPosition = -1

    fun updateList(languages: List<LanguageBean>) {
        allLanguages = languages
        list = languages
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateLanguages(languages: List<LanguageBean>) {
        updateList(languages)
        notifyDataSetChanged()
    }

    /** Keeps the languages whose name contains [query]; true when the whole list is back (no query). */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String?): Boolean {
        list = if (query.isNullOrEmpty()) allLanguages else allLanguages.filter { it.name.contains(query, true) }
        notifyDataSetChanged()
        return query.isNullOrEmpty()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selected = position == selectedPosition
        holder.textView.text = list[position].name
        holder.textView.setTextColor(if (selected) SELECTED_COLOR else Color.BLACK)
        holder.textView.isSelected = selected
        holder.itemView.setTag(R.id.gt_id_position, position)
        holder.itemView.setOnClickListener(onItemClick)
    }

    companion object {
        private const val SELECTED_COLOR = 0xFF0066FF.toInt()
    }
}
