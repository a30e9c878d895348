package unnamed

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateShort

/**
 * Binds a history list's day header row (type 1): its data is the day's start in milliseconds,
 * shown as the date, as the transcription list's day rows (DurationViewHolder) show theirs.
 */
fun bindActionItem(
    binding: ActionItemBinding,
    item: BindingItem,
    position: Int,
    payloads: BindingPayloadList<BindingItem>
) {
    (item.data as? Long)?.let { binding.tvTime.text = formatDateShort(it) }
}
