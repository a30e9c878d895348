/*
 * Makes sure an ExploreFragment sits at the front of the tab adapter and, if the history tab was
 * current, selects that fragment after a short pause.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import kotlinx.coroutines.delay
import unnamed.indexOfFragmentClass

private suspend fun TranscribeTabFragment.selectHistoryTab(historyIndex: Int) {
    var isHistoryFragment = false
    // The position is read before the insert at index 0, which shifts every later tab.
    if (transcribeTabViewModel?.currentPosition == historyIndex) {
        isHistoryFragment = true
    }
    val exploreFragmentIndex =
        indexOfFragmentClass(transcribeTabViewModel?.fragments, ExploreFragment::class.java)
    if (exploreFragmentIndex == -1) {
        transcribeTabFragmentAdapter?.add(0, ExploreFragment())
    }
    if (!isHistoryFragment) {
        return
    }
    // Waits 200 ms before selecting, and looks the index up again after the insertion.
    delay(200)
    setSelected(
        indexOfFragmentClass(transcribeTabViewModel?.fragments, ExploreFragment::class.java)
    )
}
