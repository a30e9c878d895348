package com.lormetia.translate.ui.dictionary.transcribe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs onItemSwitchCheckedChange on the IO dispatcher so the switch change does not block the caller's
 * thread.
 */
internal suspend fun TranscribeActivity.switchCheckedChangeInBackground(isChecked: Boolean) {
    withContext(Dispatchers.IO) {
        onItemSwitchCheckedChange(isChecked)
    }
}
