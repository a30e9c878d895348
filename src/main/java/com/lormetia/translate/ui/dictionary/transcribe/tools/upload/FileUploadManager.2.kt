package com.lormetia.translate.ui.dictionary.transcribe.tools.upload

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.trans.CompleteMultipartUploadRequest
import com.lormetia.translate.ui.dictionary.trans.Part
import com.lormetia.translate.ui.dictionary.trans.UploadUrlRequest
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import java.io.File
import java.io.RandomAccessFile
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountHelper
import unnamed.FileKeyUtils
import unnamed.FileUploadObserver
import unnamed.Logger2
import unnamed.TranscribeLogTable

class FileUploadManager private constructor() {
    inner class UploadTask(
        val file: File,
        val parentId: String,
        val sourceLanguage: String,
        val targetLanguage: String,
        val isNeedTranslate: Boolean,
        val timestamp: Long
    ) {
        private var fileName: String = ""
        private var uploadId: String = ""
        private var partSize: Long = 5 * 1024 * 1024
        private var partCount: Int = 0

        private val maxRetries = 3

        // 0 is idle, 2 is uploading, 4 is failed
        @Volatile
        var status: Int = 0
            private set
        @Volatile
        private var cancelled: Boolean = false
        private val etags = ConcurrentHashMap<Int, String>()
        private var currentPart: Int = 1

        init {
            Logger2.debug(TAG, "Initializing UploadTask for parentId: $parentId")
            scope.launch { initUpload() }
        }

        fun start() {
            Logger2.debug(TAG, "UploadTask.start() called for parentId: $parentId, current status: $status")
            // Status 2 means a coroutine is already running the part chain. A second start would
            // upload the same parts twice.
            if (status == 2) {
                Logger2.debug(TAG, "Upload for parentId: $parentId is already in progress.")
                return
            }
            // Clear the cancel flag
            cancelled = false
            scope.launch { 
                // An empty uploadId means the init step has not succeeded yet, either because it
                // is still running from the init block or because it failed. It is run again
                // before any part is sent.
                if (uploadId.isEmpty()) {
                    initUpload()
                    // The task may have been cancelled while initializing
                    if (cancelled) return@launch
                }
                uploadNextPart() 
            }
        }

        private suspend fun initUpload() = withContext(Dispatchers.IO) {
            // Splits the file into 5 MiB parts, rounding up. A 12 MiB file gives ceil(2.4) = 3
            // parts. An empty file gives 0, so the first uploadNextPart goes straight to
            // completeUpload.
            val parts = ceil(file.length() / partSize.toDouble()).toInt()
            this@UploadTask.partCount = parts
            val timestamp = System.currentTimeMillis() / 1000
            val extension = file.extension
            // The remote name uses the time in seconds, so each init produces a new remote file
            // name for the same parentId.
            this@UploadTask.fileName = "${parentId}_${timestamp}.${extension}"
            val uid = AccountHelper.getAccount()?.getUserInfo()?.uid
            val token = AccountHelper.getAccount()?.getUserInfo()?.token
            // uploadId is still empty on the first init. The server returns the id used for all
            // later part and complete requests.
            val request = UploadUrlRequest(uploadId = uploadId, fileName = fileName, partNumber = parts)
            try {
                val uploadUrlResponse = DictRequestHelper.apiService.getInitMultipartUpload(
                    uid, token, request
                )
                // Only code 1000 counts as success. An empty uploadId from a successful response
                // still leaves the task needing init on the next start.
                if (uploadUrlResponse.code == 1000) {
                    val response = uploadUrlResponse.result
                    this@UploadTask.uploadId = response?.uploadId ?: ""
                    Logger2.debug(TAG, "Init upload success. uploadId: ${this@UploadTask.uploadId}, parentId: $parentId")
                    saveState()
                    Logger2.debug(TAG, "Upload task initialized for parentId: $parentId")
                } else {
                    val message = uploadUrlResponse.message ?: "Init upload failed"
                    notifyFailed(parentId, message, uploadUrlResponse.code)
                    FileTranscriptionStatusManager.reportUploadError("others", null)
                }
            } catch (e: Exception) {
                // An exception has no server code, so its hash code is passed as the code.
                notifyFailed(parentId, "Error: ${e.message}", e.hashCode())
                FileTranscriptionStatusManager.reportUploadError("others", null)
            }
        }


        private suspend fun uploadNextPart(): Unit = withContext(Dispatchers.IO) {
            Logger2.debug(TAG, "UploadTask.uploadNextPart() called for parentId: $parentId")
            if (cancelled) {
                Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled, aborting uploadNextPart.")
                status = 0
                // This size can exceed the file length after the last part. The notify helpers cap
                // it at totalSize.
                notifyStatusChanged(parentId, 0, etags.size * partSize, file.length())
                return@withContext
            }
            // The next part is derived from how many ETags are stored, so parts are uploaded
            // strictly in order and a resumed task continues after the last confirmed part. For
            // example, with ETags for parts 1 and 2 stored, part 3 is next.
            val nextPart = etags.size + 1
            if (nextPart > partCount) {
                Logger2.debug(TAG, "All parts uploaded for parentId: $parentId. Completing upload.")
                completeUpload()
                return@withContext
            }
            updateStatus(2)

            try {
                uploadPart(nextPart)
                if (cancelled) {
                    Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled, aborting uploadNextPart.")
                    status = 0
                    notifyStatusChanged(parentId, 0, etags.size * partSize, file.length())
                    return@withContext
                }
                // Continue with the next part
                uploadNextPart()
            } catch (e: Exception) {
                // After a cancel, an exception from an interrupted step is dropped, so no failure
                // is reported for a task the user stopped.
                if (cancelled) return@withContext
                notifyFailed(parentId, "Upload failed: ${e.message}", null)
                FileTranscriptionStatusManager.reportUploadError("others", null)
                updateStatus(4)
            }
        }

        private suspend fun uploadPart(partNumber: Int) {
            Logger2.debug(TAG, "UploadTask.uploadPart() called for parentId: $parentId, partNumber: $partNumber")
            if (cancelled) {
                Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled, aborting uploadPart.")
                return
            }
            var retry = 0
            while (retry < maxRetries && !cancelled) {
                try {
                    val uid = AccountHelper.getAccount()?.getUserInfo()?.uid
                    val token = AccountHelper.getAccount()?.getUserInfo()?.token
                    Logger2.debug(TAG, "Getting upload URL for parentId: $parentId, partNumber: $partNumber")
                    val uploadUrlRequest = UploadUrlRequest(partNumber = partNumber, uploadId = uploadId, fileName = fileName)
                    val uploadUrlResponse = DictRequestHelper.apiService.getUploadUrl(
                        uid, token, uploadUrlRequest
                    )
                    // Cancellation is checked after every network or disk step, so a cancelled
                    // task never records an ETag, reports progress or saves state for the part it
                    // was working on.
                    if (cancelled) {
                        Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled after getting upload URL.")
                        return
                    }
                    val urlResult = if (uploadUrlResponse.code == 1000) {
                        uploadUrlResponse.result
                    } else null
                    val url = urlResult?.url
                    if (!url.isNullOrEmpty()) {
                        // Parts are 1-based byte ranges and the last one is cut at the file
                        // length. For part 3 of a 12 MiB file, start is 10485760 and end is
                        // 12582912, which is 2 MiB.
                        val start = (partNumber - 1) * partSize
                        val end = minOf(start + partSize, file.length())
                        Logger2.debug(TAG, "Reading file part for parentId: $parentId, partNumber: $partNumber, start: $start, end: $end")
                        val data = readFilePart(file, start, end)
                        if (cancelled) {
                            Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled after reading file part.")
                            return
                        }
                        val ossRequestBody = data.toRequestBody("application/octet-stream".toMediaType())
                        Logger2.debug(TAG, "Uploading part $partNumber for parentId: $parentId to URL: $url")
                        val ossResponse = DictRequestHelper.apiService.uploadPart(
                            uid, token, url, MultipartBody.Part.createFormData("file", "${file.name}.part$partNumber", ossRequestBody)
                        )
                        if (cancelled) {
                            Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled after uploading part.")
                            return
                        }
                        // A response code other than 1000, or an empty ETag, counts as a failed
                        // attempt and is retried.
                        val etag = if (ossResponse.code == 1000) {
                            ossResponse.result?.etag
                        } else null

                        if (!etag.isNullOrEmpty()) {
                            Logger2.debug(TAG, "Successfully uploaded part $partNumber for parentId: $parentId. ETag: $etag")
                            etags[partNumber] = etag
                            // etags.size * partSize overstates the total once the short last part
                            // is counted, so it is capped at the file length.
                            val uploadedSize = minOf(etags.size * partSize, file.length())
                            // file.length() is above zero here, because an empty file has no parts
                            // and never reaches uploadPart. Two of three 5 MiB parts of a 12 MiB
                            // file gives 10485760 * 100 / 12582912 = 83.
                            val progress = (uploadedSize * 100 / file.length()).toInt()
                            notifyProgress(parentId, progress, uploadedSize, file.length())
                            // Persist the state after every uploaded part
                            saveState()
                            // Success leaves the retry loop at once, so only a failed attempt
                            // increases the retry count.
                            return
                        } else {
                            Logger2.warn(TAG, "Failed to upload part $partNumber for parentId: $parentId. Retry count: ${retry + 1}. Response code: ${ossResponse.code}, message: ${ossResponse.message}")
                        }
                    } else {
                        Logger2.warn(TAG, "Failed to get upload URL for parentId: $parentId, partNumber: $partNumber. Retry count: ${retry + 1}. Response code: ${uploadUrlResponse.code}, message: ${uploadUrlResponse.message}")
                        // Only a missing upload URL on the last attempt reports the server's own
                        // code and message. An ETag failure instead falls through to the generic
                        // -1 failure after the loop.
                        if (retry == maxRetries - 1) {
                            val message = uploadUrlResponse.message ?: "Get upload url failed"
                            notifyFailed(parentId, message, uploadUrlResponse.code)
                            updateStatus(4)
                            FileTranscriptionStatusManager.reportUploadError("others", null)
                            return
                        }
                    }
                } catch (e: Exception) {
                    if (cancelled) return
                    Logger2.error(TAG, "Exception during uploadPart for parentId: $parentId, partNumber: $partNumber. Retry count: ${retry + 1}", e)
                }
                retry++
            }
            // This is reached when every attempt failed. A cancelled task leaves quietly and stays
            // idle instead of being marked as failed.
            if (!cancelled) {
                Logger2.warn(TAG, "Upload part failed for parentId: $parentId, partNumber: $partNumber after $maxRetries retries")
                notifyFailed(parentId, "Upload part failed after $maxRetries retries", -1)
                FileTranscriptionStatusManager.reportUploadError("others", null)
                updateStatus(4)
            }
        }

        private fun readFilePart(file: File, start: Long, end: Long): ByteArray {
            Logger2.debug(TAG, "Reading file part: ${file.absolutePath}, start: $start, end: $end")
            // The range is never larger than partSize (5 MiB), so the Int conversion cannot
            // overflow.
            val len = (end - start).toInt()
            val buf = ByteArray(len)
            RandomAccessFile(file, "r").use { raf ->
                raf.seek(start)
                raf.readFully(buf)
            }
            return buf
        }

        private suspend fun completeUpload() = withContext(Dispatchers.IO) {
            Logger2.debug(TAG, "UploadTask.completeUpload() called for parentId: $parentId")
            if (cancelled) {
                Logger2.debug(TAG, "Upload for parentId: $parentId was cancelled, aborting completeUpload.")
                status = 0
                notifyStatusChanged(parentId, 0, etags.size * partSize, file.length())
                return@withContext
            }
            updateStatus(2)
            val uid = AccountHelper.getAccount()?.getUserInfo()?.uid
            val token = AccountHelper.getAccount()?.getUserInfo()?.token
            val parts = etags.map { (partNumber, etag) -> Part(partNumber = partNumber, etag = etag) }
            val request = CompleteMultipartUploadRequest(
                uploadId = uploadId, parts = parts, fileName = fileName
            )
            Logger2.debug(TAG, "Completing upload for parentId: $parentId with ${parts.size} parts.")
            try {
                val response = DictRequestHelper.apiService.completeMultipartUpload(
                    uid, token, request
                )
                // The upload counts as complete only when a non-empty file URL comes back,
                // whatever the response code.
                val fileUrl = response.result?.fileUrl ?: ""
                if (fileUrl.isNotEmpty()) {
                    Logger2.debug(TAG, "Complete upload success. fileUrl: $fileUrl, parentId: $parentId")
                    // Status 3 is set only here, after the server has assembled the parts.
                    updateStatus(3)
                    notifySuccess(parentId, fileUrl, file, sourceLanguage, targetLanguage, isNeedTranslate, timestamp)
                } else {
                    Logger2.warn(TAG, "Complete upload failed for parentId: $parentId. fileUrl is empty. Response: ${response.message}")
                    val message = response.message ?: "Complete upload failed"
                    notifyFailed(parentId, message, response.code)
                    updateStatus(4)
                    FileTranscriptionStatusManager.reportUploadError("others", null)
                }
            } catch (e: Exception) {
                notifyFailed(parentId, "Error: ${e.message}", e.hashCode())
                updateStatus(4)
                FileTranscriptionStatusManager.reportUploadError("others", null)
            }
        }


        fun retry() {
            Logger2.debug(TAG, "UploadTask.retry() called for parentId: $parentId, current status: $status")
            if (status == 2) {
                Logger2.debug(TAG, "Upload for parentId: $parentId is already in progress.")
                return
            }
            // Clear the cancel flag
            cancelled = false
            // retry does not repeat the init step or clear the stored ETags, so it resumes from
            // the first unconfirmed part.
            currentPart = 1
            scope.launch {
                uploadNextPart()
            }
        }

        /**
         * Cancels the upload task.
         */
        suspend fun cancel() {
            Logger2.debug(TAG, "UploadTask.cancel() called for parentId: $parentId, current status: $status")
            if (cancelled) {
                return
            }
            
            // Mark as cancelled so running steps stop
            cancelled = true
            
            // A pending or uploading task goes back to idle
            if (status == 2 || status == 1) {
                Logger2.debug(TAG, "Cancelling upload for parentId: $parentId, setting status to IDLE")
                updateStatus(0)
            }
            
        }

        /**
         * Observers and the database are updated only when the status really changes, so repeated
         * calls with the same value do nothing.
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

        /**
         * Only the task settings and status are written. uploadId, the file name and the ETags
         * stay in memory, so after a restart the task starts over with a new init.
         */
        suspend fun saveState() = withContext(Dispatchers.IO) {
            Logger2.debug(TAG, "Saving state for parentId: $parentId, status: $status")
            val entity = TranscribeLogTable().apply {
                this.parentId = this@UploadTask.parentId
                this.filePath = this@UploadTask.file.absolutePath
                this.status = this@UploadTask.status
                this.sourceLanguage = this@UploadTask.sourceLanguage
                this.targetLanguage = this@UploadTask.targetLanguage
                this.isNeedTranslate = this@UploadTask.isNeedTranslate
                this.timestamp = this@UploadTask.timestamp
            }
            // If no log store is available, the state is not persisted and nothing is reported.
            TranscribeManager.getTranscribeLog()?.insertOrUpdate(entity)
            Logger2.debug(TAG, "State saved for parentId: $parentId")
        }
    }

    companion object {
        private val TAG = "FileUploadManager"
        @Volatile
        private var instance: FileUploadManager? = null
        
        fun getInstance(): FileUploadManager {
            // Double-checked locking. The volatile field makes the instance visible to other
            // threads without taking the lock every time.
            return instance ?: synchronized(this) {
                instance ?: FileUploadManager().also { instance = it }
            }
        }
        
        private fun createScope(): CoroutineScope {
            return CoroutineScope(Dispatchers.IO)
        }
    }

    private val tasks = ConcurrentHashMap<String, UploadTask>()
    private val scope by lazy { createScope() }
    private val observers = Collections.synchronizedSet<FileUploadObserver>(LinkedHashSet<FileUploadObserver>())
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
        Logger2.debug(TAG, "Starting upload for parentId: $parentId, file: ${file.absolutePath}")
        // An existing task is restarted with the settings it was created with. The file and
        // languages passed here are ignored.
        if (tasks.containsKey(parentId)) {
            Logger2.debug(TAG, "Task with parentId: $parentId already exists, starting it.")
            tasks[parentId]?.start()
        } else {
            Logger2.debug(TAG, "Creating new task with parentId: $parentId")
            // Constructing the task already launches its init, and start may launch another one if
            // the uploadId is still empty at that point.
            val task = UploadTask(file, parentId, sourceLanguage, targetLanguage, isNeedTranslate, timestamp)
            tasks[parentId] = task
            task.start()
        }
        return parentId
    }

    /**
     * Builds a new parentId for the given file.
     */
    fun createParentId(file: File): String {
        val fileKey = FileKeyUtils.getFileKey(file)
        // Gives, for example, "trans_<key>_file_1700000000" using seconds. A null key gives
        // "trans__file_<seconds>".
        val parentId = "trans_" + (fileKey ?: "") + "_file_" + System.currentTimeMillis() / 1000
        Logger2.debug(TAG, "Created parentId: $parentId for file: ${file.absolutePath}")
        return parentId
    }

    /**
     * Initializes the manager state.
     */
    fun initialize() {
        // This flag makes loading happen only once per instance. Later calls return straight away.
        if (initialized) {
            Logger2.debug(TAG, "Already initialized")
            return
        }
        Logger2.debug(TAG, "Initializing FileUploadManager")
        initialized = true
        
        // Load the tasks from the database; tasks left uploading are reset to idle
        scope.launch {
            val logDao = TranscribeManager.getTranscribeLog()
            val tasksFromDb = logDao?.getAll() ?: emptyList()
            Logger2.debug(TAG, "Found ${tasksFromDb.size} tasks in the database")
            for (task in tasksFromDb) {
                // Status 2 (uploading) goes back to 0 (idle)
                if (task.status == 2) {
                    Logger2.debug(TAG, "Resetting status for task ${task.parentId} from UPLOADING to IDLE")
                    task.status = 0
                    TranscribeManager.getTranscribeLog()?.insertOrUpdate(task)
                }
                
                // Each rebuilt task launches its own init, so restored tasks get a fresh uploadId
                // without being started.
                tasks[task.parentId] = UploadTask(
                    File(task.filePath),
                    task.parentId,
                    task.sourceLanguage,
                    task.targetLanguage,
                    task.isNeedTranslate,
                    task.timestamp
                )
            }
            Logger2.debug(TAG, "FileUploadManager initialized")
        }
    }

    /**
     * Registers an upload observer.
     */
    fun addObserver(observer: FileUploadObserver) {
        Logger2.debug(TAG, "Registering observer: $observer")
        observers += observer
    }

    /**
     * Removes an upload task.
     */
    fun removeUpload(parentId: String) {
        Logger2.debug(TAG, "Removing upload for parentId: $parentId")
        scope.launch {
            // The task is taken out of the map before it is cancelled, so a later start, cancel or
            // retry with this parentId cannot reach it.
            val task = tasks.remove(parentId)
            task?.cancel()
            // The stored row is deleted even when no task was held in memory.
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
            
            // Each cancel runs in its own coroutine because cancel may suspend to save the new
            // status.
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
     * Cancels the upload task with the given parentId.
     */
    fun cancelUpload(parentId: String) {
        Logger2.debug(TAG, "Cancelling upload for parentId: $parentId")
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
        val task = tasks[parentId]
        // An unknown parentId is ignored.
        task?.retry()
    }


    // --- Status notifications ---

    private fun notifyFailed(parentId: String, error: String?, code: Int?) {
        Logger2.warn(TAG, "Notifying failed for parentId: $parentId, error: $error, code: $code")
        observers.forEach { it.onUploadFailed(parentId, error, code) }
    }

    private fun notifyProgress(parentId: String, progress: Int, uploadedSize: Long, totalSize: Long) {
        Logger2.debug(TAG, "Notifying progress for parentId: $parentId, progress: $progress, uploadedSize: $uploadedSize, totalSize: $totalSize")
        observers.forEach { 
            // Uploaded sizes are counted in whole parts, so they are capped to keep observers from
            // seeing more bytes than the file has.
            it.onUploadProgress(parentId, progress, uploadedSize.coerceAtMost(totalSize), totalSize)
        }
    }

    private fun notifyStatusChanged(parentId: String, status: Int, uploadedSize: Long, totalSize: Long) {
        Logger2.debug(TAG, "Notifying status changed for parentId: $parentId, status: $status, uploadedSize: $uploadedSize, totalSize: $totalSize")
        observers.forEach { 
            it.onUploadStatusChanged(parentId, status, uploadedSize.coerceAtMost(totalSize), totalSize)
        }
    }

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
        observers.forEach { 
            it.onUploadSuccess(parentId, fileUrl, file, sourceLanguage, targetLanguage, isNeedTranslate, timestamp)
        }
    }
}
