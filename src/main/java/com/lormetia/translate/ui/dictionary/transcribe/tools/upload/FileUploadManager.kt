/*
 * Runs resumable multipart uploads of files. Each UploadTask asks the server to open a session and
 * splits the file into numbered byte ranges. For each range it fetches a URL, sends the bytes and
 * records the returned etag, and calls completeUpload once every part has one. FileUploadManager
 * is a process-wide singleton that keeps tasks keyed by parentId in a concurrent map, runs all
 * work on an IO coroutine scope and passes status, progress, failure and success to registered
 * observers. Each status change and each uploaded part is written to the transcribe log, and
 * initialize() rebuilds the tasks from those rows.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import com.google.gson.Gson
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.trans.InitUploadRequest
import com.lormetia.translate.ui.dictionary.trans.UploadUrlRequest
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import java.io.File
import java.io.RandomAccessFile
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountHelper
import unnamed.AccountManager
import unnamed.Logger2
import unnamed.Logger4
import unnamed.UploadObserver
import unnamed.UploadTaskEntity

class FileUploadManager private constructor() {

    /**
     * One upload, inner so it can reach the manager's notifiers. Its status runs 1 while
     * initialising, 2 while sending parts, 4 after a failure and 0 after a cancel. An empty
     * uploadId and empty etags mean no session has been opened yet.
     */
    inner class UploadTask(
        val parentId: String,
        val file: File,
        val sourceLanguage: String,
        val targetLanguage: String,
        val encrypted: Boolean,
        var status: Int,
        private var etags: MutableMap<Int, String> = mutableMapOf(),
        internal var uploadId: String = "",
        private var key: String = "",
        private var partSize: Long = SIZE_10MB,
        private var partCount: Int = 0,
        var totalSize: Long = 0L,
        initialCurrentPart: Int = 1
    ) {
        /**
         * One-based cursor for uploadNextPart, kept apart from the constructor value so retry and
         * initUpload can move it.
         */
        private var currentPart: Int = initialCurrentPart
        /**
         * Set by cancel and cleared only by the manager before start or retry; the task never
         * clears it itself.
         */
        internal var isCancelled = false

        /**
         * Moves to status 1, asks the server for a session, and on success stores its id, key and
         * chunk size, then moves to status 2 and sends the parts. Any other response, or an
         * exception, notifies observers, reports the error and ends at status 4.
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

                // A response that arrives after cancel is dropped, so none of the session fields
                // are stored.
                if (isCancelled) {
                    Logger4.d(TAG, "Upload for parentId: $parentId was cancelled after initUpload request.")
                    return
                }

                // Only code 1000 with a non-null result is taken as success; a 1000 without a
                // result goes to the failure branch.
                if (response.code == 1000 && response.result != null) {
                    val result = response.result
                    uploadId = result?.upload_id ?: ""
                    // A new session makes etags from an earlier one useless, so they are cleared
                    // and the cursor goes back to part 1.
                    etags.clear()
                    currentPart = 1
                    // A fixed default is used when the server sends no chunk size.
                    partSize = result?.chunk_size ?: 5242880L
                    key = result?.key ?: ""
                    // Ceiling division. A 12582912-byte file with 5242880-byte chunks gives
                    // (12582912 + 5242879) / 5242880 = 3 parts, and a zero-length file gives 0
                    // parts.
                    partCount = ((file.length() + partSize - 1) / partSize).toInt()
                    Logger4.d(TAG, "Initialized upload for parentId: $parentId successfully. UploadId: $uploadId, ChunkSize: $partSize, Key: $key, TotalParts: $partCount")
                    updateStatus(2)
                    uploadNextPart()
                } else {
                    Logger4.w(TAG, "Failed to initialize upload for parentId: $parentId. Response code: ${response.code}, message: ${response.message}")
                    notifyFailed(parentId, response.message ?: "Init upload failed", response.code)
                    FileTranscriptionStatusManager.reportUploadError("others", null)
                    updateStatus(4)
                }
            } catch (e: Exception) {
                // An exception after cancel is dropped without notifying observers or changing
                // status.
                if (!isCancelled) {
                    Logger4.e(TAG, "Exception during initUpload for parentId: $parentId", e)
                    notifyFailed(parentId, e.message ?: "Init upload exception", -1)
                    FileTranscriptionStatusManager.reportUploadError("others", null)
                    updateStatus(4)
                }
            }
        }

        /**
         * Walks the cursor up to partCount and skips parts that already have an etag. uploadPart
         * returns whether or not it succeeds, so the loop always moves on. completeUpload runs
         * only when the etag count equals partCount, and with 0 parts that happens at once.
         */
        private suspend fun uploadNextPart() {
            Logger4.d(TAG, "UploadTask.uploadNextPart() called for parentId: $parentId, currentPart: $currentPart, totalParts: $partCount")
            while (currentPart <= partCount && !isCancelled) {
                if (!etags.containsKey(currentPart)) {
                    Logger4.d(TAG, "Uploading part $currentPart for parentId: $parentId")
                    uploadPart(currentPart)
                }
                currentPart++
            }
            if (!isCancelled && etags.size == partCount) {
                Logger4.d(TAG, "All parts uploaded for parentId: $parentId, calling completeUpload()")
                completeUpload(this@FileUploadManager)
            }
        }

        /**
         * Always goes through initUpload, which opens a new session and clears the etags; retry is
         * the path that keeps an existing uploadId.
         */
        suspend fun start() {
            initUpload()
        }

        /**
         * The uploaded size is stored as etags.size * partSize, so after a short last part it can
         * exceed the file length. Gson writes the etag map with its Int keys as JSON strings.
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
         * Otherwise it resumes with the existing session, sending only parts without an etag.
         */
        suspend fun retry() {
            if (uploadId.isEmpty()) {
                Logger4.d(TAG, "Retrying for parentId: $parentId, uploadId is empty, calling initUpload()")
                initUpload()
            } else {
                Logger4.d(TAG, "Retrying for parentId: $parentId, uploadId is not empty, calling uploadNextPart()")
                // The cursor restarts at 1 so any earlier part that still lacks an etag is sent
                // again.
                currentPart = 1
                updateStatus(2)
                uploadNextPart()
            }
        }

        // The stored upload settings, as UploadTaskInit and UploadTaskCompletion read and restore
        // them. The remote file name is the upload's key.
        val isEncrypted: Boolean get() = encrypted
        /**
         * Returns the task's own map, so changes made by the caller affect which parts
         * uploadNextPart skips.
         */
        fun getEtagsOf(): MutableMap<Int, String> = etags
        fun getFileNameOf(): String = key
        fun setFileNameOf(value: String) { key = value }
        fun setUploadIdOf(value: String) { uploadId = value }
        fun getPartSizeOf(): Long = partSize
        fun setPartSizeOf(value: Long) { partSize = value }
        fun setPartCountOf(value: Int) { partCount = value }
        /**
         * These two read and write the part cursor currentPart.
         */
        fun getConcurrencyOf(): Int = currentPart
        fun setConcurrencyOf(value: Int) { currentPart = value }
        fun setStatusOf(value: Int) { status = value }

        /**
         * Counts attempts, so each part is tried at most three times in all.
         */
        private val maxRetries = 3

        /**
         * Each attempt fetches a URL for the part, reads its byte range, posts it as multipart and
         * keeps the etag. It then reports progress and saves state. Cancellation is checked after
         * every network call and after the read, and the method returns without notifying anyone
         * once it is set.
         */
        private suspend fun uploadPart(partNumber: Int) {
            Logger2.debug(TAG, "UploadTask.uploadPart() called for parentId: $parentId, partNumber: $partNumber")
            if (isCancelled) {
                Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled, aborting uploadPart.")
                return
            }
            var retry = 0
            while (retry < maxRetries && !isCancelled) {
                try {
                    val uid = AccountHelper.getAccount()?.getUserInfo()?.uid
                    val token = AccountHelper.getAccount()?.getUserInfo()?.token
                    Logger2.debug(TAG, "Getting upload URL for parentId: $parentId, partNumber: $partNumber")
                    val uploadUrlRequest = UploadUrlRequest(key = key, upload_id = uploadId, part_number = partNumber)
                    val uploadUrlResponse = DictRequestHelper.apiService.getUploadUrl(
                        uid, token, uploadUrlRequest
                    )
                    if (isCancelled) {
                        Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled after getting upload URL.")
                        return
                    }
                    // The URL is used only when the response code is 1000; any other code counts
                    // like a missing URL.
                    val urlResult = if (uploadUrlResponse.code == 1000) {
                        uploadUrlResponse.result
                    } else null
                    val url = urlResult?.url
                    if (!url.isNullOrEmpty()) {
                        // Parts are 1-based byte ranges and the last one is cut at the file
                        // length. For part 3 of a 12 MiB file with 5 MiB parts, start is 10485760
                        // and end is 12582912, which is 2 MiB.
                        val start = (partNumber - 1) * partSize
                        val end = minOf(start + partSize, file.length())
                        Logger2.debug(TAG, "Reading file part for parentId: $parentId, partNumber: $partNumber, start: $start, end: $end")
                        val data = readFilePart(file, start, end)
                        if (isCancelled) {
                            Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled after reading file part.")
                            return
                        }
                        // The bytes go in the form field "file" under the file name plus a part
                        // suffix, for example "a.wav.part3".
                        val ossRequestBody = data.toRequestBody("application/octet-stream".toMediaType())
                        Logger2.debug(TAG, "Uploading part $partNumber for parentId: $parentId to URL: $url")
                        val ossResponse = DictRequestHelper.apiService.uploadPart(
                            uid, token, url, MultipartBody.Part.createFormData("file", "${file.name}.part$partNumber", ossRequestBody)
                        )
                        if (isCancelled) {
                            Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled after uploading part.")
                            return
                        }
                        val etag = if (ossResponse.code == 1000) {
                            ossResponse.result?.etag
                        } else null

                        if (!etag.isNullOrEmpty()) {
                            Logger2.debug(TAG, "Successfully uploaded part $partNumber for parentId: $parentId. ETag: $etag")
                            etags[partNumber] = etag
                            // The uploaded size is capped at the file length. For the
                            // 12582912-byte file, one 5242880-byte part gives 5242880 * 100 /
                            // 12582912 = 41 percent, and three parts give 15728640, capped to
                            // 12582912, or 100.
                            val uploadedSize = minOf(etags.size * partSize, file.length())
                            val progress = (uploadedSize * 100 / file.length()).toInt()
                            notifyProgress(parentId, progress, uploadedSize, file.length())
                            // Persist the state after every uploaded part
                            saveState()
                            return
                        } else {
                            Logger2.warn(TAG, "Failed to upload part $partNumber for parentId: $parentId. Retry count: ${retry + 1}. Response code: ${ossResponse.code}, message: ${ossResponse.message}")
                        }
                    } else {
                        Logger2.warn(TAG, "Failed to get upload URL for parentId: $parentId, partNumber: $partNumber. Retry count: ${retry + 1}. Response code: ${uploadUrlResponse.code}, message: ${uploadUrlResponse.message}")
                        // A missing URL on the last attempt reports and returns here, so the block
                        // after the loop does not report the same part a second time.
                        if (retry == maxRetries - 1) {
                            val message = uploadUrlResponse.message ?: "Get upload url failed"
                            notifyFailed(parentId, message, uploadUrlResponse.code)
                            updateStatus(4)
                            FileTranscriptionStatusManager.reportUploadError("others", null)
                            return
                        }
                    }
                } catch (e: Exception) {
                    // An exception after cancel ends the method at once, with no retry and no
                    // report.
                    if (isCancelled) return
                    Logger2.error(TAG, "Exception during uploadPart for parentId: $parentId, partNumber: $partNumber. Retry count: ${retry + 1}", e)
                }
                retry++
            }
            // Reached when every attempt ended without an etag, whether the upload response was
            // empty or an exception was thrown.
            if (!isCancelled) {
                Logger2.warn(TAG, "Upload part failed for parentId: $parentId, partNumber: $partNumber after $maxRetries retries")
                notifyFailed(parentId, "Upload part failed after $maxRetries retries", -1)
                FileTranscriptionStatusManager.reportUploadError("others", null)
                updateStatus(4)
            }
        }

        /**
         * readFully throws if the file is now shorter than the range. That exception is caught by
         * uploadPart's loop and counts as a failed attempt.
         */
        private fun readFilePart(file: File, start: Long, end: Long): ByteArray {
            Logger2.debug(TAG, "Reading file part: ${file.absolutePath}, start: $start, end: $end")
            // The range is never larger than partSize, so the Int conversion cannot overflow.
            val len = (end - start).toInt()
            val buf = ByteArray(len)
            RandomAccessFile(file, "r").use { raf ->
                raf.seek(start)
                raf.readFully(buf)
            }
            return buf
        }

        /**
         * Cancels the upload task.
         */
        suspend fun cancel() {
            // Calling cancel again does nothing. Work already in progress is not interrupted; each
            // step stops at its next flag check.
            Logger2.debug(TAG, "UploadTask.cancel() called for parentId: $parentId, current status: $status")
            if (isCancelled) {
                return
            }

            // Mark as cancelled so running steps stop
            isCancelled = true

            // A pending or uploading task goes back to idle
            if (status == 2 || status == 1) {
                Logger2.debug(TAG, "Cancelling upload for parentId: $parentId, setting status to IDLE")
                // Tasks at status 4 or 0 keep their status, so a failed task stays failed after
                // cancel.
                updateStatus(0)
            }

        }

        /**
         * Setting the current status again is a no-op, so observers and the database are touched
         * only on a real change. The uploaded size sent to observers is etags.size * partSize,
         * which the notifier caps at the file length.
         */
        suspend fun updateStatus(newStatus: Int) {
            if (status != newStatus) {
                Logger2.debug(TAG, "Updating status for parentId: $parentId from $status to $newStatus")
                this@UploadTask.status = newStatus
                val progress = etags.size * partSize
                notifyStatusChanged(parentId, newStatus, progress, file.length())
                saveState()
            }
        }
    }

    companion object {
        private val TAG = "FileUploadManager"
        private const val SIZE_10MB = 10L * 1024 * 1024
        @Volatile
        private var instance: FileUploadManager? = null

        fun getTag(): String = TAG

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads each creating one.
         */
        fun getInstance(): FileUploadManager {
            return instance ?: synchronized(this) {
                instance ?: FileUploadManager().also { instance = it }
            }
        }

        private fun createScope(): CoroutineScope {
            return CoroutineScope(Dispatchers.IO)
        }
    }

    /**
     * Every public method looks up tasks here by parentId; initialize() and startUpload fill it
     * and removeUpload empties entries.
     */
    private val tasks = ConcurrentHashMap<String, UploadTask>()
    private val scope by lazy { createScope() }
    /**
     * LinkedHashSet keeps observers in registration order and ignores an observer added twice; the
     * wrapper's lock is also the one the notifiers take.
     */
    private val observers = Collections.synchronizedSet<UploadObserver>(LinkedHashSet<UploadObserver>())
    /**
     * Guards only against a second initialize() call on this instance.
     */
    private var initialized = false

    /**
     * Creates and starts a file upload task.
     * @param file the file to upload
     * @param parentId unique id of the task
     * @param sourceLanguage source language
     * @param targetLanguage target language
     * @param isNeedTranslate whether a translation is needed
     */
    fun startUpload(
        file: File,
        parentId: String,
        sourceLanguage: String,
        targetLanguage: String,
        isNeedTranslate: Boolean,
        timestamp: Long
    ): String {
        // For a known parentId the other arguments are ignored. For a new task, isNeedTranslate
        // fills its encrypted field and timestamp fills its totalSize, which is how both reach the
        // stored row.
        Logger2.debug(TAG, "Starting upload for parentId: $parentId, file: ${file.absolutePath}")
        if (tasks.containsKey(parentId)) {
            Logger2.debug(TAG, "Task with parentId: $parentId already exists, starting it.")
            startUpload(parentId)
        } else {
            Logger2.debug(TAG, "Creating new task with parentId: $parentId")
            // The task's row is stored (or restored) before it starts.
            val task = UploadTask(parentId, file, sourceLanguage, targetLanguage, isNeedTranslate, 0, totalSize = timestamp)
            // The task goes into the map before the coroutine starts, so a second call with the
            // same parentId takes the existing-task branch.
            tasks[parentId] = task
            scope.launch {
                task.initialize()
                task.start()
            }
        }
        return parentId
    }

    /**
     * Starts the stored task with this parentId again; an unknown parentId or a task that is
     * already uploading is ignored.
     */
    fun startUpload(parentId: String) {
        // Also returns silently for tasks that initialize() has not yet loaded, since loading runs
        // in the background.
        val task = tasks[parentId] ?: return
        if (task.status == 2) return
        scope.launch {
            // The flag is cleared inside the coroutine just before start, so a pause issued in
            // between is overwritten.
            task.isCancelled = false
            task.start()
        }
    }

    /**
     * Initializes the manager state.
     */
    fun initialize() {
        // Returns at once; the tasks appear in the map only when the launched coroutine has read
        // them from the database.
        if (initialized) {
            Logger2.debug(TAG, "Already initialized")
            return
        }
        Logger2.debug(TAG, "Initializing FileUploadManager")
        initialized = true

        // Load the tasks from the database; tasks left uploading are reset to idle
        scope.launch {
            val logDao = TranscribeManager.getTranscribeLog()
            val tasksFromDb = logDao?.getAllTasks() ?: emptyList()
            Logger2.debug(TAG, "Found ${tasksFromDb.size} tasks in the database")
            for (task in tasksFromDb) {
                // Status 2 (uploading) goes back to 0 (idle)
                if (task.status == 2) {
                    Logger2.debug(TAG, "Resetting status for task ${task.parentId} from UPLOADING to IDLE")
                    task.status = 0
                    // The reset status is written back so the row matches the rebuilt task.
                    TranscribeManager.getTranscribeLog()?.insert(task)
                }

                // Each rebuilt task restores its upload session from its stored row.
                val uploadTask = UploadTask(
                    task.parentId,
                    File(task.filePath),
                    task.sourceLanguage,
                    task.targetLanguage,
                    task.needTranslate,
                    task.status,
                    totalSize = task.timestamp
                )
                uploadTask.initialize()
                tasks[task.parentId] = uploadTask
            }
            Logger2.debug(TAG, "FileUploadManager initialized")
        }
    }

    /**
     * Registers an upload observer.
     */
    fun addObserver(observer: UploadObserver) {
        Logger2.debug(TAG, "Registering observer: $observer")
        // Observers are only added; the notifiers read a copy of the set.
        observers += observer
    }

    /**
     * Removes an upload task.
     */
    fun removeUpload(parentId: String) {
        Logger2.debug(TAG, "Removing upload for parentId: $parentId")
        // The task leaves the map first so no new start can find it. The row is deleted after
        // cancel, because cancel's status change saves the row again.
        scope.launch {
            val task = tasks.remove(parentId)
            task?.cancel()
            TranscribeManager.getTranscribeLog()?.deleteByParentId(parentId)
            Logger2.debug(TAG, "Removed upload for parentId: $parentId from database")
        }
    }

    /**
     * Cancels all upload tasks.
     */
    fun cancelAllUploads() {
        Logger2.debug(TAG, "Cancelling all uploads")
        try {

            // Each cancel runs in its own coroutine, so this returns before any task has stopped.
            tasks.values.forEach { task ->
                scope.launch {
                    task.cancel()
                }
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "cancelAllUploads", e)
        }
    }

    /**
     * Pauses the upload task with the given parentId; it stays stored and resumes on the next
     * start.
     */
    fun pauseUpload(parentId: String) {
        Logger2.debug(TAG, "Cancelling upload for parentId: $parentId")
        // The task stays in the map and its row is kept; it only gets the cancel flag and, if it
        // was at status 1 or 2, status 0.
        scope.launch {
            val task = tasks[parentId]
            task?.cancel()
        }
    }

    /**
     * Retries an upload task.
     */
    fun retryUpload(parentId: String) {
        Logger2.debug(TAG, "Retrying upload for parentId: $parentId")
        // Unknown parentIds are ignored. Unlike startUpload(parentId), this also runs for a task
        // at status 2.
        val task = tasks[parentId] ?: return
        scope.launch {
            task.isCancelled = false
            task.retry()
        }
    }


    // --- Status notifications ---

    private fun notifyFailed(parentId: String, error: String, code: Int?) {
        Logger2.warn(TAG, "Notifying failed for parentId: $parentId, error: $error, code: $code")
        // The set is copied under its lock and the callbacks run on the copy, so an observer added
        // during a callback cannot break the loop.
        synchronized(observers) { observers.toList() }.forEach { it.onFailed(parentId, error, code) }
    }

    /**
     * Lets code outside the class raise a failure through the same observer loop.
     */
    internal fun notifyFailedOf(parentId: String, error: String, code: Int?) = notifyFailed(parentId, error, code)

    private fun notifyProgress(parentId: String, progress: Int, uploadedSize: Long, totalSize: Long) {
        Logger2.debug(TAG, "Notifying progress for parentId: $parentId, progress: $progress, uploadedSize: $uploadedSize, totalSize: $totalSize")
        synchronized(observers) { observers.toList() }.forEach {
            // The size is capped because callers pass whole-part counts that can exceed the file
            // length.
            it.onProgress(parentId, progress, uploadedSize.coerceAtMost(totalSize), totalSize)
        }
    }

    private fun notifyStatusChanged(parentId: String, status: Int, uploadedSize: Long, totalSize: Long) {
        Logger2.debug(TAG, "Notifying status changed for parentId: $parentId, status: $status, uploadedSize: $uploadedSize, totalSize: $totalSize")
        synchronized(observers) { observers.toList() }.forEach {
            it.onStatusChanged(parentId, status, uploadedSize.coerceAtMost(totalSize), totalSize)
        }
    }

    /**
     * Passes the file and language details back so observers can start the next step for the same
     * parentId.
     */
    private fun notifySuccess(
        parentId: String,
        fileUrl: String,
        file: File,
        sourceLanguage: String,
        targetLanguage: String,
        isNeedTranslate: Boolean,
        timestamp: Long
    ) {
        Logger2.debug(TAG, "Notifying success for parentId: $parentId, fileUrl: $fileUrl")
        synchronized(observers) { observers.toList() }.forEach {
            it.onSuccess(parentId, fileUrl, file, sourceLanguage, targetLanguage, isNeedTranslate, timestamp)
        }
    }

    /**
     * Lets code outside the class report success through the same observer loop.
     */
    internal fun notifySuccessOf(
        parentId: String,
        fileUrl: String,
        file: File,
        sourceLanguage: String,
        targetLanguage: String,
        isNeedTranslate: Boolean,
        timestamp: Long
    ) = notifySuccess(parentId, fileUrl, file, sourceLanguage, targetLanguage, isNeedTranslate, timestamp)
}
