/*
 * Takes the models TranslateModelHelper offers once, at construction, and passes selectedId and a
 * last-row flag to each row's bind. Clicks go through a listener that is looked up at click time.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.info.TranslateModel

/** The translation models the user may switch to, with the selected one marked. */
class SwitchModelAdapter(
    private var selectedId: String,
    excludeOfflineModel: Boolean,
    private var onItemClick: ((TranslateModel) -> Unit)?
) : RecyclerView.Adapter<TranslateModelViewHolder>() {

    private val models = TranslateModelHelper.instance.getAvailableModels(excludeOfflineModel)

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedId(id: String) {
        selectedId = id
        // A selection change alters two rows, the old one and the new one, so every row is
        // rebound.
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: ((TranslateModel) -> Unit)?) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranslateModelViewHolder =
        TranslateModelViewHolder(ItemModelBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
            // The listener is read when the row is clicked, not when the holder is made, so
            // setOnItemClick also reaches rows already on screen. A null listener ignores the
            // click.
            onItemClick?.invoke(it)
        }

    override fun onBindViewHolder(holder: TranslateModelViewHolder, position: Int) {
        holder.bind(models[position], selectedId, position == models.lastIndex)
    }
}
