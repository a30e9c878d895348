package com.lormetia.translate.ui.dictionary.transcribe.history.history

import kotlinx.coroutines.delay

/**
 * 延迟 300 毫秒后再次对指定索引的 Tab 调用 um()。
 *
 * @param index Tab 索引，-1 表示不处理任何 Tab
 */
private suspend fun VoipDetailActivity.selectTabAfterDelayAgain(index: Int) {
    // The same 300 ms wait as selectTabAfterDelay, so calling both one after the other acts on the
    // tab twice about 600 ms apart.
    delay(300)
    if (index != -1) {
        binding.tabLayout.getTabAt(index)?.um()
    }
}
