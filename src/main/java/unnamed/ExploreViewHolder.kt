/*
 * Base RecyclerView view holder for explore rows: each holder owns one coroutine scope on the main
 * dispatcher, and subclasses override the no-op bind and onRecycled hooks.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

abstract class ExploreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val scope = CoroutineScope(AppDispatchers.main() + JobFactory.newJob())

    open fun bind(
        item: ExploreData?,
        position: Int,
        onItemClick: (item: ExploreData, position: Int, isCollected: Boolean) -> Unit,
        playAI: Boolean
    ) = Unit

    open fun onRecycled() = Unit

    fun cancelScope() {
        // Cancels the holder's only scope, and nothing here creates a new one.
        scope.cancel()
    }
}
