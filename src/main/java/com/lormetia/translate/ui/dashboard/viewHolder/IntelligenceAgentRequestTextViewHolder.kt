/*
 * Renders a text request row in the agent chat list. The five-argument bind runs the base bind and
 * then the three-argument bind, which sets padding and text.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentRequestTextBinding
import unnamed.OnItemClickListener
import io.noties.markwon.Markwon
import unnamed.dpToPx

class IntelligenceAgentRequestTextViewHolder(
    binding: IntelligenceAgentRequestTextBinding,
    itemListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    touchCallback: ((view: View, downX: Float, downY: Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentRequestTextBinding>(binding, itemListener, touchCallback) {

    /**
     * Left, top and right padding, each 12dp in pixels, computed once on first use.
     */
    private val mt by lazy { 12.0F.dpToPx().toInt() }
    private val ml by lazy { 12.0F.dpToPx().toInt() }
    private val mr by lazy { 12.0F.dpToPx().toInt() }

    fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean) {
        binding.root.setPadding(ml, mt, mr, if (isLast) mb else 0)
        // Empty content hides the whole row instead of just the text, and the old text stays set
        // on the hidden view.
        if (data.content.isEmpty()) {
            binding.root.isVisible = false
        } else {
            binding.root.isVisible = true
            binding.tvContent.text = data.content
        }
    }

    override fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean, isPlaying: Boolean, markdownRenderer: Markwon?) {
        super.bind(data, position, isLast, isPlaying, markdownRenderer)
        bind(data, position, isLast)
    }
}
