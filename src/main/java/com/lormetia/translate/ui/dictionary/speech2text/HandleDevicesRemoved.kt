/*
 * Undoes earphone mode when any removed device has type 7: scroll-to-bottom is turned off,
 * mIsPostShowEvent cleared and the button hidden, then handler gets message 24 if earphone
 * recording was active.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.media.AudioDeviceInfo
import unnamed.Logger

/**
 * 处理音频设备移除事件
 *
 * 当蓝牙耳机设备被移除时执行相关操作：
 * - 隐藏耳机录音按钮
 * - 正在耳机录音时通知 handler
 *
 * @param removedDevices 被移除的音频设备数组
 */
fun Speech2TextActivity.handleDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
    // A null array does nothing.
    if (removedDevices != null) {
        for (device in removedDevices) {
            // 类型7代表蓝牙耳机设备
            if (device.type == 7) {
                converseViewModel?.setNeedScrollToBottom(false)
                Logger.log("Speech2TextActivity", "onAudioDevicesRemoved")
                // 重置事件发送标记
                mIsPostShowEvent = false
                // 隐藏耳机录音按钮
                showEarphoneBtnUI(false)
                // 正在耳机录音时发送消息24
                if (isEarphoneRecording) {
                    // Only isEarphoneRecording gates this, so the message is sent once per
                    // matching device removed.
                    handler.sendEmptyMessage(24)
                }
            }
        }
    }
}
