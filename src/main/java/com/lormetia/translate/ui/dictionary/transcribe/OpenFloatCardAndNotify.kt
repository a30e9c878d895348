/*
 * Records a click event, then tries openFloatCard. Only when that returns false is
 * requestNoticeAndOverlayPermissionLauncher launched.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

internal suspend fun TranscribeActivity.openFloatCardAndNotify() {
    AppState.holder.get().application?.let {
        EventTracker.trackEvent(
            it,
            "CO_trans_page2card_click"
        )
    }

    if (!openFloatCard()) {
        val interAd = TranscribeManager.interAd
        // The intent is null when TranscribeManager.interAd is null, and launchSafely receives it
        // as is.
        val intent = interAd?.createDictionaryIntent(this)
        requestNoticeAndOverlayPermissionLauncher.launchSafely(intent)
    }
}
