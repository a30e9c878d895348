/*
 * Registers mAudioDeviceCallback on the given AudioManager; the null handler delivers callbacks on
 * the main looper.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.media.AudioManager

/**
 * 注册音频设备状态回调
 *
 * 监听音频设备连接和断开事件
 * - 蓝牙耳机连接时显示耳机录音按钮
 * - 蓝牙耳机断开时隐藏耳机录音按钮
 */
fun Speech2TextActivity.registerDeviceCallback(audioManager: AudioManager) {
    audioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null)
}
