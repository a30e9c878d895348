package com.lormetia.translate.ui.dictionary

import com.cylerex.overlay.view.FloatingManager

/**
 * Shows str only as the sub-message.
 */
internal suspend fun initObserver6Coroutine(str: String) {
    // The first argument keeps its default value
    FloatingManager.showMessage(subMessage = str);
}
