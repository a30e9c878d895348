/*
 * Keeps one conversation's chat entries in LiveData and mirrors each change into Room through
 * agentDao and fileTranslateHistoryDao. initConversationList and insertOrUpdate run on
 * Dispatchers.IO under listMutex. They reload the list from the database when it is empty, then
 * pass every entry through checkListByPositionItem, which drops orphaned responses and marks
 * unanswered requests as "app.error". The new list is published on the main thread before the
 * database writes, and several writes run in separately launched coroutines with no ordering
 * against the caller. updateAllList, deleteItemByPosition and deleteLastByChatName edit the
 * published list in place without taking the mutex.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.CommonUtils2
import unnamed.Event
import unnamed.FileTranslateHistoryDao
import unnamed.IntelligenceAgentDao
import unnamed.IntelligenceAgentEntity
import unnamed.Logger4
import unnamed.safeSize
import unnamed.updateValue

class IntelligenceAgentDaoViewModel(application: Application) : AndroidViewModel(application) {
    companion object {}

    /**
     * Both DAOs are lazy, so the database instance is first fetched from whichever IO coroutine
     * touches it first.
     */
    private val agentDao: IntelligenceAgentDao by lazy {
        HiDatabase.getInstance(application).agentDao()
    }
    private val fileTranslateHistoryDao: FileTranslateHistoryDao by lazy {
        HiDatabase.getInstance(application).fileTranslateHistoryDao()
    }

    /**
     * Holds the displayed list. Readers in this class use peekContent, and updateAllList and
     * deleteItemByPosition mutate the wrapped list directly.
     */
    private val _listLive = MutableLiveData<Event<MutableList<IntelligenceAgentEntity>>>()
    /**
     * Serializes the whole read-filter-publish-persist sequence of insertOrUpdate and
     * initConversationList, so two calls cannot both start from the same snapshot.
     */
    private val listMutex = Mutex()

    val listLive: LiveData<Event<MutableList<IntelligenceAgentEntity>>> = _listLive
    /**
     * Carries the entry counter read from HiSPUtil by initEnterCount; addEnterCount writes the
     * counter but does not publish to this.
     */
    private val _countLive = MutableLiveData<Event<Int>>()

    val countLive: LiveData<Event<Int>> = _countLive

    /**
     * 插入数据，先检查历史记录是否存在当前taskId，有则更新追加问题描述
     */
    fun insertOrUpdate(
        requestEntity: IntelligenceAgentEntity,
        responseEntity: IntelligenceAgentEntity?,
        delEntity1: IntelligenceAgentEntity?=null,
        delEntity2: IntelligenceAgentEntity?=null,
    ) {
        // Everything runs on IO under the mutex. Only the LiveData assignment switches to Main,
        // because setValue must be called there.
        viewModelScope.launch((Dispatchers.IO)) {
          listMutex.withLock {
            // Works on a copy, so the published list is not changed until the new Event is
            // assigned.
            val currentList =
                _listLive.value?.peekContent()?.toMutableList() ?: mutableListOf()
            // An empty snapshot is treated as not loaded yet, so the conversation is read from the
            // database using the request's conversationId.
            if (currentList.isEmpty()) {
                val callbackList = initAllLive(conversationId = requestEntity.conversationId)
                currentList.addAll(callbackList)
                Logger4.d(
                    "IntelligenceAgentDaoViewModel",
                    "insertOrUpdate size："+currentList.safeSize()
                )
            }

            // 检查历史模型响应数据完整性，标记失败
            val tmpList = mutableListOf<IntelligenceAgentEntity>()
            // Passes currentList.size - 1 as the last index, so checkListByPositionItem can tell
            // the final entry apart. For example, with 3 entries, position 2 counts as last.
            currentList.forEachIndexed { index, item ->
                // check历史记录列表消息完整性，去除无效元素
                if (checkListByPositionItem(currentList.size - 1, currentList, index, item)) {
                    tmpList.add(item)
                }
            }

            val isConnectNetWork = getApplication<Application>().isNetworkAvailable()
            // Type 11 requests are never flagged as errors for lack of network; every other type
            // is.
            val isAgentType = requestEntity.type != 11
            Logger4.d(
                "IntelligenceAgentDaoViewModel",
                "insertOrUpdate isConnectNetWork:$isConnectNetWork isAgentType:$isAgentType type:${requestEntity.type} size：${currentList.safeSize()}->${tmpList.safeSize()}"
            )
            // appError decides two things below: the request's chatName, and whether the response
            // entity is added and saved at all.
            val appError = !isConnectNetWork && isAgentType
            if (appError) {
                // For type 5, only a file history with status 0 or 6 is switched to status 6 and
                // "app.error". Any other type 5 request keeps the chatName it arrived with.
                if (requestEntity.type == 5) {
                    val fileTranslateHistory = requestEntity.fileTranslateHistory
                    if (fileTranslateHistory?.status == 0 || fileTranslateHistory?.status == 6) {
                        fileTranslateHistory.status = 6
                        requestEntity.chatName = "app.error"
                        viewModelScope.launch(Dispatchers.IO) {
                            updateTranslateFileStatus(fileTranslateHistory)
                        }
                    }
                } else {
                    requestEntity.chatName = "app.error"
                }
            } else {
                requestEntity.chatName = "chat.message"
            }

            // If an entry with the same taskId and type already exists, this updates it in place
            // instead of adding a duplicate. A type 5 or 6 request with no file history in the
            // database is left out of the list.
            checkOrAddEntity(tmpList, requestEntity)

            // 网络异常不展示响应数据
            if (!appError && responseEntity != null) {
                Logger4.d(
                    "IntelligenceAgentDaoViewModel",
                    "insertOrUpdate 更新 responseEntity"
                )
                checkOrAddEntity(tmpList, responseEntity)
            }

            // Removal runs after both adds, so a delete entity whose taskId and type match the
            // request or response removes that entry again.
            if (delEntity1 != null) {
                removeFromList(tmpList,delEntity1)
            }
            if (delEntity2 != null) {
                removeFromList(tmpList,delEntity2)
            }
            logObject("currentList.size====${tmpList.size}")
            // Publishes before any database write, so observers see the new list even if a later
            // insert throws.
            withContext(Dispatchers.Main) { _listLive.value = Event(tmpList) }

            // 异常数据清理和状态更新
            if (delEntity1 != null) {
                // Database deletes run before the inserts, so a delete key equal to the request's
                // key does not wipe the row inserted just below.
                agentDao.deleteByTaskIdAndType(delEntity1.taskId, delEntity1.type)
            }
            if (delEntity2 != null) {
                agentDao.deleteByTaskIdAndType(delEntity2.taskId, delEntity2.type)
            }
            // The request is always stored, including the "app.error" case, even when
            // checkOrAddEntity left it out of the list.
            agentDao.insert(requestEntity)

            // 响应内容数据插入库
            if (!appError && responseEntity != null) {
                agentDao.insert(responseEntity)
            }
          }
        }
    }

    /**
     * 读取会话记录，只保留校验通过的条目
     */
    private suspend fun initAllLive(
        conversationId: String,
    ): ArrayList<IntelligenceAgentEntity> {
        // Removes every stored row whose chatName is "app.loading" before reading, so leftover
        // loading placeholders never reach the list.
        setLoadingFlag("app.loading")
        Logger4.d(
            "IntelligenceAgentDaoViewModel",
            "initAllLive start"
        )
        val list = agentDao.getByConversationId(conversationId)
        val init = ArrayList<IntelligenceAgentEntity>()
        // An empty conversation still goes through checkAgentFileTranslateState, which returns at
        // once because the loop never runs.
        if (list.isEmpty()) {
            checkAgentFileTranslateState(init)
            return init
        }
        // Each entry is judged against the unfiltered database list, so the neighbour checks look
        // at rows that may be dropped themselves.
        list.forEachIndexed { index, item ->
            // check历史记录列表消息完整性，去除无效元素
            if (checkListByPositionItem(list.size - 1, list, index, item)) {
                init.add(item)
            }
        }

        checkAgentFileTranslateState(init)
        return init
    }

    /**
     * 初始化会话列表并发布到listLive
     */
    fun initConversationList(conversationId: String) {
        // Runs under listMutex, so a concurrent insertOrUpdate waits for this load instead of
        // seeing an empty list and loading a second time.
        viewModelScope.launch(Dispatchers.IO) {
          listMutex.withLock {
            try {
                initEnterCount()
                Logger4.d(
                    "IntelligenceAgentDaoViewModel",
                    "IntelligenceAgentDaoViewModel init start"
                )
                val list = initAllLive(conversationId)

                withContext(Dispatchers.Main) { _listLive.value = Event(list) }
                logObject("conversationId:$conversationId======result=====${list.size}")

                Logger4.d(
                    "IntelligenceAgentDaoViewModel",
                    "IntelligenceAgentDaoViewModel init end result:${list.size}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure an empty list is posted, and the next insertOrUpdate treats it as not
                // loaded and reads the database again.
                _listLive.postValue(Event(ArrayList()))
            }
          }
        }
    }

    /**
     * Defaults to 0 when the key has never been written.
     */
    private suspend fun initEnterCount() {
        val count =
            HiSPUtil.getIntSuspend("_ENTER_AGENT_COUNT", 0)
        _countLive.updateValue(Event(count))
    }


    /**
     * Saves the entity even when updateAllList refused to replace it, for example because the list
     * entry is already "chat.done". Contrast updateEntity.
     */
    suspend fun insertOrUpdateEntity(entity: IntelligenceAgentEntity) {
        Logger4.d(
            "IntelligenceAgentDaoViewModel",
            "insertOrUpdate agentDB type:${entity.type} chatName:${entity.chatName} taskId:${entity.taskId} "
        )
        updateAllList(entity)
        // 更新状态
        agentDao.insert(entity)
    }

    /**
     * Returns whatever the DAO returns for the taskId and type pair, or null when there is no
     * match; nothing is cached.
     */
    suspend fun queryByTaskIdAndType(taskId: String, type: Int): IntelligenceAgentEntity? {
        val query = agentDao.getByTaskIdAndType(taskId = taskId, type = type)
        Logger4.d(
            "IntelligenceAgentDaoViewModel",
            "queryByTaskIdAndType taskId:${taskId} type:${type} entity:${query}"
        )

        return query
    }

    /**
     * Returns true only when a list entry with the same taskId and type was replaced. It returns
     * false when the list is empty, no entry matches, the match is "chat.done", or an exception
     * occurs. The change is not re-published to listLive.
     */
    fun updateAllList(entity: IntelligenceAgentEntity): Boolean {
        try {
            val allList = _listLive.value?.peekContent()
            if (allList?.isNotEmpty() == true) {
                // Searches from the end, so when keys repeat the newest entry is the one checked.
                // An older duplicate is never reached.
                for (i in allList.size - 1 downTo 0) {
                    val item = allList[i]
                    if (entity.taskId == item.taskId && entity.type == item.type) {
                        // 已标记完成的条目视为过期，不再更新
                        if (item.chatName == "chat.done") {
                            Logger4.d(
                                "IntelligenceAgentDaoViewModel",
                                "updateAllList 消息过期 type:${entity.type} ${item.chatName} taskId:${entity.taskId} "
                            )
                            return false
                        } else {
                            Logger4.d(
                                "IntelligenceAgentDaoViewModel",
                                "updateAllList type:${entity.type} ${item.chatName} taskId:${entity.taskId} "
                            )
                            allList[i] = entity
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        Logger4.d("IntelligenceAgentDaoViewModel", "onCleared")
    }

    /**
     * Persists only after a successful in-list replacement, so entries already marked "chat.done"
     * or missing from the list are not written back.
     */
    suspend fun updateEntity(entity: IntelligenceAgentEntity) {
        Logger4.d(
            "IntelligenceAgentDaoViewModel",
            "updateEntity start agentDB type:${entity.type} chatName:${entity.chatName} taskId:${entity.taskId} "
        )

        if (updateAllList(entity)) {
            Logger4.d(
                "IntelligenceAgentDaoViewModel",
                "updateEntity end agentDB type:${entity.type} chatName:${entity.chatName} taskId:${entity.taskId} "
            )
            // 更新状态
            agentDao.insert(entity)
        }
        return
    }

    /**
     * Finds the stored record by createTime and copies only the status onto it; all other fields
     * of the passed record are ignored.
     */
    suspend fun updateTranslateFileStatus(fileTranslateHistory: FileTranslateHistory?) {
        if (fileTranslateHistory == null) {
            return
        }

        val fileTranslateHistoryNew =
            fileTranslateHistoryDao.findByCreateTime(fileTranslateHistory!!.createTime)
        if (fileTranslateHistoryNew != null) {
            fileTranslateHistoryNew.status = fileTranslateHistory.status
            fileTranslateHistoryDao.update(fileTranslateHistoryNew)
        }
    }

    /**
     * Read and write are separate suspend calls, so two overlapping calls can both read the same
     * count and store the same incremented value.
     */
    fun addEnterCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val count =
                HiSPUtil.getIntSuspend("_ENTER_AGENT_COUNT", 0)
            HiSPUtil
                .putIntSuspend("_ENTER_AGENT_COUNT", (count + 1))
        }
    }

    /**
     * Walks with a manual index because the list grows while it is scanned. A type 5 entry counts
     * as last of its task when it is at the end, or when the next entry has a different taskId.
     * Example: with [5(A), 1(B)] and a file status of 4, it becomes [5(A), 6(A), 1(B)].
     */
    fun checkAgentFileTranslateState(list: ArrayList<IntelligenceAgentEntity>) {
        var i = 0
        while (i <= list.safeSize() - 1) {
            val message = list[i]
            // 只检查文件翻译任务(type 5)的最后一条记录
            if (message.type == 5 && (i == list.safeSize() - 1 || message.taskId != list[i + 1].taskId)) {
                // Statuses 0 and 6 need no follow-up entry; any other status, including a missing
                // file history, gets a type 6 entry.
                var isOk = false
                if (message.fileTranslateHistory?.status == 0) {
                    isOk = true
                } else if (message.fileTranslateHistory?.status == 6) {
                    isOk = true
                }
                if (!isOk) {
                    // 为未完成的文件翻译补一条响应记录
                    val item = IntelligenceAgentEntity(
                        message.conversationId,
                        message.taskId,
                        6,
                        message.from,
                        message.to,
                        "",
                        "",
                        "",
                        timestamp = message.timestamp + 1,
                        "chat.message",
                        fileTranslateHistory = message.fileTranslateHistory
                    )
                    // The new entry takes timestamp + 1 so it sorts right after its request, and
                    // shares the request's file history object.
                    list.add(i + 1, item)
                    // Skips over the entry just inserted, so the following i++ lands on the next
                    // original item.
                    i++
                    viewModelScope.launch(Dispatchers.IO) {
                        agentDao.insert(item)
                    }
                }
            }
            i++
        }
    }

    /**
     * check列表数据并纠正，保证是完整的消息记录，或者移除被异常导致的无用无效数据
     */
    private suspend fun checkListByPositionItem(
        allSize: Int,
        list: List<IntelligenceAgentEntity>,
        position: Int,
        item: IntelligenceAgentEntity,
    ): Boolean {
        try {

            // Types 5 and 6 need their file history; an entry whose history cannot be found by
            // taskId is dropped without being deleted from the database.
            if (item.fileTranslateHistory == null) {
                if (item.type == 5 || item.type == 6) {
                    item.fileTranslateHistory =
                        fileTranslateHistoryDao.findByTaskId(item.taskId!!)
                    if (item.fileTranslateHistory == null) {
                        Logger4.d(
                            "IntelligenceAgentDaoViewModel",
                            "checkListByPositionItem 没有查询到文件历史记录"
                        )
                        return false
                    }

                }
            }



            // check历史类过期数据
            if (item.type > 0 && CommonUtils2.isEven(item.type)) {
                // A response (even type above 0) must directly follow an entry with its taskId.
                // One at position 0, or after another task's entry, is removed from the database
                // in the background and dropped.
                if (position == 0) {
                    Logger4.d(
                        "IntelligenceAgentDaoViewModel",
                        "checkListByPositionItem continue ResponseType 1 position:${position} type:${item.type} taskId:${item.taskId}"
                    )
                    viewModelScope.launch(Dispatchers.IO) {
                        agentDao.deleteByTaskIdAndType(item.taskId!!, item.type)
                    }
                    return false
                } else if (list.get(position - 1).taskId != item.taskId) {
                    // 前一个item的taskId没有和当前taskId对上
                    Logger4.d(
                        "IntelligenceAgentDaoViewModel",
                        "checkListByPositionItem continue ResponseType 2 position:${position} type:${item.type} taskId:${item.taskId}"
                    )
                    viewModelScope.launch(Dispatchers.IO) {
                        agentDao.deleteByTaskIdAndType(item.taskId!!, item.type)
                    }
                    return false
                }
            }

            // Entries already marked as errors are kept unchanged and skip the completeness checks
            // below.
            if (item.chatName == "app.error") {
                return true
            }

            // A request (odd type) is incomplete when it is the last entry or when another request
            // follows it. Either case marks it "app.error" but still keeps it.
            if (CommonUtils2.isOdd(item.type)) {
                // check异常实时产生过程数据
                if (position >= allSize) {
                    Logger4.d(
                        "IntelligenceAgentDaoViewModel",
                        "checkListByPositionItem init AGENT_CHAT_APP_ERROR 1 position:${position} type:${item.type} taskId:${item.taskId}"
                    )
                    markAppError(item)
                } else {
                    // Reached only when position is below the last index, so position + 1 is
                    // always in range.
                    val nextItem = list[position + 1]
                    if (CommonUtils2.isOdd(nextItem.type)) {
                        Logger4.d(
                            "IntelligenceAgentDaoViewModel",
                            "checkListByPositionItem init AGENT_CHAT_APP_ERROR 2 position:${position} type:${item.type} taskId:${item.taskId}"
                        )
                        markAppError(item)
                    } else if (CommonUtils2.isEven(nextItem.type) && nextItem.chatName != "chat.done") {
                        // A type 6 response whose file history has status 4 is marked "chat.done"
                        // and saved, but only when the request's content is an empty string. A
                        // null content fails the check.
                        if (nextItem.type == 6) {
                            val fileTranslateHistory = nextItem.fileTranslateHistory
                            if (fileTranslateHistory != null) {
                                if (fileTranslateHistory.status == 4
                                    && item.content?.isEmpty() == true
                                ) {
                                    nextItem.chatName = "chat.done"
                                    viewModelScope.launch(Dispatchers.IO) {
                                        agentDao.insert(nextItem)
                                    }

                                }
                            }
                        }
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Changes the entity in memory at once and persists it in the background. A type 5 entity
     * whose file status is neither 0 nor 6 is left entirely unchanged.
     */
    private fun markAppError(item: IntelligenceAgentEntity) {
        if (item.type == 5) {
            val fileTranslateHistory = item.fileTranslateHistory
            if (fileTranslateHistory?.status == 0 || fileTranslateHistory?.status == 6) {
                fileTranslateHistory.status = 6
                item.chatName = "app.error"
                viewModelScope.launch(Dispatchers.IO) {
                    agentDao.insert(item)
                    updateTranslateFileStatus(fileTranslateHistory)
                }
            }
        } else {
            item.chatName = "app.error"
            viewModelScope.launch(Dispatchers.IO) {
                agentDao.insert(item)
            }
        }
    }

    /**
     * Matches on taskId and type. On a match, only files, chatName and content are copied onto the
     * existing entry; timestamp and other fields keep their old values.
     */
    private suspend fun checkOrAddEntity(
        list: MutableList<IntelligenceAgentEntity>,
        requestEntity: IntelligenceAgentEntity,
    ) {
        var isSelectOne = false
        for (item in list) {
            if (item.taskId == requestEntity.taskId && item.type == requestEntity.type) {
                // 更新状态
                item.files = requestEntity.files
                item.chatName = requestEntity.chatName
                item.content = requestEntity.content
                isSelectOne = true
                break
            }
        }
        Logger4.d(
            "IntelligenceAgentDaoViewModel",
            "checkOrAddEntity found:$isSelectOne type:${requestEntity.type} chatName:${requestEntity.chatName} taskId:${requestEntity.taskId} "
        )

        if (isSelectOne) {
            return
        }
        // Loads the missing file history onto the request object itself, so the caller's later
        // agentDao.insert stores the entity with it attached.
        if (requestEntity.fileTranslateHistory == null && (requestEntity.type == 5 || requestEntity.type == 6)) {
            requestEntity.fileTranslateHistory =
                fileTranslateHistoryDao.findByTaskId(requestEntity.taskId!!)
            if (requestEntity.fileTranslateHistory == null) {
                Logger4.d(
                    "IntelligenceAgentDaoViewModel",
                    "checkOrAddEntity 没有查询到文件历史记录"
                )
                return
            }
        }
        list.add(requestEntity)
    }

    /**
     * Removes only the first entry matching taskId and type. Before removal it copies the given
     * entity's files onto that entry.
     */
    private fun removeFromList(list: MutableList<IntelligenceAgentEntity>,requestEntity:IntelligenceAgentEntity) {
        val find = list.find { it.taskId == requestEntity.taskId && it.type == requestEntity.type } ?: return
        find.files = requestEntity.files
        list.remove(find)
    }



    /**
     * Despite the name, this only deletes stored rows whose chatName equals the flag; nothing is
     * set.
     */
    suspend fun setLoadingFlag(flag: String) {
        agentDao.deleteByChatName(flag)
    }

    /**
     * Removes the entry from the currently published list in place, deletes its row in the
     * background, and posts a new Event that wraps the same list object. An out-of-range position
     * does nothing.
     */
    fun deleteItemByPosition(position: Int) {
        try {
            val allList = _listLive.value?.peekContent()
            if (allList?.isNotEmpty() == true) {
                val lastIndex = allList.size - 1
                if (position >= 0 && lastIndex >= position) {
                    val toDeleteItem = allList.get(position)
                    allList.remove(toDeleteItem)
                    viewModelScope.launch(Dispatchers.IO) {
                        agentDao.deleteByTaskIdAndType(toDeleteItem.taskId, toDeleteItem.type)
                    }
                    _listLive.postValue(Event(allList))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Launched on viewModelScope's default Main dispatcher. Only the very last entry is compared,
     * so an earlier entry with the same chatName stays in place.
     */
    fun deleteLastByChatName(chatName: String) {
        viewModelScope.launch {
            val allList = _listLive.value?.peekContent()
            if (allList?.isNotEmpty() == true) {
                val lastIndex = allList.size - 1
                val toDeleteItem = allList.get(lastIndex)
                if (toDeleteItem.chatName == chatName) {
                    deleteItemByPosition(lastIndex)
                }
            }
        }
    }
}
