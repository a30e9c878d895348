/*
 * After a 300 ms pause, reads the first and second transcribe language tabs from this activity and
 * hands them to the LanguageManager singleton.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.fragment.app.FragmentActivity
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import kotlinx.coroutines.delay

internal suspend fun FragmentActivity.syncTranscribeLanguages() {
    // delay suspends without blocking, so cancelling the coroutine here skips the sync.
    delay(300)
    val lan1 = getTranscribeFirstLanTab(this)
    val lan2 = getTranscribeSecondLanTab(this)
    LanguageManager.getInstance().setTranscribeLanguages(lan1, lan2)
}
