package unnamed

import com.lormetia.translatf.R

internal class TextItemViewHolder(private val binding: ItemBinding) : BindingViewHolder2<ItemBinding>(binding) {
    override fun bind(itemState: BindingItemState?) {
        binding.firstText.text = itemState?.text ?: ""
        binding.secondText.text = itemState?.subtitle ?: ""
        binding.thirdText.text = itemState?.extra ?: ""

        // Only the subtitle changes color; a null state renders empty texts in black.
        val textColor = if (itemState?.isHighlighted == true) {
            R.color.colorPrimary
        } else {
            R.color.black
        }
        binding.secondText.setTextColor(resolveColor(textColor))
    }
}
