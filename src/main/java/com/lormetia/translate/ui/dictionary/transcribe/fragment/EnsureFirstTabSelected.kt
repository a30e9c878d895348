/*
 * Resets the pager to its first tab, logging the old position, unless the view model reports -1; a
 * missing view model also counts as not -1 and triggers the reset.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import unnamed.Logger4

private suspend fun TranscribeTabFragment.ensureFirstTabSelected() {
    if (transcribeTabViewModel?.currentPosition != -1) {
        var message =
            "setSelected index: ${transcribeTabViewModel?.currentPosition}, adapter selected: ${binding?.viewPager?.currentItem}"
        Logger4.i("TranscribeTabFragment", message)
        setSelected(0, preset = true)
    }
}
