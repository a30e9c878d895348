/*
 * Records on the IO dispatcher that the save tips need not be shown again, then finishes the
 * activity.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TranscribeActivity.saveContentTips() {
    withContext(Dispatchers.IO) {
        HiSPUtil.putBoolean(TranscribeActivity.KEY_NEED_SHOW_SAVE_TIPS, false)
    }
    // This runs only after the preference write has completed.
    finish()
}
