/*
 * Ends an active interview, and when no BLE device is connected it disables the menu and refreshes
 * the device list, then opens the float card.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isClickThrottled

private suspend fun TranscribeActivity.checkNoticeAndOverlayPermission() {
    // The block runs only when a view model exists and reports interviewing as true.
    transcribeViewModel?.takeIf { it.isInterviewing() }?.let {
        transcribeViewModel?.setInterviewing(false)
        if (transcribeViewModel?.isBleConnected() == false) {
            disableMenuList()
            transcribeViewModel?.refreshBleDevices(false, bleDeviceList)
        }
    }

    // The float card opens only when the title view's click is not throttled.
    if (!binding.tvTitle.isClickThrottled()) {
        openFloatCard()
    }
}
