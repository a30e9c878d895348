/*
 * Shows the given string as a floating overlay message.
 */
package com.lormetia.translate.ui.dictionary

import com.cylerex.overlay.view.FloatingManager

internal suspend fun initObserver3Coroutine(str: String) {
    FloatingManager.showMessage(str);
}
