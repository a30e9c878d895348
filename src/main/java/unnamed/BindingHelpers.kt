package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

/** The history list's row binders in the form the text history mode calls them. */
object BindingHelpers {
    /** The day header row; a row without an item or payload list is left as it is. */
    fun bindActionItem(
        binding: ActionItemBinding,
        item: BindingItem?,
        position: Int,
        payloads: BindingPayloadList<BindingItem>?
    ) {
        if (item != null && payloads != null) {
            unnamed.bindActionItem(binding, item, position, payloads)
        }
    }

    /** A translation row; function gets the row's history entry once it is bound. */
    @Suppress("UNCHECKED_CAST")
    fun bindTextItem(
        binding: HistoryModeTextItemBinding,
        item: BindingItem?,
        position: Int,
        payloads: BindingPayloadList<BindingItem>?,
        function: ((ConverseHistoryAndFavorite) -> Unit)?
    ) = binding.bindConverseHistory(item, position, payloads as BindingPayloadList<BindingItem?>?, function)
}
