/*
 * Writes the given string resource as text and requests layout, then toggles interaction by mode.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import unnamed.Logger2

internal suspend fun TranscribeTabFragment.applyRefreshSet(thisRun: TranscribeTabViews, strId: Int) {
    thisRun.h.text = getString(strId)
    thisRun.h.requestLayout()
    // Interview mode unchecks and disables interaction, and every other mode re-enables it,
    // undoing an earlier lock.
    if (mTranscribeMode == TRANSCRIBE_FUNCTION_MODE_INTERVIEW) {
        Logger2.log("TranscribeTabFragment", "refreshSet TRANSCRIBE_FUNCTION_MODE_INTERVIEW")
        thisRun.e.isChecked = false
        binding?.e?.setInteractionEnabled(false)
    } else {
        binding?.e?.setInteractionEnabled(true)
    }
}
