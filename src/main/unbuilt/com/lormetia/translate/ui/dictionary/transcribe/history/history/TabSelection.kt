/*
 * Waits 300 ms, then selects the tab at index unless it is -1.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import kotlinx.coroutines.delay

private suspend fun TranscribeHistoryActivity.selectTabAfterDelay(index: Int) {
    delay(300)
    if (index != -1) {
        binding.tabLayout.getTabAt(index)?.select()
    }
}
