/*
 * Wraps an offline-mode row binding as an OfflineViewHolder and, at construction, gives the root
 * view a rounded outline sized from the tab_corner_radius_12 dimension.
 */
package unnamed

import com.lormetia.translate.offline.OfflineItemData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

class OfflineItemViewHolder(val binding:OfflineModeBottomBinding): OfflineViewHolder(binding.root) {
    init {
        val resources = binding.root.resources
        val cornerRadius = DimenHelper.getDimen(resources, R.dimen.tab_corner_radius_12)
        // Runs in init, so the outline is set once per holder and not again on each bind.
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(cornerRadius), binding.root)

    }

    override fun bind(data: OfflineItemData?, position: Int, selectPosition: Int) {

    }
}
