package com.lormetia.translate.ui.dictionary.transcribe.history.history

import kotlinx.coroutines.delay

/**
 * 延迟 300 毫秒后对指定索引的 Tab 调用 um()。
 *
 * @param index Tab 索引，-1 表示不处理任何 Tab
 */
private suspend fun VoipDetailActivity.selectTabAfterDelay(index: Int) {
    // The wait runs before the index check, so even an index of -1 costs 300 ms of suspension.
    delay(300)
    if (index != -1) {
        binding.tabLayout.getTabAt(index)?.um()
    }
}
