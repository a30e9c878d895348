/*
 * Delegates straight to updateLanguageSelectUI in the same call and adds no scheduling of its own.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

internal fun TranscribeSetFragment.updateLanguageSelectUIAsync() {
    updateLanguageSelectUI()
}
