/*
 * Stores interview mode and the translate flag in preferences, then refreshes the shown text and
 * closes the mode dialog.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringResources

internal suspend fun TranscribeTabFragment.setInterviewModeFromDialog() {
    HiSPUtil.putBoolean("SP_KEY_NEED_TRANSLATE", true)
    HiSPUtil.putInt("KEY_TRANSCRIBE_MODE", TRANSCRIBE_FUNCTION_MODE_INTERVIEW)
    // The view changes and the dialog dismissal are switched onto the main thread.
    withContext(Dispatchers.Main) {
        binding?.h?.text = getString(StringResources.mode_title_interview)
        binding?.h?.requestLayout()
        notifySetRefresh()
        mModeSelectDialog?.get()?.dismiss()
    }
}
