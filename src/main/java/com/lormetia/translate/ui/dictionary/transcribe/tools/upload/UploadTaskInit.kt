/*
 * Prepares an upload task by loading its saved record by parentId, or inserting a new one, and
 * copying status, key, upload id, part size and part count into the task. Part ETags saved as JSON
 * are merged into the task's ETag map. A value one past the last restored part key, or 1 when none
 * is restored, is passed to setConcurrencyOf.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import com.google.gson.Gson
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.Logger2
import unnamed.UploadTaskEntity

internal suspend fun FileUploadManager.UploadTask.initialize() {
    val dao = TranscribeManager.getTranscribeLog()
    // With no DAO, existing is null, so a new entity is built and its insert is skipped by the
    // safe call.
    val existing = dao?.getByParentId(parentId)
    val entity = if (existing != null) {
        Logger2.d(FileUploadManager.getTag(), "Existing task found in database for parentId: $parentId, restoring state.")
        existing
    } else {
        Logger2.d(FileUploadManager.getTag(), "No existing task found in database for parentId: $parentId, creating new one.")
        val newTask = UploadTaskEntity(
            parentId,
            file.absolutePath,
            sourceLanguage,
            targetLanguage,
            isEncrypted,
            0,
            0L,
            file.length(),
            "",
            "",
            getPartSizeOf(),
            0,
            "{}",
            totalSize
        )
        TranscribeManager.getTranscribeLog()?.insert(newTask)
        Logger2.d(FileUploadManager.getTag(), "New task for parentId: $parentId inserted into database.")
        newTask
    }

    setStatusOf(entity.status)
    setFileNameOf(entity.key.orEmpty())
    setUploadIdOf(entity.uploadId.orEmpty())
    setPartSizeOf(entity.chunkSize)
    setPartCountOf(entity.totalParts)

    // Empty text gives Gson no map to merge, so it is skipped; text such as {"2":"x"} restores
    // part 2.
    if (entity.uploadedParts.isNotEmpty()) {
        val mapType = PartMapTypeToken().type
        getEtagsOf().putAll(Gson().fromJson(entity.uploadedParts, mapType))
    }

    // E.g. a last restored key of 4 gives 5; with no restored parts the value is 1.
    val maxPartKey = getEtagsOf().keys.lastOrNull()
    setConcurrencyOf(
        if (maxPartKey != null) maxPartKey + 1 else 1
    )

    Logger2.d(FileUploadManager.getTag(), "UploadTask for parentId: $parentId initialized with status: $status, uploadId: ${getFileNameOf()}, currentPart: ${getConcurrencyOf()}")
}
