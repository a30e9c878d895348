/*
 * Shows the translation string, refreshes and dismisses the dialog; nothing is saved, and the code
 * stays on the caller's dispatcher.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import unnamed.StringResources

internal suspend fun TranscribeTabFragment.showTranslationModeTitle() {
    binding?.h?.text = getString(StringResources.translation)
    binding?.h?.requestLayout()
    notifySetRefresh()
    mModeSelectDialog?.get()?.dismiss()
}
