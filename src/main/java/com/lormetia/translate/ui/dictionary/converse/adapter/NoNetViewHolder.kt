/*
 * Binds the no-network tips row: on each bind it routes the tips view's sheet action to the view
 * model's banner and refreshes the view with the item's no-net type.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.transcribe.views.NoNetTipsView
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.DimenHelper
import unnamed.SpeakItemBinding
import unnamed.ViewOutlineHelper

class NoNetViewHolder(private val binding: SpeakItemBinding) : ConverseBaseHolder(binding.root) {
    init {
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dpToPx(16)), binding.root)
    }

    override fun bind(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        callback: ((Any) -> Unit)?
    ) {
        // A null item skips both steps and leaves the previous state in place.
        if (data == null) return

        binding.noNetTipsView.skipToSheetActivityBlock = {
            model?.showBanner()
        }
        // Items without a type fall back to NoNetTipsView's default mode.
        val noNetType = data.noNetType ?: NoNetTipsView.defaultMode
        binding.noNetTipsView.updateLanguage(15, true, noNetType)
    }
}
