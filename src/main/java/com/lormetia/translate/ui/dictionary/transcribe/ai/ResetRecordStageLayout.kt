/*
 * Puts the AiAskActivity screen into its recording-stage layout. It hides the divider and fixes
 * the bottom container at 70 dp. It hides vBottom through the window-insets helper. In
 * functionStage 1 it also hides the close button and the title.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.lib.base.activity.applyWindowInsets
import com.lormetia.lib.base.activity.dpToPx
import unnamed.ActivityAiAskBinding

fun AiAskActivity.resetRecordStageLayout(viewBinding: ActivityAiAskBinding, activity: AiAskActivity) {
    viewBinding.vLine.visibility = View.GONE
    // The params must be ConstraintLayout.LayoutParams or the cast throws. Assigning them back
    // requests a new layout.
    viewBinding.bottomContainer.layoutParams =
        (viewBinding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = dpToPx(70)
        }

    activity.applyWindowInsets(activity.binding.root) {
        activity.binding.vBottom.visibility = View.GONE
    }

    if (AiAskActivity.functionStage == 1) {
        activity.binding.btnClose.visibility = View.GONE
        activity.binding.tvTitle.visibility = View.GONE
    }
}
