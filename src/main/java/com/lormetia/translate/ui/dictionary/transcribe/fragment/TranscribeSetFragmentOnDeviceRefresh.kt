/*
 * Saves the on-device recognition switch, sets online to its opposite, and then rebuilds the UI
 * and refreshes settings in that order.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.utils.HiSPUtil

internal suspend fun TranscribeSetFragment.refreshOnDeviceSettings(isChecked: Boolean) {
    HiSPUtil.putBoolean("on_device_speech_recognize", isChecked)
    this.online = !isChecked
    reSetUiWithFromType()
    refreshSettings()
}
