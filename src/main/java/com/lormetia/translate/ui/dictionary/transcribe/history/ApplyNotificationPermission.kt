/*
 * Applies a permission result to the shared TranscribeManager.interAd: granted enables it, denied
 * clears its state, and a null interAd ignores both.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

private fun applyNotificationPermission(isGranted: Boolean) {
        val interAd = TranscribeManager.interAd
        if (isGranted) {
            interAd?.setEnabledState(true)
        } else {
            interAd?.clearState()
        }
    }
