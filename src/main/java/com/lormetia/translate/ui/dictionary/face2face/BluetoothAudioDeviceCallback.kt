/*
 * Listens for audio devices being connected or disconnected and, for each Bluetooth SCO device
 * among them, updates the owning face-to-face activity. An added SCO device turns the play button
 * on and sets the view model's second-speaker flag. A removed one clears that flag, turns the
 * button off and resets the activity's show-event flag. Other device types cause nothing beyond
 * the entry and exit trace logs.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import unnamed.Logger2

class BluetoothAudioDeviceCallback(private val activity: Face2faceActivity) : AudioDeviceCallback() {

    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        Logger2.trace("Face2faceActivity", "-> onAudioDevicesAdded(addedDevices=$addedDevices)")
        super.onAudioDevicesAdded(addedDevices)
        // A null array is skipped, and if several SCO devices arrive in one call, the same updates
        // repeat once for each.
        addedDevices?.forEach { deviceInfo ->
            if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                Logger2.debug("Face2faceActivity", "onAudioDevicesAdded")
                activity.refreshPlayBtn(true)
                // With no view model, only the button refresh takes effect.
                activity.converseViewModel?.isSpeakingSecond = true
                Logger2.warn("Face2faceActivity", "<- onAudioDevicesAdded() interrupted, bluetooth device added")
            }
        }
        Logger2.trace("Face2faceActivity", "<- onAudioDevicesAdded()")
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        Logger2.trace("Face2faceActivity", "-> onAudioDevicesRemoved(removedDevices=$removedDevices)")
        super.onAudioDevicesRemoved(removedDevices)
        removedDevices?.forEach { deviceInfo ->
            if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                activity.converseViewModel?.isSpeakingSecond = false
                Logger2.debug("Face2faceActivity", "onAudioDevicesRemoved666")
                activity.refreshPlayBtn(false)
                activity.mIsPostShowEvent = false
                Logger2.warn("Face2faceActivity", "<- onAudioDevicesRemoved() interrupted, bluetooth device removed")
            }
        }
        Logger2.trace("Face2faceActivity", "<- onAudioDevicesRemoved()")
    }
}
