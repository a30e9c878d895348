package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.nvbuds.HiDeviceBean

import kotlinx.coroutines.delay

/**
 * Waits 200 ms, then opens transcription with the selected devices.
 */
internal suspend fun TranscribeTabFragment.selectDeviceJump(bleDeviceList: ArrayList<HiDeviceBean>?) {
    // Delays the jump by 200 ms; cancelling the coroutine during the delay skips it.
    delay(200)
    jumpToTranscribeWithMode(bleDeviceList)
}
