/*
 * Rearranges the audio play view and the AI entry views of the general overlay according to
 * subscription status. Non-subscribers get the play view anchored after the copy menu and either a
 * one-time "try AI" badge or the plain AI icon, chosen by a stored counter. Subscribers get the
 * play view pinned to the parent end and all AI views hidden. Any exception is logged and
 * swallowed.
 */
package com.cylerex.overlay.view.overlay

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.views.GradientTextView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import unnamed.DensityUtil
import unnamed.FloatDrawableIds
import unnamed.Logger
import unnamed.StringResources
import unnamed.ViewIds4 as ViewIds

internal class GeneralOverlayViewUpdateGptUi(
    private val overlay: GeneralOverlayView,
    private val play: HiAudioPlayAnimLayout
) {

    suspend fun run() {
        try {
            // The AI entry views are shown only to users without a subscription.
            val isShowGpt = !SubscriptionManager.isSubscriptionUser()
            val imgGpt = overlay.contentView.findViewById<ImageView>(ViewIds.imgGpt)
            val imgGptClick = overlay.contentView.findViewById<View>(ViewIds.imgGpt_click)
            val imgGptTryAI = overlay.contentView.findViewById<View>(ViewIds.imgGptTryAI)
            // The badge background is set before the branch, so it is applied whichever views end
            // up visible.
            imgGptTryAI.background =
                ContextCompat.getDrawable(overlay.context, FloatDrawableIds.floating_overlay_bg_speech_gpt)
            // The default of 0 sends a user with no stored value into the badge branch.
            val count = HiSPUtil.getIntSuspend("SP_KEY_FLOATING_GENERA_GPT_COUNT", 0)
            Logger.log(overlay.TAG, "updateGptUI isShowGpt:$isShowGpt count:$count")

            // The safe cast gives null when the play view is not in a ConstraintLayout, and then
            // no constraints or visibilities change.
            val layoutParams = play.layoutParams as? ConstraintLayout.LayoutParams

            if (layoutParams != null) {
                Logger.log(overlay.TAG, "updateGptUI layoutParams isShowGpt:$isShowGpt")
                if (isShowGpt) {
                    EventTracker.reportEvent(overlay.context, "SU_general_tryai_show")
                    layoutParams.marginStart = DensityUtil.dpToPx(16f).toInt()
                    layoutParams.marginEnd = 0
                    // The end constraint is cleared so the play view hangs off the copy menu's end
                    // with a 16dp start margin.
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.startToEnd = ViewIds.menu_copy
                    // A negative stored value means the badge has already been shown once, so the
                    // plain icon and its click area appear.
                    if (count < 0) {
                        imgGpt.visibility = View.VISIBLE
                        imgGptClick.visibility = View.VISIBLE
                        imgGptTryAI.visibility = View.GONE
                    } else {
                        // Storing -1 makes every later run take the plain-icon branch.
                        HiSPUtil.putInt("SP_KEY_FLOATING_GENERA_GPT_COUNT", -1)
                        imgGpt.visibility = View.GONE
                        imgGptClick.visibility = View.GONE
                        imgGptTryAI.visibility = View.VISIBLE
                        val textAI = overlay.contentView.findViewById<GradientTextView>(ViewIds.tvSimpleGpt)
                        textAI.setText(StringResources.try_ai)
                        overlay.setGradientTextViewColor(textAI)
                    }
                } else {
                    // The margins and constraints are mirrored so the play view sits 16dp in from
                    // the parent's end.
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = DensityUtil.dpToPx(16f).toInt()
                    layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    imgGpt.visibility = View.GONE
                    imgGptClick.visibility = View.GONE
                    imgGptTryAI.visibility = View.GONE
                }
            }

            // Assigning the mutated params back makes the view lay out again with the new
            // constraints.
            play.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log(overlay.TAG, "updateGptUI Exception message:${e.message}")
        }
    }
}
