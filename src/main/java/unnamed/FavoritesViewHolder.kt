/*
 * Binds one saved dictionary entry into a favorites list row and forwards delete taps to the
 * favorites view model. bind casts the untyped model and hands everything to bindItem. bindItem
 * picks the displayed word, toggles the divider and installs the delete listener.
 */
package unnamed

import android.view.View
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.favorites.FavoritesViewModel
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

class FavoritesViewHolder(private val binding: FavoritesItemBinding) :
    BindingHolder<DictionaryCollect>(binding) {
    init {
        applyOutlineProvider(MyViewOutlineProvider(type = 10), binding.line)
    }

    override fun bind(
        item: DictionaryCollect?,
        position: Int,
        itemCount: Int,
        model: Any?
    ) {
        bindItem(item, position, itemCount, model as? FavoritesViewModel)
    }

    private fun bindItem(
        item: DictionaryCollect?,
        position: Int,
        count: Int,
        model: FavoritesViewModel?
    ) {
        // When the target language is English, the target text is shown, otherwise the source
        // text; a null item leaves the word empty.
        if (item?.targetLanguage == "en") {
            binding.tvWord.text = item.targetText
        } else {
            binding.tvWord.text = item?.sourceText
        }
        // last item hides the line
        if (position == (count - 1)) binding.line.visibility = View.GONE else binding.line.visibility = View.VISIBLE
        binding.ivDelete.setOnClickListener { v ->
            onRemoveClick(model, item, v)
        }
    }

    companion object {
        fun onRemoveClick(model: FavoritesViewModel?, item: DictionaryCollect?, v: View?) {
            // A null model makes the tap do nothing.
            model?.emitDictionaryEvent(item)
        }
    }

}
