/*
 * The tab is selected on the caller's dispatcher after the delay, so the caller's scope must be
 * able to touch views.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import kotlinx.coroutines.delay

/**
 * 延迟300ms选择TabLayout中给定索引的选项卡。
 *
 * @param index 要选择的选项卡索引，-1 表示不选择。
 */
suspend fun TranscribeHistoryActivity.selectTabAfterDelay(index: Int) {
    delay(300)
    if (index != -1) {
        // An index past the tab count makes getTabAt return null, so nothing happens.
        binding.tabLayout.getTabAt(index)?.select()
    }
}
