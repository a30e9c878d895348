/*
 * When any added device has type 7, switches the screen into earphone mode and turns on
 * scroll-to-bottom in the conversation view model; a null array does nothing.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.media.AudioDeviceInfo

/**
 * 处理音频设备添加事件
 *
 * 当蓝牙耳机设备被添加时执行相关操作：
 * - 显示耳机录音按钮
 * - 启动蓝牙SCO（Synchronous Connection Oriented）
 *
 * @param addedDevices 新添加的音频设备数组
 */
fun Speech2TextActivity.handleDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
    if (addedDevices != null) {
        // Each matching device repeats all steps, so two such devices start Bluetooth SCO twice.
        for (device in addedDevices) {
            // 类型7代表蓝牙耳机设备
            if (device.type == 7) {
                showEarphoneBtnUI(true)
                // 启动蓝牙SCO连接
                audioManager.startBluetoothSco()
                converseViewModel?.setNeedScrollToBottom(true)
            }
        }
    }
}
