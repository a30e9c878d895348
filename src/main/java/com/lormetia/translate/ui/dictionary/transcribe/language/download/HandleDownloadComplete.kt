/*
 * Records a finished language-pack download in the transcribe storage, by one of two paths chosen
 * by isNewVersion. On the existing-version path it fetches the entries for the checksum, passes
 * them with code and status 3 to updateDownloadStatus, sets the checksum to 100 in one of the
 * speech progress maps, and writes status 3, 100 and the file path through updateDownloadInfo. On
 * the new-version path it reads version and languageType from the new entries. Then, in one Room
 * transaction, it repoints every record of that type and code at the new file and deletes the
 * sessions that carry the checksum.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import androidx.room.withTransaction
import com.google.gson.Gson
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageViewModel
import java.io.File
import unnamed.Logger4

suspend fun LanguageManager.handleDownloadComplete(
    isNewVersion: Boolean, checkSum: String?, code: String, url: String?, file: File
) {
    if (!isNewVersion) {
        val needUpdateList = fetchDownloadInfos(checkSum)
        // languageType comes from the first fetched entry whose languageCode equals code. If
        // nothing matches, or nothing was fetched, it falls back to 1.
        val languageType = needUpdateList.filter { it.languageCode == code }
            .firstOrNull()?.languageType ?: 1
        Logger4.i(
            TAG,
            "onDownloadComplete LanguageViewModel.list:" + Gson().toJson(
                needUpdateList
            )
        )
        updateDownloadStatus(
            needUpdateList, code, 3
        )
        // Only languageType 2 goes to secondSpeechMap. Any other value, including the fallback 1,
        // goes to speechMap, and both maps are keyed by a checkSum that may be null.
        if (languageType == 2) {
            LanguageViewModel.secondSpeechMap[checkSum] = 100
        } else {
            LanguageViewModel.speechMap[checkSum] = 100
        }
        Logger4.i(
            TAG,
            "onDownloadComplete LanguageViewModel.downloadSpeechMap:" + Gson().toJson(
                LanguageViewModel.downloadSpeechMap
            )
        )
        Logger4.i(
            TAG,
            "onDownloadComplete LanguageViewModel.downloadTextMap:" + Gson().toJson(
                LanguageViewModel.downloadTextMap
            )
        )
        // These edits change the fetched objects themselves. The record call below passes the same
        // status 3, percentage 100 and path, keyed by checksum.
        needUpdateList.apply {
            if (needUpdateList.isNotEmpty()) {
                for (i in needUpdateList.indices) {
                    needUpdateList[i].downloadStatus = 3
                    needUpdateList[i].percentage = 100
                    needUpdateList[i].filePath = file.absolutePath
                }
            }
        }
        // A null checkSum is sent as an empty string, and ret stays null when getTranscribeRecord
        // returns null.
        val ret = TranscribeManager.instance.getTranscribeRecord()?.updateDownloadInfo(
            checkSum ?: "", 3, 100, file.absolutePath
        )
        Logger4.d(
            TAG,
            "onDownloadComplete:" + languageType + " languageCode:" + code + " url:" + url + " checkSum:" + checkSum + " isNewVersion:" + isNewVersion + " file:" + file.absolutePath + " ret:" + ret
        )
    } else {
        val needUpdateList = fetchNewDownloadInfos(checkSum)
        needUpdateList.apply {
            if (needUpdateList.isNotEmpty()) {
                for (i in needUpdateList.indices) {
                    needUpdateList[i].downloadStatus = 3
                    needUpdateList[i].percentage = 100
                    needUpdateList[i].filePath = file.absolutePath
                }
            }
        }

        // Version and languageType both come from the first new entry. An empty list therefore
        // leaves version null and ends the handler at the early return below, with no database
        // writes.
        val version = needUpdateList.firstOrNull()?.version
        val languageType =
            needUpdateList.firstOrNull()?.languageType ?: 1
        if (version == null) {
            Logger4.d(
                TAG,
                "\u6ca1\u6709\u53d6\u5230version\u4fe1\u606f onDownloadComplete:" + languageType + " languageCode:" + code + " url:" + url + " checkSum:" + checkSum + " isNewVersion:" + isNewVersion + " file:" + file.absolutePath
            )
            return
        }
        // When getInterstitial or its database returns null, the transaction is skipped and the
        // handler ends without logging.
        val instance = TranscribeManager.instance.getInterstitial(AppState.instance.application!!)
        instance?.let {
            val roomDatabase = it.database
            roomDatabase?.apply {
                // The query, the record update and the session delete share one withTransaction,
                // so they commit or roll back together.
                withTransaction {
                    // Records are matched by languageType and code rather than by checksum. Rows
                    // holding a different checksum are therefore also rewritten with this
                    // checkSum, url, path and version.
                    val selectList =
                        TranscribeManager.instance.getTranscribeRecord()
                            ?.queryByType(languageType, code)
                    selectList?.apply {
                        if (selectList.isNotEmpty()) {
                            for (i in selectList.indices) {
                                selectList[i].filePath = file.absolutePath
                                selectList[i].url = url
                                selectList[i].downloadStatus = 3
                                selectList[i].version = needUpdateList.firstOrNull()?.version
                                selectList[i].checkSum = checkSum
                            }
                        }
                    }
                    // update is -1 when no records matched. Otherwise it is whatever updateAll
                    // returns, or null when there is no record store.
                    val update = if (selectList.isNullOrEmpty()) {
                        Logger4.d(
                            TAG,
                            "needUpdateList\u4e3a\u7a7a onDownloadComplete:" + languageType + " languageCode:" + code + " url:" + url + " checkSum:" + checkSum + " isNewVersion:" + isNewVersion + " file:" + file.absolutePath
                        )
                        -1
                    } else {
                        TranscribeManager.instance.getTranscribeRecord()?.updateAll(selectList)
                    }
                    // A null checkSum becomes an empty string here too, and the delete runs even
                    // when no records were updated.
                    val deleteByCheckSum =
                        TranscribeManager.instance.getTranscribeSession()?.deleteByCheckSum(checkSum ?: "")
                    Logger4.d(
                        TAG,
                        "onDownloadComplete:" + languageType + " languageCode:" + code + " url:" + url + " checkSum:" + checkSum + " isNewVersion:" + isNewVersion + " file:" + file.absolutePath + "  \u5148\u5220\u9664\u6570\u636eret:" + deleteByCheckSum + " needUpdateList:" + selectList?.size + "  updateSize:" + update
                    )
                }
            }
        }
    }
}
