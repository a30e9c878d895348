/*
 * Decides where a transcribe request leads: the offline language picker, the device chooser
 * dialog, or TranscribeActivity. The picker opens only when on-device mode is on and the source
 * language is unsupported. The chooser appears when a device is connected but none was passed in.
 * In every other case the activity starts, and the mode switch is recorded afterwards off the main
 * thread.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.fragment.app.FragmentActivity

import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.fenrivio.speech2text.STTType
import com.lormetia.translate.global.asr.SpeechState
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.HiDeviceManager
import unnamed.Logger4
import unnamed.StringResources

/**
 * Opens the offline language picker or [TranscribeActivity] with the resolved flags.
 */
internal suspend fun TranscribeTabFragment.jumpToTranscribeWithModeLaunch(
    isOpenDeviceMode: Boolean,
    isCurrentSourceLanSupport: Boolean,
    activity: FragmentActivity,
    currentLan: String,
    bleDeviceList: ArrayList<HiDeviceBean>?,
    isOffLineServiceEnable: Boolean,
) {
    // The picker's result comes back through offlineFirstAsrLanguageLauncher, so no activity
    // starts on this path.
    if (isOpenDeviceMode && !isCurrentSourceLanSupport) {
        val title = getString(StringResources.choose_language)
        val tip2 = getString(StringResources.select_the_language_you_hear)
        EndSpeech2TextHelper.openLanguageManager(
            activity,
            offlineFirstAsrLanguageLauncher,
            currentLan,
            title,
            tip2,
            SpeechState.LanguageClick
        )
    } else {
        // A null list means no devices were picked yet. A non-empty connected list shows the
        // chooser and returns early, while a null or empty one falls through to start
        // transcription.
        if (HiDeviceManager.instance.isConnected() && bleDeviceList == null) {
            HiDeviceManager.instance.getConnectDeviceList()?.let {
                if (it.isNotEmpty()) {
                    Logger4.log("TranscribeTabFragment", "have devices to choose")
                    showDeviceChooseDialog()

                    return
                }
            }
        }
        // MIX needs both flags: with on-device mode on but offline ASR unavailable, WS is used.
        TranscribeActivity.start(
            activity, 2, true,
            if (isOpenDeviceMode && isOffLineServiceEnable) STTType.MIX else STTType.WS, null,
            bleDeviceList
        )

        // Runs only after the start call returns, and on Dispatchers.Default so it stays off the
        // main thread.
        withContext(Dispatchers.Default) {
            this@jumpToTranscribeWithModeLaunch.transcribeModeSwitch(isOpenDeviceMode, isOffLineServiceEnable)
        }
    }
}
