package unnamed

import com.lormetia.translatf.R

internal class TextItemViewHolder(private val binding: ItemBinding) : BindingViewHolder2(binding) {
    override fun bind(itemState: BindingItemState) {
        binding.firstText.text = itemState?.text ?: ""
        binding.secondText.text = itemState?.subtitle ?: ""
        binding.thirdText.text = itemState?.extra ?: ""

        // Only the subtitle changes color: the current sentence in the primary colour, others in black.
        val textColor = if (itemState?.isHighlighted == true) {
            R.color.colorPrimary
        } else {
            R.color.black
        }
        binding.secondText.setTextColor(resolveColor(textColor))
    }
}
