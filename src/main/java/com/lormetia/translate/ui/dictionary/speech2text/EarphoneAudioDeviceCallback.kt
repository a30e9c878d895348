/*
 * Forwards audio device connect and disconnect callbacks to the activity's handleDevicesAdded and
 * handleDevicesRemoved, launching each on MainScope so the handlers run on the main dispatcher.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EarphoneAudioDeviceCallback(private val activity: Speech2TextActivity) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesAdded(addedDevices)
        // A null array is passed through unchanged, and the activity handlers ignore it.
        MainScope().launch {
            activity.handleDevicesAdded(addedDevices)
        }
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesRemoved(removedDevices)
        MainScope().launch {
            activity.handleDevicesRemoved(removedDevices)
        }
    }
}
