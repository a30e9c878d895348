package unnamed

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/** The suggested questions of the AI ask page, one line each; a tap hands the item to the listener. */
class PromptAdapter(private val items: List<PromptItem>) : RecyclerView.Adapter<PromptAdapter.PromptHolder>() {

    /** A suggestion: the text shown (and asked), and the summary action it starts, if any. */
    data class PromptItem(val title: String, val action: String? = null)

    interface OnItemClickListener {
        fun onItemClick(item: PromptItem)
    }

    class PromptHolder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptHolder {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        val textView = AppCompatTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return PromptHolder(textView)
    }

    override fun onBindViewHolder(holder: PromptHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.title
        holder.textView.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
