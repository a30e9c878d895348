/*
 * Binds one text-only agent response into a recycled list row. For the "app.loading" placeholder,
 * bind clears the text and shows the spinner only when the item is last. For any other item it
 * sets the group's visibility and hands off to updateUITvContent, which hides the spinner and
 * shows the content either as plain text or through the Markwon renderer.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentResponseTextBinding
import unnamed.ItemEventListener
import unnamed.Logger
import io.noties.markwon.Markwon
import unnamed.TextEscaper

class IntelligenceAgentTextViewHolder(
    binding: IntelligenceAgentResponseTextBinding,
    itemListener: ItemEventListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    viewCallback: ((View, Float, Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentResponseTextBinding>(binding, itemListener, viewCallback) {

    private val TAG = "IntelligenceAgentResponseTextViewHolder"


    override fun bind(
        data: IntelligenceAgentEntity,
        position: Int,
        isLast: Boolean,
        isPlaying: Boolean,
        renderer: Markwon?
    ) {
        super.bind(data, position, isLast, isPlaying, renderer)
        Logger.log(
            TAG,
            "bind position:$position $isLast,$isPlaying chatName:${data.chatName} ${data.content}"
        )
        // A loading item always clears its text. Only the last item shows the spinner and hides
        // the text and group.
        if (data.chatName == "app.loading") {

            binding.tvContent.text = ""
            if (isLast) {
                binding.loading.visibility = View.VISIBLE
                if (!binding.loading.isPlaying) {
                    binding.loading.startAnimation()
                }
                binding.tvContent.visibility = View.GONE
                binding.group.visibility = View.GONE
            }
            return
        }
        // This is set on every non-loading bind so a recycled holder does not keep the group
        // visibility of its previous item.
        binding.group.visibility = if (isLast) View.VISIBLE else View.GONE
        updateUITvContent(data,renderer)

    }

    fun updateUITvContent(data: IntelligenceAgentEntity, renderer: Markwon?) {
        Logger.log(TAG, "updateUITvContent ")
        // Hiding and stopping the spinner here undoes any loading state a recycled holder may
        // still carry.
        binding.loading.visibility = View.GONE
        binding.loading.stopAnimation()
        binding.tvContent.visibility = View.VISIBLE
        checkAudioPlayVisible(data)


        val responseText = data.content
        // A null renderer shows the content as it is and leaves audioPlayContent untouched.
        if (renderer == null) {
            binding.tvContent.text = responseText
            return
        }
        val responseTextRaw = TextEscaper.escape(responseText)
        val responseTextSpannable = MarkdownPlugin.logOrigin(responseTextRaw)
        renderer.setMarkdown(binding.tvContent, responseTextSpannable)
        // The value is taken from the TextView after rendering, so it holds the displayed text and
        // not the markdown.
        data.audioPlayContent = binding.tvContent.text?.toString() ?: ""
    }


}
