/*
 * Shows the bottom font-settings dialog, catching any Exception it throws and logging it instead
 * of letting it propagate.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import unnamed.Logger4

internal suspend fun TranscribeTabFragment.showFontSetSafely() {
    try {
        showBottomFontSetDialog()
    } catch (e: Exception) {
        e.printStackTrace()
        Logger4.e("TranscribeTabFragment", "showBottomFontSetDialog error:" + e.message)
    }
}
