/*
 * Forwards volume changes to the view model, doing nothing when there is none.
 */
package com.lormetia.translate.ui.dictionary.transcribe

internal fun TranscribeActivity.onVolumeChanged() {
    transcribeViewModel?.onVolumeChanged()
}
