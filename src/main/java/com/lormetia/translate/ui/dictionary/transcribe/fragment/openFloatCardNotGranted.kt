/*
 * Delegates to openFloatCard with false as its argument.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

internal suspend fun TranscribeTabFragment.openFloatCardNotGranted() {
    openFloatCard(false)
}
