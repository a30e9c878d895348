/*
 * Starts the activity's audio recording engine from a coroutine.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

internal class StartRecordAudioHandler(
    private val activity: InterphoneActivity,
) {
    suspend fun run() {
        activity.startRecordAudioEngine()
    }
}
