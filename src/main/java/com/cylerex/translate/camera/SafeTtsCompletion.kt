/*
 * Ends one whole-text speech segment, does nothing if the binding is gone, logs the segment, stops
 * the playback animation and may start the next sequence position.
 */
package com.cylerex.translate.camera

import unnamed.Logger4

internal fun CameraFragment.safeTtsCompletion(listener: CameraFragment.SafeTTSPlayListener) {
    if (binding == null) return
    Logger4.log(
        TAG,
        "wholeSpeak onCompletion position:${listener.getSequence()} wholeSpeakStatus:${wholeSpeakStatus}"
    )
    playOrStopAnim(false)
    // Status 1 keeps the whole-text reading going with the next position
    if (wholeSpeakStatus == 1) {
        val speakPosition = listener.getSequence() + 1
        wholeSpeak(speakPosition)
    }
}
