/*
 * Returns the total stored record count, or 0 when no transcribe result store exists.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

suspend fun TranscribeViewModel.Companion.countTotalRecords(): Int {
    return TranscribeManager.instance.getTranscribeResult()?.countAll() ?: 0
}
