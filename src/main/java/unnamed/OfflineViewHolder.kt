package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.offline.OfflineItemData

/** A row of the offline-package list; [bind] gets the row's item (null out of range), its position and the row count. */
abstract class OfflineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: OfflineItemData?, position: Int, totalSize: Int)
}
