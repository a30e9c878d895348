/*
 * Shows the notification view only when interAd.checkStatus() returns true; a null interAd or a
 * false result does nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

private suspend fun ConverseFragment.showNotificationIfGranted() {
        val status = TranscribeManager.interAd?.checkStatus()
        if (status == true) {
            showNotificationView(true)
        }
    }
