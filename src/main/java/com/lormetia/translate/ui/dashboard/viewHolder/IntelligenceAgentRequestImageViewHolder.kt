/*
 * Renders an image request row in the agent chat list: a rounded, clickable picture loaded from
 * the item's native image path, plus optional text. The five-argument bind runs the base bind and
 * then the three-argument bind, which only fills these views. bindViewTag adds the item and its
 * position as tags on the picture, so the view whose clicks come here carries them.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentRequestImageBinding
import unnamed.OnItemClickListener
import io.noties.markwon.Markwon
import unnamed.applyOutline
import unnamed.dpToPx
import unnamed.dpToPxFloat
import unnamed.dpToPxInt

class IntelligenceAgentRequestImageViewHolder(
    binding: IntelligenceAgentRequestImageBinding,
    itemListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    touchCallback: ((view: View, downX: Float, downY: Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentRequestImageBinding>(binding, itemListener, touchCallback) {

    /**
     * Taken once from the root view and reused for every image load.
     */
    private val context = binding.root.context

    private val mt by lazy { 12.0F.dpToPx().toInt() }
    private val ml by lazy { 12.0F.dpToPx().toInt() }
    private val mr by lazy { 12.0F.dpToPx().toInt() }

    init {
        applyOutline(MyViewOutlineProvider(12.dpToPxFloat()), binding.ivRequestPicture)
        binding.ivRequestPicture.setOnClickListener(this)
    }

    fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean) {
        binding.root.setPadding(ml, mt, mr, if (isLast) mb else 0)
        binding.root.isVisible = true
        val path = getNativeImagePath(data)
        // The image is requested at 120dp and 160dp, converted to pixels.
        loadImageInto(context, path, binding.ivRequestPicture, 120.dpToPxInt(), 160.dpToPxInt())
        if (data.content.isEmpty()) {
            binding.tvContent.isVisible = false
            // The text is cleared as well as hidden, so a recycled holder keeps no earlier item's
            // text.
            binding.tvContent.text = ""
        } else {
            binding.tvContent.isVisible = true
            binding.tvContent.text = data.content
        }
    }

    override fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean, isPlaying: Boolean, markdownRenderer: Markwon?) {
        super.bind(data, position, isLast, isPlaying, markdownRenderer)
        bind(data, position, isLast)
    }

    override fun bindViewTag(data: IntelligenceAgentEntity, position: Int) {
        super.bindViewTag(data, position)
        binding.ivRequestPicture.also {
            it.setTag(R.id.tag_bean, data)
            it.setTag(R.id.tag_position, position)
        }
    }
}
