/*
 * Mirrors Bluetooth SCO headset presence into the view model's connected flag as audio devices
 * come and go. When a headset arrives while neither recording nor text playback is active, it asks
 * the TTS play manager to start Bluetooth output. Devices of other types are ignored.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import com.fenrivio.tts.TTSPlayManager

class DeviceChangeCallback(
    private val model: TranscribeViewModel,
) : AudioDeviceCallback() {

    /**
     * 蓝牙 SCO 耳机接入时记录连接状态，未录音且未播放时切换到蓝牙播放.
     */
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesAdded(addedDevices)
        // A null array is skipped; several SCO entries repeat the flag update and the start
        // request once per entry.
        addedDevices?.forEach {
            if (it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                // insert earphone
                model.setBluetoothConnected(true)
                if (!model.isRecording() && !model.isTextPlaying()) {
                    TTSPlayManager.getInstance().tryStartBluetooth()
                }
            }
        }
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        super.onAudioDevicesRemoved(removedDevices)
        removedDevices?.forEach {
            if (it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                // remove earphone
                model.setBluetoothConnected(false)
            }
        }
    }
}
