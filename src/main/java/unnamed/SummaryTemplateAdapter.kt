/*
 * Shows summary templates in a RecyclerView list adapter, diffing updates with
 * SummaryTemplateDiff's callback. Each row binds the icon, title and up to three tips, shows a Pro
 * badge for items that need VIP, and passes throttled clicks to the listener set through
 * setItemClickListener. setSelectable decides whether rows also get selected or unselected
 * backgrounds and badge colors, then rebinds every row.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.bean.SummaryTemplateBean

class SummaryTemplateAdapter :
    ListAdapter<SummaryTemplateBean, SummaryTemplateAdapter.SummaryViewHolder>(SummaryTemplateDiff.itemCallback()) {
    private val logTag = "SummaryTemplateAdapter"
    private var layoutInflater: LayoutInflater? = null
    private var itemClickListener: ItemClickListener? = null
    private var selectable: Boolean = true

    interface ItemClickListener {
        fun onItemClick(position: Int, item: SummaryTemplateBean)
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        // Skips binding when the list is empty; otherwise position indexes currentList directly.
        if (currentList.size > 0) {
            val item = currentList[position]
            holder.bind(item, position)
            // The listener gets the position and item captured at bind time, and with a null
            // listener a click does nothing.
            holder.binding.mainContainer.setThrottledClickListener {
                itemClickListener?.onItemClick(position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        // The inflater is created once from the first parent's context and reused for later rows.
        layoutInflater = layoutInflater ?: LayoutInflater.from(parent.context)
        val holder =
            SummaryViewHolder(
                ItemSummaryTemplateBinding.inflate(
                    layoutInflater!!,
                    parent,
                    false
                )
            )

        return holder
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        // Every row is rebound so the selection styling in bind is applied or skipped.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        Log.w(logTag, "setItemClickListener listener:$listener")
        this.itemClickListener = listener
    }

    inner class SummaryViewHolder(val binding: ItemSummaryTemplateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SummaryTemplateBean, position: Int) {
            // Without an application instance the row keeps its current content, with no fields
            // bound.
            val application = AppState.holder.instance.application ?: return
            binding.apply {
                icon.setImageResource(item.icon)
                val isTip2Empty = item.tip2.isNullOrEmpty()
                // INVISIBLE keeps tip2's space, while tip1's weight drops to 0 so it no longer
                // stretches to share the row.
                tip2.visibility = if (isTip2Empty) View.INVISIBLE else View.VISIBLE
                (tip1.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    weight = if (isTip2Empty) 0f else 1f
                }
                title.text = item.title
                tip1.text = item.tip1
                tip2.text = item.tip2
                tip3.text = item.tip3
                val vipDrawable =
                    mainContainer
                tvPro.visibility = if (item.needVip) View.VISIBLE else View.GONE
                // When not selectable, bind stops here, so the container background and badge
                // colors keep what they had.
                if (!selectable) return
                vipDrawable.setBackground(
                    ContextCompat.getDrawable(
                        application,
                        if (item.isSelected == true) R.drawable.bg_summary_tmp_selected else R.drawable.bg_shape_r16_f8f8f8
                    )
                )
                binding.tvPro.setTextColor(ContextCompat.getColor(application,
                    if (item.isSelected == true) R.color.real_white else R.color.color_voice_pro
                ))
                binding.tvPro.setBackgroundResource(if(item.isSelected == true) R.drawable.shape_lb_rt_radius10_rect_ff0066ff else R.drawable.shape_lb_rt_radius10_rect_260066ff)
            }
        }
    }
}
