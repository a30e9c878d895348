package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateMinute
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.startOfDay
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.ToDoItem
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.history.history.ToDoListViewModel.ToDoListState.ToDoListFailed
import com.lormetia.translate.ui.dictionary.transcribe.history.history.ToDoListViewModel.ToDoListState.ToDoListLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.AccountManager
import unnamed.AccountService
import unnamed.ConverseHistoryDao
import unnamed.Logger
import unnamed.Md5Util
import unnamed.ServiceLocator
import unnamed.SupportedLanguages
import unnamed.TodoHistoryDao
import unnamed.SummaryHistoryDao

class ToDoListViewModel : ViewModel() {

    var currentState: ToDoListState? = null
    private val tag = "ToDoListViewModel"
    /**
     * Read once when the instance is built. getAllListFromDb uses it only to look up summary
     * titles by parent id.
     */
    private val transcribeHistory: SummaryHistoryDao? = TranscribeManager.transcribeHistory
    private val mutableStateLiveData = MutableLiveData<ToDoListState>()
    val stateLiveData: LiveData<ToDoListState> = mutableStateLiveData

    /** The last published state. */
    val state: ToDoListState? get() = currentState

    /**
     * Returns the same LiveData object as stateLiveData.
     */
    fun toDoListState(): LiveData<ToDoListState> = stateLiveData
    private val mutableCount = MutableLiveData<Int>()
    val countLiveData: LiveData<Int> = mutableCount

    /**
     * Resolved again on every call, so it reflects whatever TranscribeManager holds at that
     * moment.
     */
    private fun getConverseDao(): ConverseHistoryDao? {
        return TranscribeManager.transcribeState
    }

    /**
     * Looked up through the application context on every call. When it returns null, each DAO call
     * in this class is skipped through the safe calls.
     */
    private fun getTodoDao(): TodoHistoryDao? {
        val context = AppHolder.getInstance().getApplication()
        return TranscribeManager.getInterstitial(context)?.settings
    }

    /**
     * Resolved on first use. addToListIfNotExits uses it to stamp new rows with the current uid.
     */
    private val accountService: AccountService? by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    /**
     * These fields are process-wide and outlive any single instance. loading stops two
     * loadToDoList runs from overlapping across instances, and loaded together with
     * afterLoginLoadSuccess decides whether the server sync is skipped.
     */
    companion object {
        var loading = false
        var loaded = false
        /**
         * Written by loadToDoList after a successful sync.
         */
        var lastLoadTime = 0L

        /**
         * In-memory copy of the persisted preference. It is changed only through
         * setAfterLoginLoadSuccess, so memory and storage stay equal.
         */
        private var afterLoginLoadSuccess = false

        /**
         * Let code outside the instance reach its DAO and log tag.
         */
        internal fun todoHistoryDaoOf(model: ToDoListViewModel): TodoHistoryDao? = model.getTodoDao()

        internal fun logTagOf(model: ToDoListViewModel): String = model.tag

        /**
         * Reads the stored flag, which defaults to false, and passes it through the setter. The
         * value is therefore also written back to storage.
         */
        suspend fun initAfterLoginLoadTodoListSuccessFlag() {
            setAfterLoginLoadSuccess(
                HiSPUtil.getBooleanSuspend(
                    "key_sp_after_login_load_todo_list_success", false
                )
            )
            Logger.d("ToDoListViewModel", "afterLoginLoadTodoListSuccess:" + afterLoginLoadSuccess)
        }

        /**
         * Writes the preference first and then the in-memory field.
         */
        private fun setAfterLoginLoadSuccess(success: Boolean) {
            HiSPUtil.putBoolean(
                "key_sp_after_login_load_todo_list_success",
                success
            )
            afterLoginLoadSuccess = success
        }
    }

    /**
     * A null uid becomes 0. The filter in getAllListFromDb keeps uid-0 rows for any user.
     */
    private fun uidOrZero(uid: Long?) = uid ?: 0L

    fun clear() {
        this.onCleared()
    }

    /**
     * Only the part before the first hyphen is checked, so "en-US" is tested as "en". split always
     * returns at least one element, so the elvis fallback is never reached. A null language stays
     * null, and a null supported list means the language is not supported.
     */
    private fun isToDoSupported(targetLan: String?): Boolean {
        var fixTargetLan = targetLan
        targetLan?.let {
            fixTargetLan = it.split("-").firstOrNull() ?: it
        }
        val supportLanguages =
            SupportedLanguages.getSupportedLanguages(12)
        val isSupport = supportLanguages?.contains(fixTargetLan) ?: false
        Logger.i(
            tag,
            "isSupportToDoShow,targetLan: $targetLan ,是否支持：$isSupport supportList:$supportLanguages fixTargetLan:$fixTargetLan"
        )
        return isSupport
    }

    /**
     * Merges server items into the rows of one parent, matching them by serverId. For an existing
     * row, the done flag comes from whichever side has the newer updateTime. The task text always
     * comes from the server item. One MD5 of the whole content argument is stored on every row
     * that is touched.
     */
    suspend fun addToListIfNotExits(
        parentId: String,
        targetLan: String?,
        content: String,
        todoList: List<ToDoItem>
    ) {
        if (!isToDoSupported(targetLan)) return

        // With no DAO the map is empty, so every item takes the insert branch, and that insert is
        // also skipped.
        val existing = getTodoDao()?.getByParentId(parentId) ?: emptyList()
        val existingMap = existing.associateBy { it.serverId }
        val md5 = Md5Util.md5(content)

        todoList.forEach { item ->
            val local = existingMap[item.id]
            if (local != null) {
                val itemUpdateTime = local.updateTime
                val remoteUpdateTime = item.getUpdateTime()

                // Example: local updateTime 100 and not done, remote 200 and done, gives isDone
                // true and updateTime 200. With remote 50 instead, the local flag is kept and
                // updateTime stays 100.
                val isDone = if (remoteUpdateTime > itemUpdateTime) {
                    item.isDone()
                } else {
                    local.isCompleted
                }

                // The row is written only when the done flag or the text actually changes. A newer
                // timestamp alone causes no write.
                val shouldUpdate = local.isCompleted != isDone || local.content != item.task
                if (shouldUpdate) {
                    val updated = local.copy(
                        content = item.task,
                        isCompleted = isDone,
                        contentMD5 = md5,
                        updateTime = if (remoteUpdateTime > itemUpdateTime) remoteUpdateTime else itemUpdateTime
                    )
                    getTodoDao()?.update(updated)
                }
            } else {
                // New rows take the uid of the current account. When no one is logged in, that uid
                // is null.
                getTodoDao()?.insert(
                    ToDoHistory(
                        parentId = parentId,
                        type = 0,
                        languageCode = targetLan,
                        title = "",
                        content = item.task,
                        contentMD5 = md5,
                        createTime = item.getCreateTime(),
                        updateTime = item.getUpdateTime(),
                        isCompleted = item.isDone(),
                        uid = accountService?.getUserInfo()?.uid,
                        serverId = item.id,
                        parentTitle = item.getParentTitle(),
                    )
                )
            }
        }
    }

    /**
     * Inserts a placeholder row with empty content, keyed by the MD5 of the source content. If a
     * row with the same parent and MD5 already exists, nothing is inserted, so repeated calls add
     * one row at most.
     */
    suspend fun addEmpty(parentId: String, targetLan: String?, content: String) {
        val md5 = Md5Util.md5(content)
        val list = getTodoDao()?.getByParentIdAndContentMd5(parentId, md5)
        // 如果表中已经有对应的记录，则不需要再添加
        if (!list.isNullOrEmpty()) {
            Logger.d(tag, "addEmpty 已经存在不用添加")
            return
        }
        getTodoDao()?.insert(
            ToDoHistory(
                parentId = parentId,
                type = 0,
                languageCode = targetLan,
                title = "",
                content = "",
                isCompleted = false,
                contentMD5 = md5,
            )
        )
    }

    /**
     * Suspends until the launched query resumes it. It returns true for an unsupported language or
     * empty content (without posting any state), for a cache hit, and for a miss outside DB-only
     * mode. It returns false only for a DB-only miss or an exception.
     */
    suspend fun generateToDoList(
        type: Int,
        parentId: String,
        content: String?,
        targetLan: String?,
        uid: Long?,
        onlySearchInDb: Boolean? = false
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            if (!isToDoSupported(targetLan) || content.isNullOrEmpty()) {
                Logger.d(tag, "generateToDoList , language: $targetLan  , 不支持todo功能")
                continuation.resume(true)
                return@suspendCancellableCoroutine
            }

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    Logger.d(tag, "generateToDoList ,parentId: $parentId, targetLan: $targetLan")

                    // 从 DB 中查询
                    val searchResult = getTodoDao()?.getByParentId(parentId)
                    Logger.d(tag, "searchResult: $searchResult}")

                    // An empty parentId counts as no cache, even if the DAO returned rows for it.
                    val hasCache = parentId.isNotEmpty() &&
                            (searchResult?.size ?: 0) > 0

                    // 仅查询DB模式未命中直接result false
                    if (onlySearchInDb == true && !hasCache) {
                        currentState = null
                        continuation.resume(false)
                        return@launch
                    }

                    if (hasCache) {
                        Logger.d(tag, "showCache ,result: $searchResult}")
                        // A single row with empty content is the placeholder from addEmpty. It is
                        // published as an empty loaded list instead of as one blank item.
                        if (searchResult != null && searchResult.size == 1 && searchResult[0].content.isNullOrEmpty()) {
                            val list = searchResult.toMutableList()
                            list.clear()
                            mutableStateLiveData.postValue(ToDoListLoaded(list))
                            currentState = ToDoListLoaded(list)
                            continuation.resume(true)
                            return@launch
                        }

                        mutableStateLiveData.postValue(ToDoListLoaded(searchResult!!))
                        currentState = ToDoListLoaded(searchResult)
                        continuation.resume(true)
                        return@launch
                    }

                    // On a miss outside DB-only mode, an empty loaded list is published and the
                    // call still reports true.
                    val emptyList = ArrayList<ToDoHistory>()
                    mutableStateLiveData.postValue(ToDoListLoaded(emptyList))
                    currentState = ToDoListLoaded(emptyList)
                    continuation.resume(true)
                    return@launch
                } catch (exception: Exception) {
                    // The continuation may already have been resumed before the exception, and
                    // resuming it twice would throw. Only a still-pending continuation is resumed
                    // with false.
                    if (!continuation.isCancelled && continuation.isActive && !continuation.isCompleted) {
                        continuation.resume(false)
                    }

                    mutableStateLiveData.postValue(ToDoListFailed)
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * A plain flag, set on the calling thread and cleared on the IO thread. A call made while a
     * read is running is dropped rather than queued, and that includes the refresh that
     * loadToDoList makes after a sync.
     */
    var dbLoading = false
    fun getAllListFromDb() {
        if (dbLoading) return
        dbLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only incomplete rows are read, so completed to-dos never appear in this list.
                val queryList = getTodoDao()?.getIncompleteTodos()?.toMutableList()
                val result = ArrayList<ToDoHistory>()
                Logger.d(
                    tag, "getAllListFromDb queryList size: ${queryList?.size} " +
                            "converseDao: ${getConverseDao()}"
                )
                queryList?.let { origin ->
                    for (todo in origin) {
                        // Missing parent ids fall back to "-1" for the conversation lookup and ""
                        // for the summary lookup.
                        val converseInfo = getConverseDao()?.getByParentId(todo.parentId ?: "-1")
                        val transcribeInfo = transcribeHistory?.queryByParentId(todo.parentId ?: "")?.firstOrNull()

                        val createTime = converseInfo?.millis
                        // Title priority: summary userTitle, then summary title, then conversation
                        // title, then the conversation time formatted to the minute, and otherwise
                        // "". Example: with no summary and an untitled conversation that has
                        // millis, the formatted time is used.
                        val summaryTitle =
                            when {
                                !TextUtils.isEmpty(transcribeInfo?.userTitle) -> transcribeInfo?.userTitle ?: ""
                                !TextUtils.isEmpty(transcribeInfo?.title) -> transcribeInfo?.title ?: ""
                                else -> ""
                            }.let { defTitle ->
                                if (TextUtils.isEmpty(defTitle) && !TextUtils.isEmpty(converseInfo?.title))
                                    converseInfo?.title ?: ""
                                else defTitle
                            }.let { defTitle ->
                                if (TextUtils.isEmpty(defTitle)) {
                                    if (createTime != null) {
                                        createTime.formatDateMinute() ?: ""
                                    } else ""
                                }
                                else defTitle
                            }


                        // These values are set only on the objects in memory and are not written
                        // back to the database.
                        converseInfo?.summaryTitle = summaryTitle
                        todo.converseInfo = converseInfo

                        // Rows without a uid inherit the conversation's uid before filtering, so
                        // they can be dropped for another user.
                        if (todo.uid == null && converseInfo != null) {
                            todo.uid = converseInfo.uid
                        }
                    }

                    // 过滤 uid，如果 uid 为空或者与新UID相等
                    val filterList = ArrayList<ToDoHistory>()
                    // Keeps rows whose uid is null or 0, and rows owned by the logged-in user.
                    // With no user logged in, only uid-0 rows survive.
                    for (todo in origin) {
                        val uid = uidOrZero(todo.uid)
                        Logger.d(
                            tag, "filter: " +
                                    "uid: $uid"
                        )
                        if (uid == 0L) {
                            filterList.add(todo)
                            continue
                        }
                        val accountService = AccountManager.getAccountService()
                        accountService?.getUserInfo()?.let {
                            if (uid == it.uid) {
                                filterList.add(todo)
                            }
                        }
                    }

                    // 按 createTime 分组
                    val groupedMap = mutableMapOf<Long, MutableList<ToDoHistory>>()
                    // mutableMapOf keeps insertion order, so day groups follow the order in which
                    // each day first appears in the DAO result. They are not sorted by date.
                    for (todo in filterList) {
                        val key = todo.createTime.startOfDay()
                        groupedMap.getOrPut(key) { mutableListOf() }.add(todo)
                    }

                    // 添加分组标题
                    for ((title, list) in groupedMap) {
                        if (list.isNotEmpty()) {
                            // Marker row that goes before each day's items, with id -2, type 90,
                            // and the start of that day as createTime.
                            val titleBean = ToDoHistory(
                                id = -2L,
                                type = 90,
                                createTime = title
                            )
                            result.add(titleBean)
                            result.addAll(list)
                        }
                    }
                }

                Logger.d(tag, "result: $result")

                val state = if (result.isEmpty()) {
                    ToDoListFailed
                } else {
                    ToDoListLoaded(result)
                }
                currentState = state
                mutableStateLiveData.postValue(state)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.w(tag, "getAllListFromDb error: ${e.message}")
                val state = ToDoListFailed
                mutableStateLiveData.postValue(state)
            } finally {
                dbLoading = false
            }
        }
    }

    fun getToDoListCount(parentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val list =
                getTodoDao()?.getByParentId(parentId)?.filter { !it.content.isNullOrEmpty() }
            mutableCount.postValue(list?.size ?: 0)
        }
    }

    /**
     * 已登录时先从云端同步todo列表到数据库，再读取数据库；未登录时直接读取数据库
     */
    fun loadToDoList() {
        // 防止重复加载
        if (loading) return
        // Set before the coroutine starts and cleared in finally, so every exit path, early return
        // or exception, releases it.
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 先判断登录状态
                val userInfo = AccountManager.getAccountService()?.getUserInfo()
                if (userInfo == null) {
                    // 如果没有登录状态，直接读取数据库
                    Logger.d(tag, "reloadToDoList: 用户未登录 直接读取数据库")
                    getAllListFromDb()
                    return@launch
                }

                // 已经登录过, 并且登录后也获取了云端todo列表数据，直接读取数据库
                if (loaded && afterLoginLoadSuccess) {
                    Logger.d(tag, "reloadToDoList: 登录用户之前已经从云端同步成功了")
                    getAllListFromDb()
                    return@launch
                }

                // 如果正常登陆了, 则获取最新数据并更新数据库
                val reloadResp = DictRequestHelper.getApiService().todos(
                    userInfo.uid, userInfo.token
                )
                val todoItemList = reloadResp.result?.list
                // Any code other than 1000 falls back to the database and leaves the sync flags
                // unset, so the next call tries again.
                if (reloadResp.code != 1000) {
                    Logger.w(tag, "reloadToDoList: 请求失败或响应体为空, code: ${reloadResp.code}")
                    getAllListFromDb()
                    return@launch
                }

                // A success with no list clears this user's local rows through deleteByUid.
                if (todoItemList == null) {
                    // 删除本地所有该用户的 TODO
                    getTodoDao()?.deleteByUid(userInfo.uid)
                } else {
                    // Incomplete local rows of this user are reconciled. Completed local rows are
                    // not deleted, but a server item matching one by serverId updates that row.
                    val local = getTodoDao()?.getIncompleteTodos()
                        ?.filter { it.uid == userInfo.uid } ?: emptyList()

                    val localMap = local.associateBy { it.serverId }

                    val inserts = mutableListOf<ToDoHistory>()
                    val updates = mutableListOf<ToDoHistory>()

                    for (item in todoItemList) {
                        // Matches first among the user's incomplete rows. Otherwise it scans the
                        // rows of the item's parent for the same serverId, which can also match
                        // completed rows.
                        val existing = localMap[item.id]
                            ?: getTodoDao()?.getByParentId(item.parent_id ?: "")
                                ?.firstOrNull { it.serverId == item.id }
                        // A null task is hashed as "".
                        val md5 = item.task.let { Md5Util.md5(it ?: "") }
                        val new = ToDoHistory(
                            parentId = item.parent_id ?: "",
                            type = 0,
                            languageCode = "",
                            title = item.task ?: "",
                            content = item.task ?: "",
                            isCompleted = item.isDone(),
                            updateTime = item.getUpdateTime(),
                            createTime = item.getCreateTime(),
                            uid = item.user_id,
                            serverId = item.id,
                            parentTitle = item.getParentTitle(),
                            contentMD5 = md5
                        )
                        if (existing != null) {
                            // Keeping the local id makes update overwrite that row. Every other
                            // field comes from the server, so the server's done flag wins
                            // regardless of timestamps.
                            updates.add(new.copy(id = existing.id))
                        } else {
                            inserts.add(new)
                        }
                    }


                    val serverIds = todoItemList.map { it.id }.toSet()
                    // Deletions consider only this user's incomplete local rows whose serverId is
                    // absent from the response. Completed rows are never removed here.
                    val deletes = local.filter { it.serverId !in serverIds }
                    // Inserts, updates and deletes run one at a time in this order, with no
                    // surrounding transaction in this method.
                    for (i in inserts) {
                        getTodoDao()?.insert(i)
                    }

                    for (u in updates) {
                        getTodoDao()?.update(u)
                    }

                    for (d in deletes) {
                        getTodoDao()?.deleteById(d.id)
                    }
                }

                // getAllListFromDb starts its own coroutine, so the flags below are set without
                // waiting for the read.
                getAllListFromDb()
                loaded = true
                lastLoadTime = System.currentTimeMillis()

                // Persisting the flag lets a later process skip the sync once
                // initAfterLoginLoadTodoListSuccessFlag has restored it and loaded is true again.
                setAfterLoginLoadSuccess(true)
            } catch (e: Exception) {
                // Any failure still shows the local data, and the flags stay unset so a later call
                // retries the sync.
                getAllListFromDb()
                Logger.e(tag, "reloadToDoList: 获取数据异常", e)
            } finally {
                loading = false
            }
        }
    }

    /** Stores the item's done flag and queues its upload. */
    fun updateCompleted(item: ToDoHistory?, completed: Boolean) {
        // Runs on the IO dispatcher inside viewModelScope, so the work stops if the ViewModel's
        // scope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            ToDoListViewModelUpdateToDoListItem(item, this@ToDoListViewModel, completed)()
        }
    }

    /**
     * A null item is ignored. The whole row is written back, and the list is rebuilt only when
     * updateUiFlag is true.
     */
    fun updateToDoListItem(item: ToDoHistory?, updateUiFlag: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            item ?: return@launch
            getTodoDao()?.update(item)
            if (updateUiFlag) {
                getAllListFromDb()
            }
        }
    }

    sealed class ToDoListState {
        data object ToDoListFailed : ToDoListState() {
            /**
             * Gives log lines a short fixed name.
             */
            override fun toString(): String {
                return "Failed"
            }
        }

        class ToDoListLoaded(val list: List<ToDoHistory>) : ToDoListState() {
            /**
             * Another name for list that returns the same object.
             */
            val items: List<ToDoHistory> get() = list
        }
    }
}
