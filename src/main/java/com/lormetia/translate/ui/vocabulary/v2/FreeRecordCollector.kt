/*
 * Collects nullable FreeRecordDur values and passes each one to the fragment. A null value or a
 * reward of -1 cancels the claiming job, hides the duration views and may show an error dialog. A
 * value where hasReward() is true goes to getFreeRecordDurSuccess, and any other value is ignored.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.view.View
import com.lormetia.translate.ui.dictionary.info.FreeRecordDur
import com.lormetia.translate.ui.setting.FreeRecordErrorDialog
import kotlinx.coroutines.flow.FlowCollector

class FreeRecordCollector<T>(
    val fragment: VocabularyFragmentV2
) : FlowCollector<FreeRecordDur?> {
    override suspend fun emit(value: FreeRecordDur?) {
        fragment.handleFreeRecordInfo(value)
    }

    private suspend fun VocabularyFragmentV2.handleFreeRecordInfo(dur: FreeRecordDur?) {
        if (dur == null || dur.reward == -1) {
            // Claim failed: stop the claiming animation, hide its views and show the error, if any
            cancelClaimingProgressJob()
            layoutTranscribeUsageDurationBinding?.lottieView?.pauseAnimation()
            layoutTranscribeUsageDurationBinding?.progressView?.visibility = View.GONE
            layoutTranscribeUsageDurationBinding?.contentView?.visibility = View.GONE
            layoutTranscribeUsageDurationBinding?.iconView?.visibility = View.GONE
            layoutTranscribeUsageDurationBinding?.lottieView?.visibility = View.GONE
            // On failure, used holds a string resource id. If it is null, the views stay hidden
            // and no dialog appears.
            val code = dur?.used ?: return
            // Returns early if the fragment has no context. Dismissing the dialog clears reward on
            // this value.
            FreeRecordErrorDialog.showErrorDialog(
                context ?: return,
                getString(code.toInt())
            ).setOnDismissListener { dur.reward = null }
        } else if (dur.hasReward()) {
            getFreeRecordDurSuccess(dur)
        }
    }
}
