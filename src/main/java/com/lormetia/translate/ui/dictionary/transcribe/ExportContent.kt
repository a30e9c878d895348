/*
 * Passes non-null result text to ExportUtils; null text does nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import unnamed.ExportUtils

fun TranscribeActivity.exportContent(resultText: String?) {
    resultText?.let {
        ExportUtils.exportText(this, resultText)
    }
}
