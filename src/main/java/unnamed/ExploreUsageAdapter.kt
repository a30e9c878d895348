package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.transcribe.UsageInstructionActivity
import com.lormetia.translate.ui.dictionary.transcribe.bean.UsageBean
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData

/** The usage tips before they are loaded: none (the tips need their stored click counts). */
fun initialUsageItems(): List<UsageBean> = emptyList()

/**
 * The explore page's strip of usage tips (TranscribeTabDataHelper.getUsageTips). A tap counts the
 * tip under the key that getUsageTips reads, opens its instruction page and asks the page to
 * refresh the usage row (type 1), so the tips sort again by their counts.
 */
class ExploreUsageAdapter(
    private var items: List<UsageBean>,
    private val onItemClick: (ExploreData, Int, Boolean) -> Unit
) : RecyclerView.Adapter<ExploreUsageAdapter.UsageHolder>() {

    fun setData(list: List<UsageBean>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsageHolder =
        UsageHolder(ItemUsageHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UsageHolder, position: Int) {
        val bean = items[position]
        holder.binding.ivBackground.setImageResource(bean.icon)
        holder.binding.tvTitle.text = bean.title
        holder.binding.root.setThrottledClickListener { view ->
            TranscribeManager.inter?.setLanguage(countKey(bean.type))
            UsageInstructionActivity.start(view.context, bean)
            onItemClick(ExploreData(type = 1), holder.bindingAdapterPosition, true)
        }
    }

    /** The click-count key of a tip type: 0 voice, 1 speaker labels, 2 two-way translation. */
    private fun countKey(type: Int): String = when (type) {
        0 -> "TYPE_USAGE_VOICE_COUNT"
        1 -> "TYPE_USAGE_SPEAKER_COUNT"
        else -> "TYPE_USAGE_TWOWAY_COUNT"
    }

    class UsageHolder(val binding: ItemUsageHolderBinding) : RecyclerView.ViewHolder(binding.root)
}
