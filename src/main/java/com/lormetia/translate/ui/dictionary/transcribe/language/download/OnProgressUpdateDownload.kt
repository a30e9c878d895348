/*
 * Sets status 1 and the given percentage on every info that matches a checksum. Only the legacy
 * branch also copies the percentage into LanguageViewModel, keyed by checksum rather than by
 * language code.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageViewModel

internal suspend fun LanguageManager.onProgressUpdateDownload(
    isNewVersion: Boolean,
    checkSum: String,
    percentage: Int,
    languageCode: String,
) {
    if (isNewVersion) {
        findNewInfos(checkSum).let { list ->
            list.forEach {
                it.downloadStatus = 1
                it.percentage = percentage
            }
        }
    } else {
        val list = findLegacyInfos(checkSum)
        list.forEach {
            it.downloadStatus = 1
            it.percentage = percentage
        }

        // An entry of languageType 2 goes to progressMap, while any other type, or no entry for
        // languageCode at all, goes to otherMap.
        list.filter { it.languageCode == languageCode }.firstOrNull()?.let {
            if (it.languageType == 2) {
                LanguageViewModel.progressMap[checkSum] = percentage
            } else {
                LanguageViewModel.otherMap[checkSum] = percentage
            }
        } ?: kotlin.run {
            LanguageViewModel.otherMap[checkSum] = percentage
        }
    }
}
