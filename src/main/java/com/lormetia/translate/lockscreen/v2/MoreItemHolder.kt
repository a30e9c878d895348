/*
 * Binds the item's image over its parsed background color, styles the text view, and sends
 * debounced taps on that text to the onMoreClick callback.
 */
package com.lormetia.translate.lockscreen.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lormetia.lib.base.activity.setupStyle
import com.lormetia.translate.lib.ext.setDebouncedClick

import unnamed.ImageUriHolder
import unnamed.ItemLockScreenComplimentBinding
import unnamed.parseColorOrDefault

/**
 * The binding is inflated by default with attachToRoot false, because RecyclerView attaches item
 * views itself.
 */
class MoreItemHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    val onMoreClick: () -> Unit,
    val binding: ItemLockScreenComplimentBinding =
        ItemLockScreenComplimentBinding.inflate(layoutInflater, parent, false)
) : BaseImageHolder(binding.root) {

    override fun bind(data: ImageUriHolder) {
        loadImageWithBackground(binding.imageFirst, data.imageUri.url, data.imageUri.color.parseColorOrDefault())
        binding.textFirst.setupStyle()
        binding.textFirst.setDebouncedClick {
            onMoreClick()

        }
    }
}
