/*
 * Closed set of six singleton speech kinds for exhaustive when matching.
 */
package com.fenrivio.tts

sealed class TtsKind {
    object TtsKindOne: TtsKind()
    object TtsKindTwo: TtsKind()
    object TtsKindThree: TtsKind()
    object TtsKindFour: TtsKind()
    object TtsKindFive: TtsKind()
    object TtsKindSix: TtsKind()
}
