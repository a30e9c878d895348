/*
 * Forwards a language model download request to LanguageModelDownloadHelper and suspends until
 * that call returns.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

suspend fun downloadLanguageMode(
    languageType: Int,
    languageCode: String,
    url: String,
    checkSum: String,
    isStt: Boolean
) {
    // isStt is passed on as isASR, and the other arguments are forwarded unchanged.
    LanguageModelDownloadHelper.downloadLanguageMode(
        type = languageType,
        languageCode = languageCode,
        url = url,
        checkSum = checkSum,
        isASR = isStt
    )
}
