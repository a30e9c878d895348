/*
 * Writes download status 2 for one checksum into the in-memory infos and into whichever transcribe
 * object TranscribeManager returns. The new-version branch updates the findNewInfos results and
 * the session. The legacy branch also calls updateStatusList and records 2 for the language code
 * in one of two LanguageViewModel maps.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageViewModel

internal suspend fun LanguageManager.onErrorDownload(
    isNewVersion: Boolean,
    checkSum: String,
    languageCode: String,
) {
    if (isNewVersion) {
        findNewInfos(checkSum).let { list ->
            list.forEach {
                it.downloadStatus = 2
            }
        }
        TranscribeManager.instance.getTranscribeSession()?.updateStatus(
            checkSum = checkSum,
            status = 2
        )
    } else {
        val list = findLegacyInfos(checkSum)
        updateStatusList(list, languageCode, 2)

        val filterList = list.filter { it.languageCode == languageCode }
        // When no entry has this languageCode, firstOrNull yields null, the check is false and
        // statusMap is the map that gets written.
        if (filterList.firstOrNull()?.languageType == 2) {
            LanguageViewModel.typedStatusMap[languageCode] = 2
        } else {
            LanguageViewModel.statusMap[languageCode] = 2
        }

        list.forEach {
            it.downloadStatus = 2
        }
        TranscribeManager.instance.getTranscribeRecord()?.updateStatus(
            checkSum = checkSum,
            status = 2
        )
    }
}
