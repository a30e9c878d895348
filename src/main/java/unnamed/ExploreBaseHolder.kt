package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData

/**
 * A row of the explore list: initData binds the row's item, and clicks are reported through
 * onItemClick; each kind of row binds its own views.
 */
abstract class ExploreBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun initData(
        data: ExploreData?,
        position: Int,
        onItemClick: (ExploreData, Int, Boolean) -> Unit,
        isExpanded: Boolean
    ) {
    }

    /** Called when the list is torn down. */
    open fun release() {}

    /** Called when the row is recycled. */
    open fun onRecycle() {}
}
