package unnamed

import com.lormetia.translate.offline.OfflineItemData

/** The heading row above the offline languages; its item's data is the heading text. */
class OfflineTitleViewHolder(private val binding: OfflineModeTitleBinding) : OfflineViewHolder(binding.root) {
    override fun bind(item: OfflineItemData?, position: Int, totalSize: Int) {
        binding.title.text = item?.data as? String ?: ""
    }
}
