/*
 * Gathers the inputs for the transcribe launch on the caller's dispatcher: offline ASR
 * availability, the saved on-device preference and model support for the current first tab. It
 * then switches to the main thread to run jumpToTranscribeWithModeLaunch.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.fragment.app.FragmentActivity

import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.nvbuds.HiDeviceBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Assembles runtime state for [jumpToTranscribeWithMode] (suspend reads) and dispatches on [Dispatchers.Main].
 */
internal suspend fun TranscribeTabFragment.jumpToTranscribeWithModeResolve(
    activity: FragmentActivity,
    bleDeviceList: ArrayList<HiDeviceBean>?,
) {
    val isOffLineServiceEnable = EndSpeech2TextHelper.isOfflineAsrAvailable(activity)
    // Defaults to false when the preference was never saved, which keeps the picker from opening.
    val isOpenDeviceMode = HiSPUtil.getBooleanSuspend("on_device_speech_recognize", false)
    val isCurrentSourceLanSupport =
        EndSpeech2TextHelper.isModelSupported(activity, getTranscribeFirstLanTab(activity))
    val currentLan = getTranscribeFirstLanTab(activity)
    // Launch shows dialogs and starts an activity, so it must run on Main.
    withContext(Dispatchers.Main) {
        this@jumpToTranscribeWithModeResolve.jumpToTranscribeWithModeLaunch(
            isOpenDeviceMode,
            isCurrentSourceLanSupport,
            activity,
            currentLan,
            bleDeviceList,
            isOffLineServiceEnable
        )
    }
}
