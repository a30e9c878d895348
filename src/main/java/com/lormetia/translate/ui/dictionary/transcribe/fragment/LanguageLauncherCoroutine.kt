/*
 * Reads both transcribe language tabs from the fragment's context and logs them with view-model
 * state. It syncs them through asyncLanguages only when both exist and differ. It then switches to
 * the main dispatcher and runs LanguageLauncherUpdate on the same fragment, whether or not the
 * sync happened.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger

/**
 * 启动语言选择器的协程工具类
 */
internal class LanguageLauncherCoroutine(
    private val fragment: TranscribeSetFragment
) {

    suspend fun execute() {
        // requireContext throws IllegalStateException if the fragment is detached, so execute must
        // run while it is attached.
        val firstLanTab = getTranscribeFirstLanTab(fragment.requireContext())
        val secondLanTab = getTranscribeSecondLanTab(fragment.requireContext())
        Logger.log(
            "TranscribeSetFragment",
            "languageLauncher isPhoneRecording:${fragment.transcribeViewModel?.currentSpeakerName} "
                    + "transcribeViewModel.isSTTMixOrLocalType:${fragment.transcribeViewModel?.isMixOrLocalStt()}"
                    + ":$firstLanTab $secondLanTab"
        )
        // Example: tabs "en" and "en", or either one null, skip the sync but still reach the UI
        // step below.
        if (firstLanTab != null && secondLanTab != null
            && secondLanTab != firstLanTab
        ) {
            AppState.instance.application?.let {
                asyncLanguages(it, firstLanTab, secondLanTab)
            }
        }

        withContext(Dispatchers.Main) {
            LanguageLauncherUpdate(fragment).execute()
        }
    }
}
