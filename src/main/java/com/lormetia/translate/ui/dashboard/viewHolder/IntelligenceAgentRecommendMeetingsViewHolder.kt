/*
 * Renders a recommendation row in the agent chat list with two entry cards, one opening
 * transcription and one opening face-to-face translation. bind shows a loading animation for a
 * placeholder item and otherwise shows the cards only on the last row. Tapping the face-to-face
 * card reads the last stored mode from preferences on a background coroutine and starts the
 * matching screen; other taps go to the base onClick.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.tool.enableVoiceTranslateTab
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.interphone.InterphoneActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentRecommendMeetingsBinding
import unnamed.OnItemClickListener
import io.noties.markwon.Markwon
import unnamed.applyOutline
import unnamed.dpToPx

class IntelligenceAgentRecommendMeetingsViewHolder(
    binding: IntelligenceAgentRecommendMeetingsBinding,
    itemListener: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    touchCallback: ((view: View, downX: Float, downY: Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentRecommendMeetingsBinding>(binding, itemListener, touchCallback) {

    init {
        // Both cards share one outline provider built from 12dp, and both send their clicks to
        // this holder.
        val vo = MyViewOutlineProvider(12.0F.dpToPx())
        applyOutline(vo, binding.llTranscribe)
        applyOutline(vo, binding.llFace2Face)
        binding.llTranscribe.setOnClickListener(this)
        binding.llFace2Face.setOnClickListener(this)
    }

    override fun bind(data: IntelligenceAgentEntity, position: Int, isLast: Boolean, isPlaying: Boolean, markdownRenderer: Markwon?) {
        super.bind(data, position, isLast, isPlaying, markdownRenderer)
        val chatName = data.chatName
        // A chatName of "app.loading" marks a placeholder; the animation starts only when it is
        // not already playing, so rebinding the same row does not restart it.
        if (chatName == "app.loading") {
            binding.group.isVisible = false
            binding.loading.isVisible = true
            if (!binding.loading.isPlaying) {
                binding.loading.startAnimation()
            }
        } else {
            // Real items show the cards only on the last row; stopAnimation runs on every such
            // bind so a recycled holder that showed loading stops animating.
            binding.group.isVisible = isLast
            binding.loading.isVisible = false
            binding.loading.stopAnimation()
        }
    }

    /**
     * Replaces the base bottom spacing with 18dp in pixels, recomputed on each read.
     */
    override val marginBottom: Int
        get() = 18.0F.dpToPx().toInt()

    override fun onClick(v: View?) {
        if (v == binding.llTranscribe) {
            v?.context?.let { context ->
                TranscribeActivity.start(context, 1, true)
            }
        } else if (v == binding.llFace2Face) {
            // The preference read is a suspend call, so the work runs in a new MainScope coroutine
            // on AppDispatchers.background(); a view with no context ends it early.
            MainScope().launch(AppDispatchers.background()) {
                val context = v?.context ?: return@launch
                context.enableVoiceTranslateTab()
                // The last used face-to-face mode decides which screen opens
                when (HiSPUtil.getIntSuspend("to_f2f_type", 0)) {
                    // A stored 1 opens Speech2TextActivity and 2 opens InterphoneActivity; 0, the
                    // default when nothing is stored, or any other value opens Face2faceActivity.
                    // Each gets f2f_menu_last_view_active set to false and a fade transition.
                    1 -> {
                        val intent = Intent(context, Speech2TextActivity::class.java)
                        intent.putExtra("f2f_menu_last_view_active", false)
                        context.startActivitySafely(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle())
                    }
                    2 -> {
                        val intent = Intent(context, InterphoneActivity::class.java)
                        intent.putExtra("f2f_menu_last_view_active", false)
                        context.startActivitySafely(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle())
                    }
                    else -> {
                        val intent = Intent(context, Face2faceActivity::class.java)
                        intent.putExtra("f2f_menu_last_view_active", false)
                        context.startActivitySafely(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle())
                    }
                }
            }
        } else {
            super.onClick(v)
        }
    }
}
