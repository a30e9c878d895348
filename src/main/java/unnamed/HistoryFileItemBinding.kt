package unnamed

/** A file history row (type 5) is the history entry row: the file type's icon and its name. */
typealias HistoryFileItemBinding = ItemHistoryEntryBinding

/** Binds a file history row through [bindFileHistory]; clicks go to [payloads]. */
@Suppress("UNCHECKED_CAST")
fun bindHistoryFileItem(
    binding: HistoryFileItemBinding,
    item: BindingItem,
    position: Int,
    payloads: BindingPayloadList<BindingItem>
) = binding.bindFileHistory(item, position, payloads as BindingPayloadList<BindingItem?>)
