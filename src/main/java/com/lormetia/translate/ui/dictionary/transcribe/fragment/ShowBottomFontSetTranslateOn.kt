/*
 * Opposite of the translate-off action: it saves the translate flag as true and the transcribe
 * mode as 2 through HiSPUtil. The view update is handed to showBottomFontSetTranslateOnUi on the
 * main thread.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowBottomFontSetTranslateOn(private val fragment: TranscribeTabFragment) {
    suspend operator fun invoke() {
        HiSPUtil.getInstance().putBoolean(
            "SP_KEY_NEED_TRANSLATE",
            true
        )
        HiSPUtil.getInstance().putInt(
            "KEY_TRANSCRIBE_MODE",
            2
        )

        withContext(Dispatchers.Main) {
            showBottomFontSetTranslateOnUi(fragment)
        }
    }
}
