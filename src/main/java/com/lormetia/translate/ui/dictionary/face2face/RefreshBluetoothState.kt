/*
 * Sets the view model's isSpeakingSecond to whether DeviceUtils reports Bluetooth output.
 */
package com.lormetia.translate.ui.dictionary.face2face

import unnamed.DeviceUtils

/**
 * Refresh Bluetooth connection status
 */
fun refreshBluetoothState(activity: Face2faceActivity) {
    activity.converseViewModel?.let { viewModel ->
        val bluetoothOn = activity.audioManager?.let {
            DeviceUtils.hasBluetoothOutput(it, activity.applicationContext)
        } ?: false

        viewModel.isSpeakingSecond = bluetoothOn
    }
}
