package unnamed

/** A photo history row (type 4) is the history image tile. */
typealias HistoryImageItemBinding = ItemHistoryImageBinding

/** Binds a photo history row through [bindImageHistory]; clicks go to [payloads]. */
@Suppress("UNCHECKED_CAST")
fun bindHistoryImageItem(
    binding: HistoryImageItemBinding,
    item: BindingItem,
    position: Int,
    payloads: BindingPayloadList<BindingItem>
) = binding.bindImageHistory(item, position, payloads as BindingPayloadList<BindingItem?>)
