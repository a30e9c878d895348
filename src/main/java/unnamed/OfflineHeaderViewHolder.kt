/*
 * Fills the banner row of the offline-package list from an OfflineModelBean. Glide loads the
 * banner image, and four text lines are set one by one. Each text line is hidden when it has no
 * text.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cylerex.translate.lib.middle.language.OfflineModelBean
import com.lormetia.translate.offline.OfflineItemData

/** The banner row of the offline-package list; its item's data is the package description. */
class OfflineHeaderViewHolder(private val binding: OfflineHeaderBinding) : OfflineViewHolder(binding.root) {
    override fun bind(item: OfflineItemData?, position: Int, totalSize: Int) {
        // A null item, or data that is not an OfflineModelBean, returns at once and leaves the row
        // showing whatever it was last bound with.
        val bean = item?.data as? OfflineModelBean ?: return
        // With no banner, Glide is not called and the image view keeps its previous picture.
        bean.banner?.let { Glide.with(binding.ivBanner).load(it).into(binding.ivBanner) }
        val text = bean.text
        show(binding.tvSupport, text?.text_support)
        show(binding.tvLanguage, text?.text_language)
        show(binding.tvDetection, text?.text_detection)
        show(binding.tvSize, text?.text_size)
    }

    /** A missing line is hidden. */
    private fun show(view: TextView, value: String?) {
        view.text = value
        // Null and "" both give GONE, so an empty line takes no space. The text is set first
        // either way, so a recycled row never keeps an old value.
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
