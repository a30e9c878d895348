/*
 * Sets scroll-to-bottom on the view model to whether Bluetooth output is present; skipped when no
 * view model exists.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import unnamed.hasBluetoothOutput

/**
 * 根据蓝牙输出状态更新 ViewModel
 */
fun Speech2TextActivity.updateBluetoothScroll() {
    val model = converseViewModel
    if (model != null) {
        val hasBluOutput = audioManager.hasBluetoothOutput(applicationContext)
        model.setNeedScrollToBottom(hasBluOutput)
    }
}
