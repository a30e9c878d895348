/*
 * Shows a fixed list of tip titles in a RecyclerView and reports taps through an optional
 * listener. Each bind picks the left or the right background from the current layout direction and
 * sets the title. The click handler looks the item up at tap time.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.widgetslib.util.Utils

class TipsAdapter(private val items: List<TipsAdapter.TipsItem>) : RecyclerView.Adapter<TipsAdapter.TipsViewHolder>()
{
    interface OnTipClickListener
    {
        fun onTipClick(item: TipsItem)
    }

    /**
     * While this is null, taps are ignored.
     */
    var listener: OnTipClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsViewHolder
    {
        val binding = ItemAskAiTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TipsViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int)
    {
        val item = items[position]
        val isRtl = Utils.isRtl()
        holder.binding.container.setBackgroundResource(
            if (!isRtl)
            {
                DrawableRes.ask_ai_tips_item_left_bg
            } else
            {
                DrawableRes.ask_ai_tips_item_right_bg
            },
        )
        holder.binding.titleView.text = item.title

        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound. getOrNull
            // turns a stale or NO_POSITION value (-1) into no callback instead of a crash.
            items.getOrNull(holder.bindingAdapterPosition)?.let {
                listener?.onTipClick(it)
            }
        }
    }

    data class TipsItem(val title: String, val action: String? = "")

    class TipsViewHolder(val binding: ItemAskAiTipsBinding) : RecyclerView.ViewHolder(binding.root)
}
