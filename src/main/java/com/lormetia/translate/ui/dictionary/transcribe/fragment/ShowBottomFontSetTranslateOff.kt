/*
 * Switches transcription to the no-translation setting. It saves the translate flag as false and
 * the transcribe mode as 3 through HiSPUtil. Then, on the main thread, it retitles the content
 * view, refreshes the fragment and closes the mode-selection dialog.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringResources

class ShowBottomFontSetTranslateOff(private val fragment: TranscribeTabFragment) {
    suspend operator fun invoke() {
        HiSPUtil.getInstance().putBoolean(
            "SP_KEY_NEED_TRANSLATE",
            false
        )
        HiSPUtil.getInstance().putInt(
            "KEY_TRANSCRIBE_MODE",
            3
        )

        // The view is changed on the main thread.
        withContext(Dispatchers.Main) {
            val activity = fragment
            activity.binding?.contentView?.text = activity.getString(StringResources.transcription)
            activity.binding?.contentView?.requestLayout()
            activity.notifySetRefresh()
            // If either mModeSelectDialog or the dialog it returns is null, the dismiss step is
            // skipped.
            activity.mModeSelectDialog?.get()?.dismiss()
        }
    }
}
