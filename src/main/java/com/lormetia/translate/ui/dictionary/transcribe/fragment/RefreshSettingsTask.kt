package com.lormetia.translate.ui.dictionary.transcribe.fragment

/** Runs [TranscribeTabFragment.refreshSet] from the settings refresh coroutine. */
internal suspend fun TranscribeTabFragment.refreshSettingsTask() {
    // Calls refreshSet with no extra work, so callers can run it from a coroutine.
    refreshSet()
}
