package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * A row of the explore list: initData binds the row's item, and clicks are reported through
 * onItemClick; each kind of row binds its own views. Work a row starts runs in holderScope(),
 * on the main thread, until release().
 */
abstract class ExploreBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var scope: CoroutineScope? = null

    open fun initData(
        data: ExploreData?,
        position: Int,
        onItemClick: (ExploreData, Int, Boolean) -> Unit,
        isExpanded: Boolean
    ) {
    }

    fun holderScope(): CoroutineScope =
        scope?.takeIf { it.isActive } ?: MainScope().also { scope = it }

    /** Called when the list is torn down; stops the row's work. */
    open fun release() {
        scope?.cancel()
        scope = null
    }

    /** Called when the row is recycled. */
    open fun onRecycle() {}
}
