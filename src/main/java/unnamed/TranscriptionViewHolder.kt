/*
 * Fills one transcription row with the formatted start_time and either the source text or its
 * translation, chosen by showSource.
 */
package unnamed

import com.lormetia.lib.base.utils.formatUtcTimestamp
import com.lormetia.translate.ui.dictionary.favorites.room.TranscriptionBean

class TranscriptionViewHolder(
    private val binding: TranscriptionItemBinding
) : BaseViewHolder(binding.root) {

    override fun bind(data: TranscriptionBean, showSource: Boolean) {
        binding.timeText.text = formatUtcTimestamp(data.start_time)
        binding.contentText.text = if (showSource) data.text else data.translate_text
    }
}
