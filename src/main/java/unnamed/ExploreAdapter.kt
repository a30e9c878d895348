/*
 * Turns a list of ExploreData into explore-page rows, with one kind of holder per item type, and
 * lets DiffUtil work out changes by id and equality. Every holder the adapter creates is kept
 * until release, so the page can stop the work of recycled or off-screen rows as well as visible
 * ones.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreBannerHolder
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreSetHolder
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreUsageHolder

/**
 * The explore page's rows by ExploreData.type: 0 the banner, 1 the usage suggestions, 2 the
 * settings card. [onDeviceSpeechRecognize] is the on-device recognition setting when the page opened.
 */
class ExploreAdapter(
    private val onItemClick: (ExploreData, Int, Boolean) -> Unit,
    private val onDeviceSpeechRecognize: Boolean
) : ListAdapter<ExploreData, ExploreBaseHolder>(DIFF) {

    /**
     * Grows only in onCreateViewHolder and is emptied only by release. A recycled holder stays
     * here because onViewRecycled calls onRecycle, not release.
     */
    private val holders = LinkedHashSet<ExploreBaseHolder>()

    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreBaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 0 or 1, not only 2, gets the settings card.
        val holder = when (viewType) {
            0 -> ExploreBannerHolder(ExploreBannerBinding.inflate(inflater, parent, false))
            1 -> ExploreUsageHolder(ItemExploreUsageBinding.inflate(inflater, parent, false))
            else -> ExploreSetHolder(ItemExploreSetBinding.inflate(inflater, parent, false))
        }
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: ExploreBaseHolder, position: Int) {
        // Every row receives the same onDeviceSpeechRecognize value, in the holder's isExpanded
        // parameter.
        holder.initData(getItem(position), position, onItemClick, onDeviceSpeechRecognize)
    }

    override fun onViewRecycled(holder: ExploreBaseHolder) {
        holder.onRecycle()
    }

    /** Stops the work of every row, when the page's view goes away. */
    fun release() {
        holders.forEach { it.release() }
        holders.clear()
    }

    private companion object {
        /**
         * Items with equal ids are the same row. Their contents count as unchanged only when
         * ExploreData's equals says so, and then the row is not rebound.
         */
        val DIFF = object : DiffUtil.ItemCallback<ExploreData>() {
            override fun areItemsTheSame(oldItem: ExploreData, newItem: ExploreData) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ExploreData, newItem: ExploreData) = oldItem == newItem
        }
    }
}
