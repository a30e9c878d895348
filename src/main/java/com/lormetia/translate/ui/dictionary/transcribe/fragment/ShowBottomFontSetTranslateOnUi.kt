package com.lormetia.translate.ui.dictionary.transcribe.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringResources

/**
 * View step of [ShowBottomFontSetTranslateOn]: the title shows translation, the tab re-reads the
 * stored mode and the mode chooser closes.
 */
internal suspend fun showBottomFontSetTranslateOnUi(fragment: TranscribeTabFragment) {
    withContext(Dispatchers.Main) {
        fragment.binding?.contentView?.text = fragment.getString(StringResources.translation)
        fragment.binding?.contentView?.requestLayout()
        fragment.notifySetRefresh()
        fragment.mModeSelectDialog?.get()?.dismiss()
    }
}
