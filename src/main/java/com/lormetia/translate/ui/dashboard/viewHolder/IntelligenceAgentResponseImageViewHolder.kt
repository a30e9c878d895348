/*
 * Binds one agent response that carries an image, plus its text, into a recycled list row. The
 * constructor sets view outlines and click listeners once. For the "app.loading" placeholder, bind
 * shows the spinner; for any other item it calls updateUIPicture and then updateUITvContent.
 * updateUIPicture chooses between a small picture inside a layout and a big standalone picture,
 * using the first file's isPicText flag. bindViewTag stores the item and its position on the same
 * two views that receive clicks.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.DimenHelper
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceResponseImageBinding
import unnamed.ItemEventListener
import unnamed.Logger
import io.noties.markwon.Markwon
import unnamed.TextEscaper
import unnamed.ViewOutlineHelper

class IntelligenceAgentResponseImageViewHolder(
    binding: IntelligenceResponseImageBinding,
    itemListener: ItemEventListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    viewCallback: ((View, Float, Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceResponseImageBinding>(binding, itemListener, viewCallback) {

    private val TAG = "IntelligenceAgentResponseImageViewHolder"

    private val context: Context = binding.root.context


    init {
        // Outlines are applied once at creation rather than in bind, since the same holder is
        // reused for many items. Each of the three views gets its own provider with its own dp
        // value.
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dp(16)), binding.llImageLayout)

        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dp(6)), binding.ivResponseSmallPicture)

        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dp(12)), binding.ivResponseBigPicture)

        // The holder itself is the click listener for both picture views. bindViewTag supplies the
        // item and position these clicks refer to.
        binding.ivResponseBigPicture.setOnClickListener(this)
        binding.llImageLayout.setOnClickListener(this)
    }


    override fun bind(data: IntelligenceAgentEntity, position: Int,isLast:Boolean, isPlaying: Boolean, renderer: Markwon?) {
        super.bind(data, position,isLast, isPlaying, renderer)
        Logger.log(
            TAG,
            "bind position:$position $isLast,$isPlaying chatName:${data.chatName} ${data.content}"
        )
        // A loading item clears the text even when it is not last. Only the last item shows the
        // spinner and hides the pictures, text and group. A non-last loading item keeps whatever
        // visibility its recycled views already had.
        if (data.chatName == "app.loading") {
            binding.tvContent.text = ""
            if (isLast) {
                binding.loading.visibility = View.VISIBLE
                if (!binding.loading.isPlaying) {
                    binding.loading.startAnimation()
                }
                binding.ivResponseBigPicture.visibility = View.GONE
                binding.llImageLayout.visibility = View.GONE
                binding.tvContent.visibility = View.GONE
                binding.group.visibility = View.GONE
            }
            return
        }
        // The group shows only on the last item. It is set on every bind because recycled holders
        // keep their old state.
        binding.group.visibility = if (isLast) View.VISIBLE else View.GONE
        updateUIPicture(data)
        updateUITvContent(data, renderer)
    }


    override fun bindViewTag(data: IntelligenceAgentEntity, position: Int) {
        super.bindViewTag(data, position)
        // Tags are set on both views whichever one is visible, so a click on either resolves to
        // the current item and not a previously bound one.
        binding.ivResponseBigPicture.setTag(R.id.tag_bean, data)
        binding.ivResponseBigPicture.setTag(R.id.tag_position, position)

        binding.llImageLayout.setTag(R.id.tag_bean, data)
        binding.llImageLayout.setTag(R.id.tag_position, position)
    }


    fun updateUIPicture(data: IntelligenceAgentEntity) {
        Logger.log(TAG, "updateUIPicture------")
        val targetPath = getTranslateImagePath(data)
        // No files, or a first file whose flag is null, counts as false and takes the big-picture
        // path.
        val isImgText = data.files?.firstOrNull()?.isPicText ?: false
        if (isImgText) {
            binding.llImageLayout.visibility = View.VISIBLE
            binding.ivResponseBigPicture.visibility = View.GONE
            // The small picture is loaded at 40 by 40 inside the visible layout. The early return
            // skips the big-picture settings below.
            loadImageInto(
                context,
                targetPath,
                binding.ivResponseSmallPicture,
                DimenHelper.px(40),
                DimenHelper.px(40)
            )
            return
        }

        // Width 120 and height 160 go to loadImageInto in that order. Visibility is switched only
        // after the request has started.
        loadImageInto(
            context,
            targetPath,
            binding.ivResponseBigPicture,
            DimenHelper.px(120),
            DimenHelper.px(160)
        )
        binding.ivResponseBigPicture.visibility = View.VISIBLE
        binding.llImageLayout.visibility = View.GONE
    }

    fun updateUITvContent(data: IntelligenceAgentEntity, renderer: Markwon?) {
        Logger.log(TAG, "updateUITvContent------")
        // Hides and stops any spinner left running from an earlier loading bind of this recycled
        // holder.
        binding.loading.visibility = View.GONE
        binding.loading.stopAnimation()
        binding.tvContent.visibility = View.VISIBLE

        checkAudioPlayVisible(data)


        val responseText = data.content
        // Without a renderer, the raw content is shown and audioPlayContent keeps its previous
        // value.
        if (renderer == null) {
            binding.tvContent.text = responseText
            return
        }
        val responseTextRaw = TextEscaper.escape(responseText)
        val responseTextSpannable = MarkdownPlugin.logOrigin(responseTextRaw)
        renderer.setMarkdown(binding.tvContent, responseTextSpannable)
        // The value is read back from the TextView after setMarkdown, so audioPlayContent holds
        // the rendered text and not the markdown source.
        data.audioPlayContent = binding.tvContent.text?.toString() ?: ""
    }


}
