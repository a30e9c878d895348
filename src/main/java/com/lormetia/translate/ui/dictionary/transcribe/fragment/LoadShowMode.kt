/*
 * Restores the saved transcribe show mode into the fragment's selection without animation, and
 * reveals the selected background only when opened from transcribe.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.view.View
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.DialogSheetToolsBinding

internal suspend fun TranscribeSetFragment.loadShowMode(binding: DialogSheetToolsBinding) {
    // The stored integer is read from preferences, falling back to 2 when nothing has been saved.
    currentShowMode = HiSPUtil.getIntSuspend("key_transcribe_show_mode", 2)
    updateShowModeSelection(currentShowMode, animate = false)
    if (from == "from_transcribe") {
        binding.viewSelectedBgView.visibility = View.VISIBLE
    }
}
