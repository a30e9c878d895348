/*
 * Uploads pending transcription records to the server page by page and generates summaries with
 * to-do items for a transcription. Uploads start from start(), from a network reconnect, or from
 * requestUpload(parentId). Each of these schedules upload2Server. That method reads a page from
 * the DAO under a mutex, converts each record into per-sentence highlight offsets with
 * convertToUploadSentences, posts the page, stamps the upload time and then calls itself for the
 * next page. generateSummary runs on its own. It records a pending flag in summaryRequestMap,
 * fills the summary and to-do tables, and posts the outcome to summaryResultLiveData.
 */
package com.lormetia.translate.ui.dictionary.transcribe.summary

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.lormetia.account.UserInfo
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateTime
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatTimestamp
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.SummaryReq
import com.lormetia.translate.ui.dictionary.info.UploadSentence
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.history.history.ToDoListViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.AccountServiceProvider
import unnamed.Logger2
import unnamed.Md5Util
import androidx.lifecycle.MutableLiveData
import unnamed.NetworkStateListener
import unnamed.NetworkStateManager
import unnamed.ScopeContextProvider
import unnamed.ServiceLocator as ServiceRegistry
import unnamed.TranscribeHistoryDao
import java.util.concurrent.ConcurrentHashMap

/**
 * A single instance, obtained through getInstance(), holds the handler, coroutine scope, mutex and
 * maps that every caller shares.
 */
class UploadTranscribeDataManager : NetworkStateListener {

    companion object {
        private const val TAG = "UploadTranscribeDataManager"

        /**
         * Uses double-checked creation, so concurrent first callers still get one instance.
         */
        @JvmStatic
        fun getInstance(): UploadTranscribeDataManager {
            return instance ?: synchronized(this) {
                instance ?: UploadTranscribeDataManager().also { instance = it }
            }
        }

        private var instance: UploadTranscribeDataManager? = null
    }

    /**
     * Holds only the single key written by setStoredCount, so it behaves as one shared integer.
     */
    private val progressMap: MutableMap<String, Int> by lazy { ConcurrentHashMap() }
    /**
     * Maps a parentId to its summary stage: 1 once a summary request starts and 3 after a
     * successful result. generateSummary removes the entry when it finishes, so a key exists only
     * while that summary is in flight.
     */
    val summaryRequestMap: MutableMap<String, Int> by lazy { ConcurrentHashMap() }
    /**
     * Gets Failed or Success from generateSummary through postValue, so it can be written from IO
     * threads.
     */
    private val _summaryResultLiveData = MutableLiveData<SummaryViewModel.SummaryState>()
    val summaryResultLiveData: LiveData<SummaryViewModel.SummaryState> = _summaryResultLiveData
    private var isConnected: Boolean = false

    /**
     * Runs on the main looper. Upload triggers are posted here with delays, and removeCallbacks
     * clears a pending one first.
     */
    internal val handler = Handler(Looper.getMainLooper())
    internal val scope = CoroutineScope(ScopeContextProvider.provide())
    /**
     * Set for the duration of one generateSummary call and reset to an empty string in its finally
     * block.
     */
    var templateId: String = ""
        private set
    private val gson by lazy { Gson() }
    /**
     * Serialises this instance's page reads and updateUploadTime writes against the upload DAO.
     */
    private val mutex = Mutex()
    internal val accountService by lazy { ServiceRegistry.get(AccountService::class.java) }
    /**
     * Resolved on first use from the application's database. It stays null if the database is
     * unavailable, and the upload queries then yield null.
     */
    val uploadApi: TranscribeHistoryDao? by lazy {
        TranscribeManager.getDatabase(AppHolder.getInstance().getApplication()!!)?.transcribeHistoryDao()
    }

    /**
     * Logs uncaught exceptions from the launches it is passed to, such as requestRunnable's.
     */
    val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Logger2.error(TAG, "upload exception", throwable)
        }

    /**
     * Starts a full upload pass with timeStamp 0, which means the first page is queried from the
     * beginning.
     */
    internal val requestRunnable = object : Runnable {
        override fun run() {
            scope.launch(exceptionHandler) {
                requestUpload(timeStamp = 0L)
            }
        }
    }

    /**
     * Returns without uploading when there is no account service or no user info. The work runs on
     * Dispatchers.IO.
     */
    private suspend fun requestUpload(isLoadSummary: Boolean = false, timeStamp: Long, parentId: String? = null) {
        withContext(Dispatchers.IO) {
            val userInfo = accountService?.getUserInfo() ?: return@withContext
            upload2Server(userInfo, timeStamp, parentId)
        }
    }

    /**
     * Restricts the upload to records of the given parentId. Passing null uploads all of the
     * user's pending records.
     */
    fun requestUpload(parentId: String?) {
        scope.launch {
            requestUpload(true, 0, parentId)
        }
    }

    private fun removeSummaryRequest(parentId: String) {
        summaryRequestMap.remove(parentId)
    }

    private fun putSummaryRequest(parentId: String, i: Int) {
        summaryRequestMap[parentId] = i
    }

    /**
     * True only while a generateSummary call for this parentId is running, because its finally
     * block removes the key.
     */
    fun isSummaryPending(parentId: String): Boolean {
        Logger2.info(TAG, "summaryRequestMap: $summaryRequestMap , parentId: $parentId")
        return summaryRequestMap.containsKey(parentId)
    }

    // 分页上传，每批上传成功后从下一条 id 继续
    internal suspend fun upload2Server(userInfo: UserInfo, timeStamp: Long, parentId: String?): Boolean {
        // The outer catch covers the DAO query. The inner catch covers conversion and the network
        // call. Both rethrow CancellationException so scope cancellation is not logged as an
        // upload failure.
        try {
            Logger2.info(TAG, "upload2Server 开始从数据库中查询")
            // Each recursive call fetches at most this many records.
            val pageSize = 100
            // Chooses the query by parentId. A null parentId means all of the user's pending
            // records; otherwise only that parent's records are read.
            val list = mutex.withLock {
                if (parentId == null) {
                    uploadApi?.getPendingByUid(userInfo.uid, pageSize, timeStamp, 0)
                } else {
                    uploadApi?.getPendingByParentId(userInfo.uid, parentId, pageSize, timeStamp, 0)
                }
            }
            Logger2.info(TAG, "upload2Server准备上传size：${list?.size} startID:$timeStamp pageSize:$pageSize parentId:$parentId")

            // An empty or null page ends the recursion with true. This is the only path that
            // reports a fully drained queue.
            if (list.isNullOrEmpty()) {
                Logger2.info(TAG, "upload2Server数据没有数据需要上传了startID:$timeStamp parentId:$parentId")
                return true
            }

            val uploadTranscribeList = ArrayList<UploadSentence>()
            // Ends up as the time at which the last accepted record of the page was converted. It
            // falls back to the start time if no record qualifies.
            var uploadTime = System.currentTimeMillis()
            // Records for which isAfter517Version() is false are left out of the request but stay
            // in list.
            list.forEach {
                if (it.isAfter517Version()) {
                    uploadTranscribeList.addAll(convertToUploadSentences(it))
                    uploadTime = System.currentTimeMillis()
                }
            }
            try {
                // When no record in the page qualifies, the page is skipped without marking it
                // uploaded, and the next page starts after its last id. For example, a page ending
                // at id 240 continues with timeStamp 241.
                if (uploadTranscribeList.size == 0) {
                    Logger2.info(TAG, "没有符合版本的数据:${list.firstOrNull()?.version_name}")
                    val last = list.lastOrNull()
                    if (last == null) {
                        Logger2.warn(TAG, "没有需要上传的数据了:${uploadTranscribeList.size} startID:$timeStamp parentId：$parentId")
                        return true
                    }
                    val newStart = last.id + 1
                    Logger2.info(TAG, "等待下一批数据startID:$newStart parentId：$parentId")
                    delay(50)
                    return upload2Server(userInfo, newStart, parentId)
                }
                // Sends one request for all sentences of the page, with the user's uid and token.
                val response = DictRequestHelper.getApiService()
                    .uploadTranscribeData(uploadTranscribeList, userInfo.uid.toString(), userInfo.token)
                // A page counts as uploaded only if the code is 1000 and the result reports no
                // failed entries. Otherwise nothing is marked and the pass stops.
                if (response.code == 1000 && response.result?.fail.isNullOrEmpty()) {
                    // 处理成功的逻辑
                    val ids = list.map { it.id }.toList()
                    mutex.withLock {
                        uploadApi?.updateUploadTime(ids, uploadTime)
                    }
                    Logger2.info(TAG, "上传成功数据数据长度:${uploadTranscribeList.size} startID:$timeStamp parentId：$parentId")
                    val last = list.lastOrNull()
                    if (last == null) {
                        Logger2.warn(TAG, "没有需要上传的数据了 startID:$timeStamp parentId：$parentId")
                        return true
                    }
                    // Moves to the next page after the last id. For example, a page holding ids 5
                    // to 104 continues with 105, after a 400 ms pause.
                    val newStart = last.id + 1
                    Logger2.info(TAG, "等待下一批数据startID:$newStart parentId：$parentId")
                    delay(400)
                    return upload2Server(userInfo, newStart, parentId)
                }
                // 请求失败的逻辑
                Logger2.info(TAG, "上传失败code:${response.code} fail:${gson.toJson(response.result?.fail)}:startID:$timeStamp ${gson.toJson(uploadTranscribeList)}")
                // Returning false stops the recursion. The remaining pages wait for the next
                // trigger, such as a reconnect or a restart.
                return false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.error(TAG, "上传失败startID:$timeStamp parentId：$parentId", e)
                return false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error(TAG, "上传失败page upload2Server:$timeStamp parentId：$parentId", e)
            return false
        }
    }

    /** Started with the app: watches the network and uploads what is not uploaded yet. */
    fun start() = restartRequestLoop()

    // 添加一个函数来重启请求循环
    fun restartRequestLoop() {
        // The listener is registered 300 ms after the call.
        val that = this
        handler.postDelayed({ NetworkStateManager.getInstance().addListener(that) }, 300)
        // Resets the shared upload state read through managerStoredCount.
        setStoredCount(0)
        // Removing before posting leaves at most one queued requestRunnable, so repeated restarts
        // do not stack uploads.
        handler.removeCallbacks(requestRunnable)
        handler.postDelayed(requestRunnable, 300)
    }

    override fun onAirplaneModeChange(isOn: Boolean) {
    }

    /**
     * A reconnect re-schedules the upload after 500 ms. Several quick connect events therefore
     * collapse into one run. A disconnect only clears the flag and does not stop a running upload.
     */
    override fun onNetChange(isConnect: Boolean) {
        if (isConnect) {
            isConnected = true
            Logger2.info(TAG, "isConnected:$isConnected")
            handler.removeCallbacks(requestRunnable)
            handler.postDelayed(requestRunnable, 500)
        } else {
            isConnected = false
            Logger2.info(TAG, "isConnected:$isConnected")
        }
    }

    /** The upload state the helpers read and set: 0 idle, 1 running, 2 failed, 3 done. */
    internal var managerStoredCount: Int
        get() = getStoredCount()
        set(value) = setStoredCount(value)

    /**
     * Returns 0 until setStoredCount has been called.
     */
    private fun getStoredCount(): Int {
        return progressMap["UploadTranscribeDataManager"] ?: 0
    }

    private fun setStoredCount(count: Int) {
        progressMap["UploadTranscribeDataManager"] = count
    }

    /**
     * Runs entirely on Dispatchers.IO. The outcome comes back through summaryResultLiveData rather
     * than a return value. contentMixType decides whether content, parentId or both are sent.
     */
    fun generateSummary(
        contentMixType: Int,
        languageCode: String,
        content: String,
        contentType: Int,
        parentId: String,
        taskIds: String,
        date: Long,
        targetLanguageTaskModel: ToDoListViewModel?,
        id: Long?,
        templateId: String?,
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                // Makes isSummaryPending(parentId) true before any database or network work
                // starts.
                putSummaryRequest(parentId, 1)

                this@UploadTranscribeDataManager.templateId = templateId ?: "general"
                // The hash of the content is compared against the stored summary. Any change to
                // the text therefore forces a new request.
                val md5 = Md5Util.md5(content)
                // A stored summary with non-empty summary and title and a matching content hash
                // ends the call early. Only the success event is logged, and nothing is posted to
                // summaryResultLiveData.
                var summaryHistory = TranscribeManager.getSummaryHistoryDao()
                    ?.queryByParentId(parentId, contentType, languageCode)?.firstOrNull()
                // 存在缓存跳过请求
                if (summaryHistory != null &&
                    !TextUtils.isEmpty(summaryHistory.summary) &&
                    !TextUtils.isEmpty(summaryHistory.title) &&
                    TextUtils.equals(md5, summaryHistory.contentMD5) &&
                    !TextUtils.isEmpty(summaryHistory.title)
                ) {
                    AppHolder.getInstance().getApplication()?.let {
                        EventTracker.logEvent(it, "CO_transcribe_su_success")
                    }
                    return@launch
                }
                // Type 1 sends only the content, type 2 only the parentId, and any other value
                // sends both.
                val summaryReq = when (contentMixType) {
                    1 -> SummaryReq(languageCode, content, null, templateId, formatDateTime(date))
                    2 -> SummaryReq(languageCode, null, parentId, templateId, formatDateTime(date))
                    else -> SummaryReq(languageCode, content, parentId, templateId, formatDateTime(date))
                }
                val response = DictRequestHelper.getApiService().summary(summaryReq)
                // A code other than 1000, or an empty text or title, posts Failed. No tables are
                // written in that case.
                if (response.code != 1000 ||
                    TextUtils.isEmpty(response.result?.text) ||
                    TextUtils.isEmpty(response.result?.title)
                ) {
                    _summaryResultLiveData.postValue(SummaryViewModel.SummaryState.Failed)
                    return@launch
                }
                AppHolder.getInstance().getApplication()?.let {
                    EventTracker.logEvent(it, "CO_transcribe_su_success")
                }
                // An existing row for this parentId, contentType and language is reused, so its
                // fields are overwritten rather than duplicated.
                if (summaryHistory == null) {
                    summaryHistory = SummaryHistory(
                        parentId = parentId,
                        languageCode = languageCode,
                        contentType = contentType
                    )
                }
                // The posted Success state always carries this formatted title, even when the
                // stored title comes from the calendar event.
                val title = "${formatTimestamp(date, false)} ${response.result?.title}"
                val calendarEvent = TranscribeManager.getCalendarEventDao()?.queryByParentId(parentId)
                // 日历事件有标题时优先使用
                summaryHistory.title = if (!calendarEvent?.title.isNullOrEmpty()) calendarEvent?.title else title
                summaryHistory.summary = response.result?.text ?: ""
                summaryHistory.contentMD5 = md5
                summaryHistory.createTime = System.currentTimeMillis()
                summaryHistory.taskIds = taskIds
                // When gpt_flag is not true, nothing is stored. The title upload and the Success
                // post still happen.
                if (response.result?.gpt_flag != true) {
                    Logger2.debug(TAG, "gpt_flag: false, 无效summary，不入库")
                } else {
                    val insertResult = TranscribeManager.getSummaryHistoryDao()?.insert(summaryHistory)
                    Logger2.info(TAG, "r.result?.actions.isNullOrEmpty(): ${response.result?.actions.isNullOrEmpty()}")
                    AppHolder.getInstance().getApplication()?.let {
                        EventTracker.logEvent(it, "CO_trans_hist_action_success")
                    }
                    val toDoHistoryDao = TranscribeManager.getToDoHistoryDao()
                    // An empty parentId skips the lookup, so existing to-dos are never deleted for
                    // it.
                    val hasOldToDo = if (parentId.isEmpty()) {
                        false
                    } else {
                        (toDoHistoryDao?.getByParentId(parentId)?.size ?: 0) > 0
                    }
                    // 先清掉旧的 todo 再写入新的
                    if (hasOldToDo && toDoHistoryDao != null) {
                        toDoHistoryDao.deleteByParentId(parentId)
                    }
                    // An empty action list stores one blank placeholder to-do. A null action list
                    // stores nothing, because the else branch iterates over null.
                    if (response.result?.actions?.isEmpty() == true) {
                        Logger2.info(TAG, "无todo数据，添加空数据")
                        toDoHistoryDao?.insert(
                            ToDoHistory(
                                parentId = parentId,
                                type = 0,
                                languageCode = languageCode,
                                title = "",
                                content = "",
                                isCompleted = false,
                                contentMD5 = md5
                            )
                        )
                    } else {
                        // Each action becomes one to-do. The current user's uid is read again for
                        // every item.
                        response.result?.actions?.forEach { item ->
                            if (toDoHistoryDao != null) {
                                val uid = AccountServiceProvider.getAccountService()?.getUserInfo()?.uid
                                toDoHistoryDao.insert(
                                    ToDoHistory(
                                        parentId = parentId,
                                        type = 0,
                                        languageCode = languageCode,
                                        title = "",
                                        content = item.task,
                                        isCompleted = item.isDone(),
                                        contentMD5 = md5,
                                        createTime = item.getCreateTime(),
                                        updateTime = item.getUpdateTime(),
                                        uid = uid,
                                        serverId = item.id,
                                        parentTitle = item.getParentTitle()
                                    )
                                )
                            }
                        }
                    }
                    Logger2.warn(TAG, "generateSummary insertResult: $insertResult")
                }

                // Runs after every successful response, whether or not the summary was stored.
                UploadTitleManager.getInstance().requestUploadTitle(true)
                // Marks the summary as done just before Success is posted. The finally block
                // removes the entry afterwards.
                putSummaryRequest(parentId, 3)
                Logger2.warn(TAG, "_summaryResultLiveData 更新")
                _summaryResultLiveData.postValue(
                    SummaryViewModel.SummaryState.Success(content, title, response.result?.gpt_flag, parentId)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                _summaryResultLiveData.postValue(SummaryViewModel.SummaryState.Failed)
            } finally {
                this@UploadTranscribeDataManager.templateId = ""
                removeSummaryRequest(parentId)
            }
        }
    }

    /**
     * Reads a comma-separated list as pairs of start and end positions. Non-numeric parts are
     * dropped before pairing, and a trailing unpaired number is ignored. For example, "2,5,9"
     * gives only 2..5.
     */
    private fun parseHighlightList(highlight: String): List<LongRange> {
        if (highlight.isEmpty()) {
            return emptyList()
        }
        val ranges = ArrayList<LongRange>()
        val numbers = highlight.split(",").mapNotNull { it.trim().toLongOrNull() }
        // 每两个数字组成一个区间
        for (i in 0 until numbers.size step 2) {
            if (i + 1 < numbers.size) {
                ranges.add(LongRange(numbers[i], numbers[i + 1]))
            }
        }
        return ranges
    }

    /**
     * Malformed JSON is reported and treated as an empty list. The record then produces no
     * sentences if it is the target list.
     */
    private fun parsePlayIndexList(json: String): List<TransWorldPlayIndex> {
        if (json.isEmpty()) {
            return emptyList()
        }
        return try {
            gson.fromJson(json, Array<TransWorldPlayIndex>::class.java).toList()
        } catch (e: Exception) {
            Logger2.reportError(TAG, "parsePlayIndexList:$json", e)
            emptyList()
        }
    }

    // 将区间平移为相对句子起点的偏移
    private fun shiftRange(range: LongRange, offset: Long): LongRange {
        return LongRange(range.first - offset, range.last - offset)
    }

    // 求句子区间与各高亮区间的交集
    private fun intersectRanges(range: LongRange, ranges: List<LongRange>): List<LongRange> {
        // The set-based intersect keeps the positions in order, so first() and last() give the
        // overlap's bounds. For example, sentence 10..20 against highlight 15..30 gives 15..20.
        val result = ArrayList<LongRange>()
        for (other in ranges) {
            val intersect = range.intersect(other)
            if (intersect.isNotEmpty()) {
                // Overlaps of a single position, such as 20..20, are discarded.
                if (intersect.last() > intersect.first()) {
                    result.add(LongRange(intersect.first(), intersect.last()))
                }
            }
        }
        return result
    }

    /**
     * Flattens the ranges back into the pair format. For example, 5..10 and 12..14 become
     * "5,10,12,14".
     */
    private fun rangesToString(ranges: List<LongRange>): String {
        return ranges.joinToString(",") { "${it.first},${it.last}" }
    }

    /**
     * Produces one UploadSentence per target play index. Highlights are expressed relative to each
     * sentence's own start. For example, highlight 15..20 in a sentence starting at 10 becomes
     * "5,10".
     */
    fun convertToUploadSentences(history: TranscribeHistory): List<UploadSentence> {
        val result = ArrayList<UploadSentence>()
        val sourcePlayIndexList = parsePlayIndexList(history.sourceWorldPlayIndexList)
        val sourceHighlights = parseHighlightList(history.sourceTextHighlightList)
        val targetPlayIndexList = parsePlayIndexList(history.targetWorldPlayIndexList)
        val targetHighlights = parseHighlightList(history.targetTextHighlightList)
        // If several source entries share an id, the last one wins.
        val sourceIndexMap = sourcePlayIndexList.associateBy { it.id }
        Logger2.info(TAG, "convertTranscribeHistory2UploadTranscribe:${gson.toJson(history)}")
        for (targetIndex in targetPlayIndexList) {
            val sourceIndex = sourceIndexMap[targetIndex.id]
            // A target sentence without a matching source id gets an empty text_highlight.
            val sourceRanges = if (sourceIndex != null) {
                intersectRanges(LongRange(sourceIndex.startIndex, sourceIndex.endIndex), sourceHighlights)
                    .map { shiftRange(it, sourceIndex.startIndex) }
            } else {
                emptyList()
            }
            val targetRanges = intersectRanges(LongRange(targetIndex.startIndex, targetIndex.endIndex), targetHighlights)
                .map { shiftRange(it, targetIndex.startIndex) }
            val sentence = UploadSentence()
            sentence.parent_id = history.parentId
            sentence.task_id = history.taskId
            sentence.sentence_id = targetIndex.id
            // The source-side offsets go into text_highlight, and the target-side offsets go into
            // result_highlight.
            sentence.text_highlight = rangesToString(sourceRanges)
            sentence.result_highlight = rangesToString(targetRanges)
            result.add(sentence)
        }
        Logger2.info(TAG, "convertTranscribeHistory2UploadTranscribe 解析后的列表:${gson.toJson(result)}")
        return result
    }

}
