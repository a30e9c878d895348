/*
 * Tracks the state of each file transcription task, keyed by parentId, and broadcasts and stores
 * every change. As an UploadObserver it turns upload callbacks into Uploading, Loading or Paused
 * states. It also takes transcription results through failTranscription and completeTranscription.
 * Each parentId gets its own MutableStateFlow. updateState sets that value at once, then emits a
 * TranscriptionUpdate and writes a TranscriptionJobEntity built from the cached job details, one
 * block at a time. initialize registers the observer and restores saved jobs, mapping stored state
 * names back to states, and analytics events are tracked along the way.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools

import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.fileAsr.FileAsrManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.upload.FileUploadManager
import java.io.File
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.FileMd5
import unnamed.Logger
import unnamed.TranscriptionJobDetails
import unnamed.TranscriptionJobEntity
import unnamed.TranscriptionUpdate
import unnamed.UploadObserver

private val TAG = "FileTranscriptionStatusManager"

/**
 * 状态管理工具类
 */
object FileTranscriptionStatusManager : UploadObserver {

    /**
     * Set by the first initialize call, so any later call only logs and returns.
     */
    private var initialized = false

    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Single-thread dispatcher for updateState's emit-and-persist blocks, so their work runs on
     * one thread in launch order.
     */
    private val persistDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * While emit is suspended, the single thread could start the next block; holding this mutex
     * keeps each emit-and-insert pair together and in order.
     */
    private val persistLock = Mutex()
    /**
     * One flow per parentId, created lazily in the Idle state by getOrCreateStateFlow and dropped
     * by removeJob.
     */
    private val stateFlows = ConcurrentHashMap<String, MutableStateFlow<TranscriptionState>>()
    /**
     * Returned for a null parentId; it stays Idle because updateState ignores null ids.
     */
    private val defaultState = MutableStateFlow<TranscriptionState>(TranscriptionState.Idle)
    /**
     * Filled by onSuccess and by the restore in initialize; updateState reads it to build the
     * persisted entity.
     */
    private val jobDetails = ConcurrentHashMap<String, TranscriptionJobDetails>()

    // 使用 SharedFlow 发送状态更新事件
    private val _updates = MutableSharedFlow<TranscriptionUpdate>()
    /**
     * The backing MutableSharedFlow has no replay and no buffer, so emit waits until every current
     * collector takes the update, and updates sent while nobody collects are lost.
     */
    val updates: Flow<TranscriptionUpdate> = _updates

    // The upload action the user took last ("pause"): a failure that a task reports while it is
    // being paused then leaves the user's pause in place.
    @Volatile
    private var lastAction: String? = null

    /**
     * Only the value "pause" is checked, in onFailed; any other string just clears that check.
     */
    fun updateAction(action: String) {
        lastAction = action
    }

    /**
     * Moves only failures whose reason is TRANSCRIPTION_TIME_LIMIT to Cancelled; other states are
     * left alone, and each change is persisted through updateState.
     */
    fun resetTimeLimitFailures() {
        stateFlows.forEach { (parentId, stateFlow) ->
            stateFlow.value.let { state ->
                if (state is TranscriptionState.TranscriptionFailed && state.reason == FailureReason.TRANSCRIPTION_TIME_LIMIT) {
                    updateState(parentId, TranscriptionState.Cancelled)
                }
            }
        }
    }

    /**
     * Progress only applies from Idle or Uploading, so a late callback cannot undo Paused, Loading
     * or a finished state. An unknown id first gets an Idle flow, so its first progress event
     * starts Uploading.
     */
    internal fun updateProgress(parentId: String?, uploaded: Long, total: Long) {
        if (parentId == null) return
        val state = getOrCreateStateFlow(parentId).value
        if (state is TranscriptionState.Uploading || state is TranscriptionState.Idle) {
            updateState(parentId, TranscriptionState.Uploading(uploaded, total))
        }
    }

    /**
     * Loading covers the gap between a finished upload and the transcription result.
     */
    internal fun markUploadSuccess(parentId: String?) {
        updateState(parentId, TranscriptionState.Loading)
    }

    override fun onFailed(parentId: String, error: String, code: Int?) {
        Logger.e(TAG, "onFailed - parentId: $parentId, error: $error, code: $code")
        // A failure that arrives after the user paused keeps the existing Paused state and its
        // reason, for example USER_PAUSE set by status 0.
        if (lastAction == "pause" && getState(parentId) is TranscriptionState.Paused) return
        // A null application makes this check false, so the failure is recorded as POOR_NETWORK.
        if (AppState.instance.application?.isNetworkAvailable() == true) {
            failWithReason(parentId, FailureReason.UNKNOWN_ERROR)
        } else {
            failWithReason(parentId, FailureReason.POOR_NETWORK)
        }
    }

    override fun onSuccess(
        parentId: String,
        fileUrl: String,
        file: File,
        sourceLanguage: String,
        targetLanguage: String,
        needTranslate: Boolean,
        size: Long
    ) {
        Logger.i(TAG, "onSuccess - parentId: $parentId, fileUrl: $fileUrl")
        AppState.instance.application?.let { application ->
            EventTracker.track(
                application, "CO_trans_import_upload_success"
            )
        }
        // If no digest can be computed, an empty string is stored and sent instead.
        val md5 = FileMd5.md5(file) ?: ""
        val jobDetails = TranscriptionJobDetails(
            parentId,
            fileUrl,
            file,
            md5,
            sourceLanguage,
            targetLanguage,
            needTranslate
        )
        // The details are stored before the state changes, so the persist block launched by
        // updateState finds them and writes a full row, not the placeholder one.
        this.jobDetails[parentId] = jobDetails
        markUploadSuccess(parentId)

        // The target language is sent as an empty string when no translation is wanted, and the
        // size argument is passed as timestamp.
        FileAsrManager.startTranscriptionTask(
            url = fileUrl,
            fileName = file.name,
            fileSize = file.length(),
            fileMd5 = md5,
            from = sourceLanguage,
            to = if (needTranslate) targetLanguage else "",
            parentId = parentId,
            timestamp = size
        )
    }

    override fun onProgress(parentId: String, progress: Int, uploaded: Long, total: Long) {
        Logger.i(
            TAG,
            "onProgress - parentId: $parentId, progress: $progress%, uploaded: $uploaded/$total totalSize：$total"
        )
        updateProgress(parentId, uploaded, total)
    }

    override fun onStatusChanged(parentId: String, status: Int, uploaded: Long, total: Long) {
        Logger.i(
            TAG,
            "onStatusChanged - parentId: $parentId, status: $status, uploaded: $uploaded/$total  totalSize：$total"
        )
        // Status 1 or 2 sets Uploading even when the task is Paused, unlike updateProgress. Status
        // 4 fails by network check, 0 pauses with USER_PAUSE, and any other value is ignored.
        when (status) {
            1 -> {
                updateState(parentId, TranscriptionState.Uploading(uploaded, total))
            }

            2 -> {
                updateState(parentId, TranscriptionState.Uploading(uploaded, total))
            }

            4 -> {
                if (AppState.instance.application?.isNetworkAvailable() == true) {
                    failWithReason(parentId, FailureReason.UNKNOWN_ERROR)
                } else {
                    failWithReason(parentId, FailureReason.POOR_NETWORK)
                }
            }

            0 -> {
                failWithReason(parentId, FailureReason.USER_PAUSE)
            }
        }
    }

    /**
     * Tracks at most one event: the non-local return ends the whole function at the first
     * Uploading task, however many there are.
     */
    internal fun reportLogoutFailure() {
        stateFlows.forEach { (_, stateFlow) ->
            if (stateFlow.value is TranscriptionState.Uploading) {
                AppState.instance.application?.let { application ->
                    EventTracker.track(
                        application, "CO_trans_import_upload_fail", mapOf("reason" to "logout")
                    )
                }
                return
            }
        }
    }

    internal fun reportUploadFailure(reasonStr: String) {
        AppState.instance.application?.let { application ->
            EventTracker.track(
                application, "CO_trans_import_upload_fail", mapOf("reason" to reasonStr)
            )
        }
    }

    /**
     * Reasons are checked in order: timeout exceptions give "timeout", then a network reported as
     * unavailable gives "network", else reasonStr. A null application skips the network branch and
     * reports reasonStr.
     */
    internal fun reportUploadError(reasonStr: String, e: Exception?) {
        if (e is SocketTimeoutException || e is TimeoutException) {
            AppState.instance.application?.let { application ->
                EventTracker.track(
                    application, "CO_trans_import_upload_fail", mapOf("reason" to "timeout")
                )
            }
        } else if (AppState.instance.application?.isNetworkAvailable() == false) {
            AppState.instance.application?.let { application ->
                EventTracker.track(
                    application, "CO_trans_import_upload_fail", mapOf("reason" to "network")
                )
            }
        } else {
            AppState.instance.application?.let { application ->
                EventTracker.track(
                    application, "CO_trans_import_upload_fail", mapOf("reason" to reasonStr)
                )
            }
        }
    }

    /**
     * Gives the enum name that updateState persists and that initialize turns back with valueOf. A
     * TranscriptionFailed with no reason gives null.
     */
    fun getStateReason(state: TranscriptionState?): String? {
        return when (state) {
            is TranscriptionState.TranscriptionFailed -> {
                state.reason?.name
            }

            is TranscriptionState.Paused -> {
                state.reason.name
            }

            else -> {
                null
            }
        }
    }

    /**
     * 获取指定 parentId 的当前状态
     */
    fun getState(parentId: String?): TranscriptionState? {
        // Unlike getOrCreateStateFlow, this never creates a flow, so ids that were never updated
        // return null.
        return if (parentId == null) null else stateFlows[parentId]?.value
    }

    /**
     * 获取或创建指定 parentId 的 StateFlow
     */
    private fun getOrCreateStateFlow(parentId: String?): StateFlow<TranscriptionState> {
        if (parentId == null) return defaultState
        // computeIfAbsent is atomic, so concurrent callers for one id share a single flow.
        return stateFlows.computeIfAbsent(parentId) { MutableStateFlow<TranscriptionState>(TranscriptionState.Idle) }
    }

    /**
     * 根据 parentId 获取任务相关信息
     */
    fun findJobDetails(parentId: String): TranscriptionJobDetails? {
        return jobDetails[parentId]
    }

    fun initialize() {
        if (initialized) {
            Logger.i(TAG, "已经初始化过了")
            return
        }
        initialized = true

        FileUploadManager.getInstance().initialize()
        FileUploadManager.getInstance().addObserver(this)

        // 2. 从 TranscribeManager 获取所有任务记录
        scope.launch {
            // Restoring runs later on the IO scope, so getState may still return null for saved
            // jobs just after initialize returns. No settings or no jobs means nothing is
            // restored.
            val allTasks = TranscribeManager.getTranscribeSetting()?.getAllJobs() ?: return@launch

            for (taskInfo in allTasks) {
                // 3. 恢复任务详细信息
                val taskDetails = TranscriptionJobDetails(
                    parentId = taskInfo.parentId,
                    fileUrl = taskInfo.fileUrl ?: "",
                    file = File(taskInfo.filePath),
                    fileMd5 = taskInfo.fileMd5,
                    sourceLanguage = taskInfo.sourceLanguage,
                    targetLanguage = taskInfo.targetLanguage,
                    needTranslate = taskInfo.needTranslate,
                    jobNumber = taskInfo.jobNumber
                )
                // Details go in before updateState, so re-persisting the restored state writes the
                // full row.
                jobDetails[taskInfo.parentId] = taskDetails

                // 4. 恢复任务状态
                val state = when (taskInfo.state) {
                    "Uploading" -> TranscriptionState.Paused(FailureReason.USER_PAUSE)
                    "TranscribingContinue" -> TranscriptionState.Cancelled
                    "Transcribing" -> TranscriptionState.TranscriptionFailed(FailureReason.TRANSCRIPTION_FAILURE)
                    "TranscriptionFailed" -> {
                        // valueOf throws on an unknown name, which falls back to
                        // TRANSCRIPTION_FAILURE; a null stored reason gives
                        // TranscriptionFailed(null) without throwing.
                        try {
                            TranscriptionState.TranscriptionFailed(
                                taskInfo.failureReason?.let { FailureReason.valueOf(it) }
                            )
                        } catch (e: Exception) {
                            TranscriptionState.TranscriptionFailed(FailureReason.TRANSCRIPTION_FAILURE)
                        }
                    }

                    "Success" -> TranscriptionState.Success("")
                    "Paused" -> {
                        // A null stored reason becomes USER_PAUSE, and an unknown name falls back
                        // to the same value.
                        try {
                            TranscriptionState.Paused(
                                taskInfo.failureReason?.let { FailureReason.valueOf(it) }
                                    ?: FailureReason.USER_PAUSE
                            )
                        } catch (e: Exception) {
                            TranscriptionState.Paused(FailureReason.USER_PAUSE)
                        }

                    }
                    "NotStarted" -> TranscriptionState.Idle
                    else -> TranscriptionState.Idle
                }

                // 5. 更新状态流
                updateState(taskInfo.parentId, state)
            }
        }
    }

    /**
     * 处理任务失败
     */
    private fun failWithReason(
        parentId: String?,
        reason: FailureReason,
    ) {
        // Upload-side failures are recorded as Paused with their reason; failTranscription records
        // TranscriptionFailed instead.
        updateState(parentId, TranscriptionState.Paused(reason))
    }

    /**
     * 移除指定 parentId 的任务
     */
    fun removeJob(parentId: String?) {
        // Only in-memory entries are cleared. A block already queued by updateState for this id
        // still writes its row, and collectors holding the old flow see no later changes.
        if (parentId == null) return
        stateFlows.remove(parentId)
        jobDetails.remove(parentId)
    }

    fun failTranscription(
        parentId: String?,
        reason: FailureReason,
        reasonStr: String
    ) {
        // Only a network reported as unavailable gives "network"; a null application reports
        // reasonStr.
        if (AppState.instance.application?.isNetworkAvailable() == false) {
            AppState.instance.application?.let { application ->
                EventTracker.track(
                    application, "CO_trans_import_transcribe_fail", mapOf("reason" to "network")
                )
            }
        } else {
            AppState.instance.application?.let { application ->
                EventTracker.track(
                    application, "CO_trans_import_transcribe_fail", mapOf("reason" to reasonStr)
                )
            }
        }
        // The event is tracked first, then the state is set and persisted.
        updateState(parentId, TranscriptionState.TranscriptionFailed(reason))
    }


    /**
     * 处理任务完成
     */
    fun completeTranscription(
        parentId: String?,
        result: String?
    ) {
        // A null result is stored as Success(null).
        AppState.instance.application?.let { application ->
            EventTracker.track(
                application, "CO_trans_import_transcribe_success"
            )
        }
        // 更新状态为成功
        updateState(parentId, TranscriptionState.Success(result))

    }

    /**
     * 更新状态并发送事件
     */
    fun updateState(parentId: String?, newState: TranscriptionState) {
        // A null id is dropped: no flow, no event, no stored row.
        if (parentId == null) return
        // 更新状态
        getOrCreateStateFlow(parentId)
        // getOrCreateStateFlow on the line above makes sure this lookup finds a flow, so the write
        // is never skipped.
        stateFlows[parentId]?.value = newState
        // Emission and persistence run on the IO scope after the in-memory value is set, so
        // collectors and storage may see rapid updates after getState() already returns the newest
        // one; launches run one at a time in call order.
        scope.launch(persistDispatcher) { persistLock.withLock {
            // emit can wait for slow collectors while the lock is held, which delays every later
            // update's persist.
            _updates.emit(TranscriptionUpdate(parentId, newState))

            // 在更新时持久化状态
            val taskInfo = jobDetails[parentId]
            Logger.i(TAG, "updateState:$parentId newState:$newState jobDetails:$taskInfo")
            // For example Paused(POOR_NETWORK) is stored as state "Paused" with failureReason
            // "POOR_NETWORK", which initialize maps back to the same state.
            val stateName = newState::class.java.simpleName
            val failureReason = getStateReason(newState)

            // Without cached details a placeholder row is written with empty strings and
            // needTranslate true; restoring it gives File("") and an empty URL.
            if (taskInfo != null) {
                val taskEntity = TranscriptionJobEntity(
                    parentId = parentId,
                    fileUrl = taskInfo.fileUrl,
                    filePath = taskInfo.file.absolutePath,
                    fileMd5 = taskInfo.fileMd5,
                    sourceLanguage = taskInfo.sourceLanguage,
                    targetLanguage = taskInfo.targetLanguage,
                    needTranslate = taskInfo.needTranslate,
                    jobNumber = taskInfo.jobNumber,
                    state = stateName,
                    failureReason = failureReason
                )
                TranscribeManager.getTranscribeSetting()?.insert(taskEntity)
            } else {
                val taskEntity = TranscriptionJobEntity(
                    parentId = parentId,
                    fileUrl = "",
                    filePath = "",
                    fileMd5 = "",
                    sourceLanguage = "",
                    targetLanguage = "",
                    needTranslate = true,
                    jobNumber = "",
                    state = stateName,
                    failureReason = failureReason
                )
                TranscribeManager.getTranscribeSetting()?.insert(taskEntity)

            }
        } }

    }

}
