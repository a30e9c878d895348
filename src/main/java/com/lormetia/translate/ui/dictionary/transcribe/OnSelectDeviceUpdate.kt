/*
 * Replaces the device list with a fresh copy of the given devices, then refreshes the mode UI.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.nvbuds.HiDeviceBean

internal suspend fun TranscribeActivity.onSelectDeviceUpdate(deviceList: ArrayList<HiDeviceBean>?) {
    // Null input leaves an empty list, never a null one.
    bleDeviceList = arrayListOf()
    deviceList?.also {
        bleDeviceList?.addAll(it)
    }
    switchFunctionModeUi()
}
