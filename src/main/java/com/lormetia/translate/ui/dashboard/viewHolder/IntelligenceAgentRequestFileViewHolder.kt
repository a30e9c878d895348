/*
 * Renders a file request row in the agent chat list: padded content text that is hidden when
 * empty, file details and a problem icon. bind runs the base bind, sets padding and text, then
 * calls updateStatus, which can also be called alone to refresh the file info and the icon.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentRequestFileBinding
import unnamed.OnItemClickListener
import unnamed.LogUtil
import io.noties.markwon.Markwon
import unnamed.bindFileInfo
import unnamed.dpToPx

class IntelligenceAgentRequestFileViewHolder(
    binding: IntelligenceAgentRequestFileBinding,
    itemListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    touchCallback: ((view: View, downX: Float, downY: Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentRequestFileBinding>(binding, itemListener, touchCallback) {

    /**
     * Left, top and right padding, each 12dp in pixels, computed once on first use.
     */
    private val mt by lazy { 12.0F.dpToPx().toInt() }
    private val ml by lazy { 12.0F.dpToPx().toInt() }
    private val mr by lazy { 12.0F.dpToPx().toInt() }

    override fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean, isPlaying: Boolean, markdownRenderer: Markwon?) {
        super.bind(data, position, isLast, isPlaying, markdownRenderer)
        // Bottom padding is mb only on the last row and 0 on the others.
        binding.root.setPadding(ml, mt, mr, if (isLast) mb else 0)
        binding.root.isVisible = true
        val content = data.content
        if (content.isEmpty()) {
            binding.tvContent.isVisible = false
        } else {
            binding.tvContent.isVisible = true
            binding.tvContent.text = content
        }
        updateStatus(data)
    }

    fun updateStatus(data: IntelligenceAgentEntity) {
        val status = data.fileTranslateHistory?.status
        LogUtil.log("IntelligenceAgentRequestFileViewHolder", "RequestFile updateStatus status:$status")
        bindFileInfo(binding.include1, data)
        // The icon shows when chatName is "app.error" or the history status equals 6; with a null
        // history only the chatName check applies.
        binding.ivProblem.isVisible = data.chatName == "app.error" || (status != null && status == 6)
    }
}
