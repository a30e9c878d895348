/*
 * Binds one saved DictionaryCollect into a FavoriteItemBinding row. It shows the source and target
 * text with their languages' display names and always shows a selected star. Star and remove
 * clicks go to a FavoritesViewModel that arrives as the untyped bind extra. The remove button gets
 * a rounded outline once, when the holder is built.
 */
package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.favorites.FavoritesViewModel
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import java.util.Locale

class FavoriteViewHolder(private val binding: FavoriteItemBinding) : BaseBindingHolder<DictionaryCollect>(binding) {

    init {
        // Reads the corner radius from tab_corner_radius_12 and applies it once per holder instead
        // of on every bind.
        val floatDimen = DimenHelper.getFloatDimen(binding.root.resources, R.dimen.tab_corner_radius_12)
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(floatDimen), binding.removeButton)
    }

    override fun bind(dictionaryCollect: DictionaryCollect?, position: Int, itemCount: Int, extra: Any?) {
        // An extra that is not a FavoritesViewModel becomes null, so the text still binds but the
        // clicks do nothing.
        bindData(dictionaryCollect, position, itemCount, extra as? FavoritesViewModel)
    }

    fun bindData(dictionaryCollect: DictionaryCollect?, position: Int, itemCount: Int, favoritesViewModel: FavoritesViewModel?) {
        if (dictionaryCollect == null) {
            return
        }
        // A null source language stops binding before any view is set, so the views keep whatever
        // they showed before.
        val sourceLanguage = dictionaryCollect.sourceLanguage ?: return
        // displayLanguage is given in the default locale, so the tag "fr" shows as "French" when
        // that locale is English.
        binding.sourceLanguageText.text = Locale.forLanguageTag(sourceLanguage).displayLanguage
        binding.sourceText.text = dictionaryCollect.sourceText
        binding.targetText.text = dictionaryCollect.targetText
        binding.targetLanguageText.text = Locale.forLanguageTag(dictionaryCollect.targetLanguage).displayLanguage
        binding.starButton.setImageResource(R.drawable.ic_star_selected)
        binding.starButton.setBackgroundDrawable(null)
        // Each bind replaces the listeners, so clicks always refer to the item bound most
        // recently.
        binding.starButton.setOnClickListener {
            favoritesViewModel?.onClickItemFavorites(itemView.context, dictionaryCollect)
        }
        binding.removeButton.setOnClickListener {
            favoritesViewModel?.emitDictionaryEvent(dictionaryCollect)
        }
    }
}
