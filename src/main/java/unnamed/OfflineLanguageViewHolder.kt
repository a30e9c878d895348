/*
 * Binds a LanguageBean's name into an offline-mode row and sets the row's corner outline and
 * divider from its position in the list. If the item's data is not a LanguageBean, nothing in the
 * row is changed.
 */
package unnamed

import android.view.View
import com.cylerex.translate.lib.middle.language.LanguageBean
import com.lormetia.translate.offline.OfflineItemData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

class OfflineLanguageViewHolder(private val binding: OfflineModeContentBinding) :
    OfflineViewHolder(binding.root) {
    private val cornerRadius = DimenHelper.dpToPx(16)

    override fun bind(
        item: OfflineItemData?,
        position: Int,
        totalSize: Int
    ) {
        (item?.data as? LanguageBean)?.let { languageBean ->
            binding.title.text = languageBean.name
            // Position 2 gets rounding mode 3 and position totalSize - 2 gets mode 4. With
            // totalSize 4 both tests match position 2, so the first branch wins and mode 3
            // applies.
            if (position == 2) {
                applyOutline(
                    MyViewOutlineProvider(cornerRadius, 3),
                    binding.root
                )
            } else if (position == totalSize - 2) {
                applyOutline(
                    MyViewOutlineProvider(
                        cornerRadius,
                        4
                    ),
                    binding.root
                )
            } else {
                // Rows between them get a zero radius, which also clears corners left by an
                // earlier bind of a recycled holder.
                applyOutline(MyViewOutlineProvider(0f), binding.root)
            }
            // Only the row at totalSize - 2 drops its divider.
            binding.line.visibility = if (position == totalSize - 2) View.GONE else View.VISIBLE
        }
    }
}
