/*
 * Sets download status 1 on every info that matches a checksum and pushes status 1 to
 * TranscribeManager's session in the new-version branch or to its record in the legacy branch. The
 * legacy branch also calls updateStatusList and sets the checksum's progress entry to 0.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageViewModel

internal suspend fun LanguageManager.onStartDownloadTask(
    isNewVersion: Boolean,
    checkSum: String,
    languageCode: String,
) {
    if (isNewVersion) {
        findNewInfos(checkSum).let { list ->
            list.forEach {
                it.downloadStatus = 1
            }
        }
        TranscribeManager.instance.getTranscribeSession()?.updateStatus(
            checkSum = checkSum,
            status = 1
        )
    } else {
        val list = findLegacyInfos(checkSum)
        updateStatusList(list, languageCode, 1)

        // Routing matches onProgressUpdateDownload: languageType 2 resets progressMap, and any
        // other type or a missing entry resets otherMap.
        list.filter { it.languageCode == languageCode }.firstOrNull()?.let {
            if (it.languageType == 2) {
                LanguageViewModel.progressMap[checkSum] = 0
            } else {
                LanguageViewModel.otherMap[checkSum] = 0
            }
        } ?: kotlin.run {
            LanguageViewModel.otherMap[checkSum] = 0
        }

        list.forEach {
            it.downloadStatus = 1
        }
        // Skipped when getTranscribeRecord returns null.
        TranscribeManager.instance.getTranscribeRecord()?.updateStatus(
            checkSum = checkSum,
            status = 1
        )
    }
}
