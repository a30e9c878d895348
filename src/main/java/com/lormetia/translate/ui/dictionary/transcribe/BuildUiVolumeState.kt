/*
 * Packs four integers and a flag, in the given order, into a UiVolumeState.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import unnamed.UiVolumeState

internal fun buildUiVolumeState(
    first: Int,
    second: Int,
    third: Int,
    fourth: Int,
    flag: Boolean,
): UiVolumeState = UiVolumeState(first, second, third, fourth, flag)
