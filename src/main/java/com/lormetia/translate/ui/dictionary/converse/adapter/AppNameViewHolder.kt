/*
 * Renders the title row of the converse list: it ignores every bind argument and sets the title
 * text from DataHelper's setup guide text for the holder's own context.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.content.Context
import com.lormetia.translate.tool.DataHelper
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import unnamed.ConverseTitleItemBinding

class AppNameViewHolder(private val binding: ConverseTitleItemBinding) : ConverseBaseHolder(binding.root) {
    private val context: Context = binding.root.context

    override fun bind(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        callback: ((Any) -> Unit)?
    ) {
        binding.titleView.text = DataHelper.getSetupGuideText(context)
    }
}
