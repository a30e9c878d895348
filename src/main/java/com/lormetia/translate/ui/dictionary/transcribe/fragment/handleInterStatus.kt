/*
 * Shows the notification view only when checkStatus() returns true; a null from getInter() yields
 * null and shows nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

internal suspend fun TranscribeTabFragment.handleInterStatus() {
    val status = TranscribeManager.instance.getInter()?.checkStatus()
    if (status == true) {
        showNotificationView(true)
    }
}
