/*
 * Holds looping flag and left and right volumes, defaulting to full.
 */
package com.fenrivio.text2speech.info

import androidx.annotation.Keep

@Keep
data class SpeechAttributes(
    val isLooping: Boolean = false,
    val leftVolume: Float = 1f,
    val rightVolume: Float = 1f,
)
