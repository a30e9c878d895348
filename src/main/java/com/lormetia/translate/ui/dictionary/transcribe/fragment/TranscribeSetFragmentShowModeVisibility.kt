/*
 * Reads the saved transcribe mode, which defaults to 2, and shows the show-mode row only when it
 * equals 2. For any other mode the row's visibility is left as it was.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.view.View
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.DialogSheetToolsBinding

internal suspend fun applyShowModeVisibility(binding: DialogSheetToolsBinding) {
    val mode = HiSPUtil.getIntSuspend("KEY_TRANSCRIBE_MODE", 2)
    if (mode == 2) {
        binding.clShowMode.visibility = View.VISIBLE
    }
}
