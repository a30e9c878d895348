/*
 * Binds the recommend row, which holds two entry buttons. Live chat opens one of three
 * conversation screens, chosen by a stored preference, and AI meeting opens the transcribe screen.
 * The live-chat path runs in the supplied coroutine scope because the preference read is a suspend
 * call. Each tap is tracked as an event after its screen is started.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.tool.enableVoiceTranslateTab
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.interphone.InterphoneActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ConverseRecommendBinding
import unnamed.DimenHelper
import unnamed.ViewOutlineHelper

class ConverseRecommendHolder(
    private val lifecycleScope: CoroutineScope,
    private val binding: ConverseRecommendBinding,
) : ConverseBaseHolder(binding.root) {

    private val context: Context = binding.root.context

    init {
        // One outline instance built from 16dp is shared by both buttons and applied once per
        // holder.
        val outline = MyViewOutlineProvider(DimenHelper.dpToPx(16))
        ViewOutlineHelper.applyOutline(outline, binding.liveChatButton)
        ViewOutlineHelper.applyOutline(outline, binding.aiMeetingButton)
    }

    override fun initData(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        listener: ((Any?) -> Unit)?,
    ) {
        // Listeners are replaced on every bind and ignore data, position and listener, so this row
        // looks and behaves the same for every item.
        binding.liveChatButton.setOnClickListener {
            lifecycleScope.launch {
                context.enableVoiceTranslateTab()
                val type = HiSPUtil.instance.getIntSuspend("to_f2f_type", 0)
                // A stored type of 1 opens Speech2TextActivity and 2 opens InterphoneActivity. Any
                // other value opens Face2faceActivity, including the default 0 when nothing is
                // stored.
                val activityClass = when (type) {
                    1 -> Speech2TextActivity::class.java
                    2 -> InterphoneActivity::class.java
                    else -> Face2faceActivity::class.java
                }
                val intent = Intent(context, activityClass)
                intent.putExtra("f2f_menu_last_view_active", false)
                // Fade-in and fade-out animations replace the default transition, and the
                // resulting bundle is passed through startActivitySafely.
                val options = ActivityOptions.makeCustomAnimation(
                    context,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
                startActivitySafely(context, intent, options.toBundle())
                EventTracker.track(context, "DC_livechat_click")
            }
        }
        binding.aiMeetingButton.setOnClickListener {
            TranscribeActivity.start(context, 1, true)
            EventTracker.track(context, "DC_aimeeting_click")
        }
    }
}
