package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import com.google.gson.Gson
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.trans.InitUploadRequest
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import java.io.File
import unnamed.AccountManager
import unnamed.Logger4
import unnamed.UploadTaskEntity

class FileUploadManager {

    private inner class UploadTask(
        val parentId: String,
        val file: File,
        val sourceLanguage: String,
        val targetLanguage: String,
        val encrypted: Boolean,
        var status: Int,
        private var etags: MutableMap<Int, String> = mutableMapOf(),
        private var uploadId: String = "",
        private var key: String = "",
        private var partSize: Long = SIZE_10MB,
        private var partCount: Int = 0,
        var totalSize: Long = 0L,
        initialCurrentPart: Int = 1
    ) {
        /**
         * initialCurrentPart lets a task rebuilt from saved state resume at a later part instead
         * of part 1.
         */
        private var currentPart: Int = initialCurrentPart
        private var isCancelled = false

        /**
         * The cancel flag is checked before any status change, so a task cancelled before start
         * does no network work.
         */
        private suspend fun initUpload() {
            Logger4.d(TAG, "UploadTask.initUpload() called for parentId: $parentId")
            if (isCancelled) {
                Logger4.d(TAG, "Upload for parentId: $parentId was cancelled, aborting initUpload.")
                return
            }
            try {
                updateStatus(1)
                val uid = AccountManager.accountService?.userInfo?.uid
                val token = AccountManager.accountService?.userInfo?.token
                Logger4.d(TAG, "Initializing upload for parentId: $parentId with uid: $uid")
                val response = DictRequestHelper
                    .apiService
                    .initUpload(
                        uid = uid,
                        token = token,
                        body = InitUploadRequest(file.name)
                    )

                // Cancellation can arrive while the request is in flight, so the flag is checked
                // again before any state is changed.
                if (isCancelled) {
                    Logger4.d(TAG, "Upload for parentId: $parentId was cancelled after initUpload request.")
                    return
                }

                // Only code 1000 with a non-null result counts as success; anything else reports a
                // failure and sets status 4.
                if (response.code == 1000 && response.result != null) {
                    val result = response.result
                    uploadId = result?.upload_id ?: ""
                    partSize = result?.chunk_size ?: 5242880L
                    key = result?.key ?: ""
                    // Part count is a ceiling division, so a short final part still counts; for
                    // example, a 25 MB file with 10 MB parts gives (25 + 10 - 1) / 10 = 3 parts.
                    partCount = ((file.length() + partSize - 1) / partSize).toInt()
                    Logger4.d(TAG, "Initialized upload for parentId: $parentId successfully. UploadId: $uploadId, ChunkSize: $partSize, Key: $key, TotalParts: $partCount")
                    updateStatus(2)
                    uploadNextPart()
                } else {
                    Logger4.w(TAG, "Failed to initialize upload for parentId: $parentId. Response code: ${response.code}, message: ${response.message}")
                    notifyFailed(parentId, response.message ?: "Init upload failed", response.code)
                    FileTranscriptionStatusManager.reportUploadError(
                        stage = "others",
                        message = null
                    )
                    updateStatus(4)
                }
            } catch (e: Exception) {
                // A cancelled task swallows the exception without reporting a failure or changing
                // its status.
                if (!isCancelled) {
                    Logger4.e(TAG, "Exception during initUpload for parentId: $parentId", e)
                    notifyFailed(parentId, e.message ?: "Init upload exception", -1)
                    FileTranscriptionStatusManager.reportUploadError(
                        stage = "others",
                        message = null
                    )
                    updateStatus(4)
                }
            }
        }

        private suspend fun uploadNextPart() {
            Logger4.d(TAG, "UploadTask.uploadNextPart() called for parentId: $parentId, currentPart: $currentPart, totalParts: $partCount")
            while (currentPart <= partCount && !isCancelled) {
                // Parts that already have an etag are skipped, so a restored or retried task does
                // not resend them.
                if (!etags.containsKey(currentPart)) {
                    Logger4.d(TAG, "Uploading part $currentPart for parentId: $parentId")
                    uploadPart(currentPart)
                }
                // currentPart still advances past skipped parts; after the loop it equals
                // partCount + 1 unless the task was cancelled.
                currentPart++
            }
            // Completion runs only when every part has an etag. A failed part leaves a gap, and
            // completeUpload is not called.
            if (!isCancelled && etags.size == partCount) {
                Logger4.d(TAG, "All parts uploaded for parentId: $parentId, calling completeUpload()")
                completeUpload()
            }
        }

        suspend fun start() {
            initUpload()
        }

        /**
         * The etags map is stored as JSON along with uploadId, key and part sizes, so a later task
         * can continue the same multipart session.
         */
        suspend fun saveState() {
            Logger4.d(TAG, "Saving state for parentId: $parentId")
            TranscribeManager
                .getTranscribeLog()
                ?.insert(
                    UploadTaskEntity(
                        parentId,
                        file.absolutePath,
                        sourceLanguage,
                        targetLanguage,
                        encrypted,
                        status,
                        etags.size * partSize,
                        file.length(),
                        uploadId,
                        key,
                        partSize,
                        partCount,
                        Gson().toJson(etags),
                        totalSize
                    )
                )
            Logger4.d(TAG, "Saved state for parentId: $parentId to database.")
        }

        /**
         * An empty uploadId means initialisation never succeeded, so the task starts over.
         * Otherwise it resumes from currentPart with the existing session.
         */
        suspend fun retry() {
            if (uploadId.isEmpty()) {
                Logger4.d(TAG, "Retrying for parentId: $parentId, uploadId is empty, calling initUpload()")
                initUpload()
            } else {
                Logger4.d(TAG, "Retrying for parentId: $parentId, uploadId is not empty, calling uploadNextPart()")
                updateStatus(2)
                uploadNextPart()
            }
        }
    }

}
