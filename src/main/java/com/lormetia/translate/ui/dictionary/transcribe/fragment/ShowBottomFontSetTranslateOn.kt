package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers

class ShowBottomFontSetTranslateOn(private val fragment: TranscribeTabFragment) {
    suspend operator fun invoke() {
        // Both preferences are stored before the UI step runs; the Off variant writes the opposite
        // flag and mode 3.
        HiSPUtil.getInstance().putBoolean(
            "SP_KEY_NEED_TRANSLATE",
            true
        )
        HiSPUtil.getInstance().putInt(
            "KEY_TRANSCRIBE_MODE",
            2
        )

        val ioDispatcher = CoroutineDispatchers.io
        withContext(ioDispatcher) {
            showBottomFontSetTranslateOnUi(fragment)
        }
    }
}
