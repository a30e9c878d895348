/*
 * Ends a text readout: clears reading and auto-play flags, stops one play animation, re-sets
 * reader text.
 */
package com.lormetia.translate.ui.dictionary.face2face

import androidx.annotation.UiThread
import unnamed.Logger2

/**
 * Execute reading completion animation and state reset
 */
@UiThread
fun finishReadingAnimation(activity: Face2faceActivity) {
    activity.mIsReadingText = false

    activity.isAutoPlaying.set(false)

    // Any reader other than otherSpeechText, including null, stops the me layout.
    val lvRead = if (activity.mCurrentReader == activity.binding.otherSpeechText) {
        activity.binding.otherPlayLayout
    } else {
        activity.binding.mePlayLayout
    }
    lvRead.cancelAnimation()
    Logger2.log("Face2faceActivity", "speakText~~ onCompletion, lvRead : $lvRead cancelAnimation")

    // Skipped when no reader is set.
    activity.mCurrentReader?.apply {
        setText(getText().toString())
    }
}
