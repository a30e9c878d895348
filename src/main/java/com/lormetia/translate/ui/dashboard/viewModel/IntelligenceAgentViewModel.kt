/*
 * Runs an agent chat screen over one WebSocket connection. The socket is opened with user and
 * device identity, and "chat.init" is sent on every connect. Text, image and file requests go out
 * as JSON "chat.message" frames, and each reply is routed by its task id to the entity waiting for
 * it. Waiting entities live in pendingEntities; replies are merged into them (stream text
 * appended, done text replacing) and published through LiveData events, while file progress is
 * also written to the file history table. initConversationId should run before requests are sent,
 * because requests, database queries and the ten-second poll started in init all read
 * conversationId. The login and subscription callbacks registered in init are removed again in
 * onCleared.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.translate.http.core.HiWSHeader
import com.hi.translate.http.core.HiWSRequest
import com.hi.translate.http.core.HiWSRsp
import com.hi.translate.http.core.HiWSRspPayload
import com.cylerex.overlay.speech.stt.STTUtils
import com.lormetia.lib.base.tool.BitmapUtil
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.App
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspBean
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspPayload
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRequestHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRequestPayload
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRspPayload
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentTextRequestHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentTextRequestPayload
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentTextRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentTextRspPayload
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.objectd
import com.lormetia.translate.ws.ConnectState
import com.lormetia.translate.ws.WSConfigBean
import com.lormetia.translate.ws.WebSocketManager
import com.lormetia.translatf.R
import unnamed.IntelligenceAgentEntity
import unnamed.ChatTypeHelper
import unnamed.IntelligenceAgentDao
import unnamed.FileTranslateHistoryDao
import unnamed.GoogleLoginHelper
import unnamed.IWebSocketListener
import unnamed.LiveEvent
import unnamed.Logger2
import unnamed.fromJsonWithType
import unnamed.getGaid
import unnamed.getGson
import unnamed.getUid
import unnamed.isLimitCode
import unnamed.isSuccessCode
import unnamed.toJsonString
import unnamed.updateValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * @Description: 对话
 */
class IntelligenceAgentViewModel(application: Application) :
    AndroidViewModel(application), IWebSocketListener {

    internal val tag = "IntelligenceAgentViewModel"
    /**
     * Every updateEntity call queues under this single key in debounceScope, so updates for
     * different tasks share one debounce slot.
     */
    private val debounceKey = "1"

    private val stateNew = 1
    private val stateRunning = 2
    private val stateDone = 3
    private val stateFailed = 4
    /**
     * Value 5 is compared with entity.type, not with a file status: checkNoSendAgentFile and
     * checkEnableFileTranslate read type 5 as the stored upload request of a file task.
     */
    internal val stateCancelled = 5

    /**
     * Lazily taken from the HiDatabase singleton; rows hold per-task file translation status,
     * schedule and download URL, looked up by task id, conversation or createTime.
     */
    private val fileDao: FileTranslateHistoryDao by lazy {
        HiDatabase.getInstance(application).fileTranslateHistoryDao()
    }

    private val converseDao: IntelligenceAgentDao by lazy {
        HiDatabase.getInstance(application).agentDao()
    }

    /**
     * Runs on IO; used both for the debounced stream updates in updateEntity and for the status
     * handling passed to STTUtils.
     */
    val debounceScope by lazy {
        DebounceCoroutineScope(Dispatchers.IO)
    }

    /**
     * Both callbacks hold this view model; init removes them before adding them, and onCleared
     * removes them again so the registries keep no reference after clearing.
     */
    val networkCallback by lazy {
        LoginCallback(this)
    }

    val subscriptionCallback by lazy {
        SubscriptionListener(this)
    }

    /**
     * Task id to the entity that receives that task's replies. Each request method clears the map
     * before inserting, so normally one task is tracked; onMessageReceived may add a list entity
     * as a fallback.
     */
    private val pendingEntities = HashMap<String, IntelligenceAgentEntity>() //正在执行的请求任务
    /**
     * Empty until initConversationId runs; the poll started in init already queries with this
     * value.
     */
    private var conversationId = ""

    /**
     * Loaded from shared preferences in init; updateSpeaking only publishes and does not write the
     * preference back.
     */
    private val speakingMutable = MutableLiveData<Boolean>()
    val speakingLive: LiveData<Boolean> = speakingMutable

    private val enableFileTranslateMutable = MutableLiveData<Boolean>()
    val enableFileTranslateLive: LiveData<Boolean> = enableFileTranslateMutable

    /**
     * Receives an event for each entity whose chatName is "chat.done", before its debounced stream
     * update; internal so other code in the module can post here too.
     */
    internal val doneEntitiesMutable = MutableLiveData<LiveEvent<IntelligenceAgentEntity>>()
    val doneEntitiesLive: LiveData<LiveEvent<IntelligenceAgentEntity>> = doneEntitiesMutable

    /**
     * Receives every merged entity from updateEntity's debounced block and from postStreamEntity,
     * so observers see partial and final text.
     */
    private val streamEntitiesMutable = MutableLiveData<LiveEvent<IntelligenceAgentEntity>>()
    val streamEntitiesLive: LiveData<LiveEvent<IntelligenceAgentEntity>> = streamEntitiesMutable

    /**
     * Posted only by onSubscriptionReconnect when the newest list item was stuck on a limit or
     * loading state after the user gained access.
     */
    private val restEntitiesMutable = MutableLiveData<LiveEvent<IntelligenceAgentEntity>>()
    val restEntitiesLive: LiveData<LiveEvent<IntelligenceAgentEntity>> = restEntitiesMutable

    /**
     * Posted when a limit code arrives for a pending task; the entity then carries the localized
     * limit text and chatName "app.limit".
     */
    private val limitEntitiesMutable = MutableLiveData<LiveEvent<IntelligenceAgentEntity>>()
    val limitEntitiesLive: LiveData<LiveEvent<IntelligenceAgentEntity>> = limitEntitiesMutable

    /**
     * Posted by the thinking job when a reply has not cancelled it within 10 seconds.
     */
    private val loadingEntitiesMutable = MutableLiveData<LiveEvent<IntelligenceAgentEntity>>()
    val loadingEntitiesLive: LiveData<LiveEvent<IntelligenceAgentEntity>> = loadingEntitiesMutable

    /**
     * The list shown to the user; resetList rebuilds it, and onMessageReceived, findRunningEntity
     * and onCleared scan it from the end.
     */
    private val listEntitiesMutable = MutableLiveData<MutableList<IntelligenceAgentEntity>>()
    val listEntitiesLive: LiveData<MutableList<IntelligenceAgentEntity>> = listEntitiesMutable

    private val fileProgressMutable = MutableLiveData<Int>()
    val fileProgressLive: LiveData<Int> = fileProgressMutable

    /**
     * One manager per view model; its pending message is carried across every reconnect in this
     * class.
     */
    val webSocketManager by lazy {
        WebSocketManager()
    }

    /**
     * Assigned from outside this class; isCurrentKey compares against it.
     */
    var currentKey = ""

    /**
     * Each job is kept so that starting a new run, or clearing the view model, can cancel the
     * previous one.
     */
    private var checkFileJob: Job? = null
    private var fileProcessJob: Job? = null
    private var thinkingJob: Job? = null
    private var webSocketCheckJob: Job? = null

    init {
        Logger2.d(tag, "init IntelligenceAgentViewModel")

        // The preference read is a suspend call, so it runs off the main thread; updateSpeaking
        // uses postValue, which is allowed from a background thread.
        viewModelScope.launch(Dispatchers.IO) {
            val flag = HiSPUtil.getBooleanSuspend("SP_KEY_INTELLIGENCE_AGENT_SPEAKING")
            updateSpeaking(flag)
        }
        // Removing before adding keeps the same lazily created callback from being registered
        // twice.
        GoogleLoginHelper.removeListener(networkCallback)
        GoogleLoginHelper.addListener(networkCallback)

        SubscriptionManager.removeCallback(subscriptionCallback)
        SubscriptionManager.addCallback(subscriptionCallback)

        // Starts the ten-second poll immediately, so its first check may still see the empty
        // conversationId.
        sendMessageCheckFileTranslate()
    }

    /**
     * viewModelScope is cancelled when the view model is cleared, so the database work below is
     * launched on MainScope with IO instead.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.d(tag, "onCleared")
        checkFileJob?.cancel()
        checkFileJob = null

        webSocketCheckJob?.cancel()
        webSocketCheckJob = null

        GoogleLoginHelper.removeListener(networkCallback)
        SubscriptionManager.removeCallback(subscriptionCallback)
        disconnectWebSocket()

        // Only the newest list item is inspected. If it is a file task (type 5 or 6) whose history
        // status is 0, the status becomes 6 and is saved. A status-6 record with no source file
        // URL then has both its file history row and its agent rows deleted by task id.
        val array = listEntitiesLive.value
        val len = array?.size ?: 0
        if (len > 0) {
            val data = array?.get(len - 1)
            val typeCancelled = data?.type == stateCancelled || data?.type == 6
            if (data != null && typeCancelled) {
                val item = data.fileTranslateHistory
                if (item != null) {
                    if (item.status == 0) {
                        // Setting 6 here makes the following status==6 check true in the same
                        // pass, so a status-0 record with no source URL is both updated and
                        // deleted.
                        item.status = 6
                        MainScope().launch(Dispatchers.IO) {
                            fileDao.update(item)
                        }
                    }

                    if (item.status == 6) {
                        if (item.sourceFileUrl.isNullOrEmpty()) {
                            MainScope().launch(Dispatchers.IO) {
                                Logger2.d(
                                    tag,
                                    "onCleared \u5f02\u5e38\u6570\u636e\u6e05\u7a7a status:" + item.status +
                                        " conversation_id:" + item.conversation_id + " taskId:" + item.taskId +
                                        " sourceFileUrl.isNullOrEmpty()"
                                )
                                val context = getApplication<Application>().applicationContext
                                HiDatabase.getInstance(context).fileTranslateHistoryDao()
                                    .deleteByTaskId(item.taskId)
                                HiDatabase.getInstance(context).agentDao()
                                    .deleteByTaskId(item.taskId)
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateSpeaking(flag: Boolean) {
        Logger2.d(tag, "updateSpeaking flag:$flag")
        // postValue makes this callable from any thread; observers get the value on the main
        // thread.
        speakingMutable.postValue(flag)
    }

    fun updateEnableFileTranslate(flag: Boolean) {
        Logger2.d(tag, "updateEnableFileTranslate flag:$flag")
        enableFileTranslateMutable.postValue(flag)
    }

    /** An encrypted file waits for its password: file translation is off until checkEnableFileTranslate runs again. */
    fun markEncrypted(encrypted: Boolean) = updateEnableFileTranslate(!encrypted)

    fun removePendingEntity(taskId: String) {
        pendingEntities.remove(taskId)
    }

    fun postStreamEntity(item: IntelligenceAgentEntity) {
        streamEntitiesMutable.postValue(LiveEvent(item))
    }

    /**
     * Returns the live map itself, so a caller that changes it changes the routing of incoming
     * replies.
     */
    fun getPendingEntities(): HashMap<String, IntelligenceAgentEntity> {
        return pendingEntities
    }

    /**
     * Stays null until a value posted by updateSpeaking has been delivered.
     */
    fun getSpeaking(): Boolean? {
        return speakingMutable.value
    }

    fun getConversationId(): String {
        return conversationId
    }

    fun isCurrentKey(key: String): Boolean {
        return currentKey == key
    }

    /**
     * The id is stored first, because the coroutine's queries and the reconnect's chat.init read
     * it.
     */
    fun initConversationId(conversationId: String) {
        this.conversationId = conversationId

        viewModelScope.launch(Dispatchers.IO) {
            checkEnableFileTranslate()

            //初始化WebSocket连接
            val first = webSocketManager.getPendingMessage()
            webSocketManager.disconnect()
            webSocketManager.setPendingMessage(first)
            connectWebSocket()
        }
    }

    fun createTaskId(): String {
        // Produces "ht@" followed by a random 36-character UUID, e.g. "ht@" plus "3f2b…-…", one
        // per request.
        return "ht@" + UUID.randomUUID()
    }

    fun connectWebSocket() {
        Logger2.d(tag, "initConnect")
        // The listener is added on every call; disconnectWebSocket is where it is removed.
        webSocketManager.addListener(this)
        // isDebugHost picks the test or production endpoint, and serverUrl is applied to the
        // result.
        val wsAddress = serverUrl(
            if (isDebugHost()) "wss://tws.chat-gateway.example/v2/chat/completions"
            else "wss://ws.chat-gateway.example/v2/chat/completions"
        )
        val app = getApplication<App>()
        val uid = app.getUid()
        val subscriptionKey = app.getSubscriptionKey()
        // Brand and advertising id fall back to "" when absent; a fresh request id is made for
        // each connection.
        val brand = Build.BRAND ?: ""
        val googleGaid = app.getGaid() ?: ""
        val appVersionName = app.getAppVersionName()
        val requestId = UUID.randomUUID().toString()
        val wsConfig = WSConfigBean(
            wsAddress,
            uid,
            subscriptionKey,
            brand,
            googleGaid,
            appVersionName,
            requestId
        )
        webSocketManager.connect(wsConfig)
    }

    fun disconnectWebSocket() {
        try {
            // The manager's pending message is used as a task id: its agent rows are deleted
            // before disconnecting. If it is null, the coroutine returns without deleting.
            val taskId = webSocketManager.getPendingMessage()
            MainScope().launch(Dispatchers.IO) {
                converseDao.deleteByTaskId(taskId ?: return@launch)
            }

            webSocketManager.removeListener(this)
            webSocketManager.disconnect()
        } catch (e: Exception) {
            // Any exception from reading, removing the listener or disconnecting is swallowed
            // here.
            e.message
        }
    }

    /**
     * Sent on every Connected state and by the poll. It carries a fresh task id, the current
     * conversation and no payload; the server's "chat.inited" reply leads to checkNoSendAgentFile.
     */
    fun sendFirstMessage() {
        try {
            val h = IntelligenceAgentTextRequestHeader()
            h.name = "chat.init"
            h.task_id = createTaskId()
            h.conversation_id = conversationId
            val wsRequest = HiWSRequest<IntelligenceAgentTextRequestHeader, IntelligenceAgentTextRequestPayload>(h)

            Logger2.d(tag, "sendFirstMessage start")
            val requestString = getGson().toJson(wsRequest)
            val flag = webSocketManager.sendFirstMessage(requestString)
            Logger2.d(tag, "sendFirstMessage end flag:$flag")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the manager's send result unchanged; the nullable type lets callers tell a null
     * result from false.
     */
    fun sendMessage(message: String): Boolean? {
        Logger2.d(tag, "sendMessage_start conversationId:$conversationId message:$message")
        val flag = webSocketManager.sendMessage(message)
        Logger2.d(tag, "sendMessage_end conversationId:$conversationId $flag message:$message")
        return flag
    }

    fun sendMessageCheckFileTranslate() {
        checkFileJob = viewModelScope.launch(Dispatchers.IO) {
            // Every 10 seconds, re-sends the init message while file translations are active
            while (isActive) {
                // The delay comes first, so the first check happens 10 seconds after start; the
                // loop ends only when checkFileJob or viewModelScope is cancelled.
                delay(10000L)

                val list = fileDao.findActiveByConversation(conversationId)
                // A null result counts as zero active files, so no init message is sent.
                val len = list?.size ?: 0
                Logger2.d(tag, "sendMessageCheckFileTranslate size:$len")
                if (len > 0) {
                    sendFirstMessage()
                }
            }
        }
    }

    /**
     * Cancels only fileProcessJob; the ten-second poll in checkFileJob keeps running.
     */
    fun cancelCheckFileTranslateJob() {
        Logger2.d(tag, "cancelCheckFileTranslateProcessJob")
        fileProcessJob?.cancel()
    }

    fun cancelCheckThinkingLoadingJob(from: String) {
        Logger2.d(tag, "cancelCheckThinkingLoadingJob from:$from")
        thinkingJob?.cancel()
    }

    /**
     * Cancels any earlier refresh and then, on IO, finds the newest list entity for the task
     * through findRunningEntity. It pushes a clone of that entity through updateEntity so
     * observers redraw the file progress; nothing happens if no entity matches.
     */
    fun createCheckFileTranslateJob(taskId: String, status: Int) {
        cancelCheckFileTranslateJob()
        fileProcessJob = viewModelScope.launch(Dispatchers.IO) {
            val entity = findRunningEntity(taskId, status) ?: return@launch
            updateEntity(entity.clone())
        }
    }

    /**
     * Restarts a 10-second timer for the given response. If the timer is not cancelled first and
     * the conversation has not changed, the entity is posted to loadingEntitiesLive.
     */
    fun createCheckThinkingLoadingJob(responseEntity: IntelligenceAgentEntity) {
        cancelCheckThinkingLoadingJob("createCheck ThinkingLoadingJob")
        thinkingJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                Logger2.d(tag, "createCheckThinkingLoadingJob")
                delay(10 * 1000L)
                Logger2.d(tag, "createCheckThinkingLoadingJob isActive:$isActive")
                if (!isActive) {
                    return@launch
                }

                // initConversationId may have switched conversations during the wait; a timeout
                // for the old conversation is dropped.
                if (responseEntity.conversationId != conversationId) {
                    Logger2.d(
                        tag,
                        "createCheckThinkingLoadingJob \u4f1a\u8bddid\u4e0d\u4e00\u81f4  " +
                            responseEntity.conversationId + " conversationId:" + conversationId
                    )
                    return@launch
                }

                loadingEntitiesMutable.updateValue(LiveEvent(responseEntity))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resends a file task that has a status-1 history row in this conversation, using only the
     * first row. Its type-5 record supplies the request text, and its type-6 record is the
     * response entity. The response entity gets the latest history row attached and is sent with
     * reload 0. Without a type-6 record nothing is sent; without a type-5 record the text is "".
     */
    fun checkNoSendAgentFile() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = fileDao.findByConversationAndStatus(conversationId, 1)
            if (list.isNullOrEmpty()) {
                Logger2.d(tag, "checkNoSendAgentFile isNullOrEmpty")
                return@launch  //无记录
            }

            val item = list[0]
            val taskId = item.taskId
            val uploadRequest = converseDao.getByTaskIdAndType(taskId, 5)

            val sendInfo = converseDao.getByTaskIdAndType(taskId, 6)
            if (sendInfo != null) {
                sendInfo.fileTranslateHistory = fileDao.findByTaskId(taskId)
                val content = uploadRequest?.content ?: ""
                Logger2.d(tag, "checkNoSendAgentFile taskId:$taskId content:$content ")
                // Runs inside a coroutine but only starts another one; requestAgentFile does its
                // own sending on IO.
                requestAgentFile(sendInfo, "", content, 0)
            }
        }
    }

    /**
     * Registers the response entity as the only pending task, then sends a chat.message whose
     * payload carries just the text, reload and scene 410, with no languages. The header uses the
     * entity's own task and conversation ids.
     */
    fun requestAgentFile(responseEntity: IntelligenceAgentEntity, password: String, content: String, reload: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                pendingEntities.clear()
                pendingEntities[responseEntity.taskId] = responseEntity

                val h = IntelligenceAgentTextRequestHeader()
                h.name = "chat.message"
                h.task_id = responseEntity.taskId
                h.conversation_id = responseEntity.conversationId
                val p = IntelligenceAgentTextRequestPayload()
                p.text = content
                p.reload = reload
                p.scene = 410
                val wsRequest = HiWSRequest<IntelligenceAgentTextRequestHeader, IntelligenceAgentTextRequestPayload>(h, p)

                val requestString = getGson().toJson(wsRequest)
                sendMessage(requestString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Chooses the request kind from request.type: 1 or 3 send text under the response's task id,
     * and 7 sends an image under the request's task id. Any other type sends nothing. requestType
     * is passed on as the payload's reload value.
     */
    fun requestAgent(request: IntelligenceAgentEntity, response: IntelligenceAgentEntity, requestType: Int) {
        Logger2.d(tag, "requestAgent requestType:" + request.type)
        when (request.type) {
            1, 3 -> {
                requestAgentText(
                    response,
                    response.taskId,
                    request.content,
                    request.from,
                    request.to,
                    requestType
                )
            }

            7 -> {
                requestAgentImage(
                    response,
                    request.taskId,
                    request.from,
                    request.to,
                    requestType
                )
            }
        }
    }

    /**
     * Like requestAgentText, but the payload also carries the entity's files list, and its text
     * comes from entity.content rather than a separate argument.
     */
    fun requestAgentImage(entity: IntelligenceAgentEntity, taskId: String, from: String, to: String, reload: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getApplication<Application>().logEvent("AG_start_translate")

                //清除缓存的实体
                pendingEntities.clear()
                pendingEntities[taskId] = entity

                val h = IntelligenceAgentImageRequestHeader()
                h.name = "chat.message"
                h.task_id = taskId
                h.conversation_id = entity.conversationId
                val p = IntelligenceAgentImageRequestPayload()
                p.from = from
                p.to = to
                p.text = entity.content
                p.reload = reload
                p.scene = 410
                val files = entity.files
                p.files = files
                val wsRequest =
                    HiWSRequest<IntelligenceAgentImageRequestHeader, IntelligenceAgentImageRequestPayload>(h, p)

                val requestString = getGson().toJson(wsRequest)
                sendMessage(requestString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The entity is stored under taskId before sending, so the first reply for taskId finds it in
     * onMessageReceived without scanning the list.
     */
    fun requestAgentText(
        entity: IntelligenceAgentEntity,
        taskId: String,
        text: String,
        from: String,
        to: String,
        reload: Int
    ) {
        Logger2.d(tag, "requestAgentText text:$text")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getApplication<Application>().logEvent("AG_start_translate")

                //清除缓存的实体
                pendingEntities.clear()
                pendingEntities[taskId] = entity

                val h = IntelligenceAgentTextRequestHeader()
                h.name = "chat.message"
                h.task_id = taskId
                h.conversation_id = entity.conversationId
                val p = IntelligenceAgentTextRequestPayload()
                p.from = from
                p.to = to
                p.text = text
                p.reload = reload
                p.scene = 410
                val wsRequest =
                    HiWSRequest<IntelligenceAgentTextRequestHeader, IntelligenceAgentTextRequestPayload>(h, p)

                val requestString = getGson().toJson(wsRequest)
                sendMessage(requestString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds the shown list from list and posts it, reusing the list instance LiveData already
     * holds. Enabled-type entries that never got a proper follow-up are marked "app.error". Type 5
     * entries are only marked when their file status is 0 or 6, and that status is then set to 6.
     * "app.loading" entries are dropped unless they are last, and pending copies replace matching
     * entries so streamed text is kept.
     */
    fun resetList(list: MutableList<IntelligenceAgentEntity>) {
        try {
            Logger2.d(tag, "resetList list:" + list.size)
            val newList = listEntitiesLive.value ?: mutableListOf()
            newList.clear()
            // len is the last index; an empty input gives -1, the loop does not run, and an empty
            // list is posted.
            val len = list.size - 1
            for (i in 0..len) {
                val entity = list[i]
                Logger2.d(tag, "resetList i:" + i + " chatName:" + entity.chatName + " type:" + entity.type)
                if (ChatTypeHelper.isEnabled(entity.type)) {
                    // An enabled-type entry at the end has no reply after it, so it becomes
                    // "app.error" unless it is type 5.
                    if (i == len) {
                        Logger2.d(tag, "resetList AGENT_CHAT_APP_ERROR 1 position:$i  type:" + entity.type + " taskId:" + entity.taskId)
                        if (entity.type != stateCancelled) {
                            entity.chatName = "app.error"
                        }
                    } else {
                        val next = list[i + 1]
                        val sameTaskAsNext = entity.taskId == next.taskId
                        val nextTypeEnabled = ChatTypeHelper.isEnabled(next.type)
                        //1.未处理完成，已经处理下一条记录（需要强制改成error）
                        //2.下一条是loading，但是taskId一致（需要强制改成error）
                        if ((!sameTaskAsNext && nextTypeEnabled) || (i + 1 != len && entity.taskId == next.taskId && next.chatName == "app.loading")) {
                            Logger2.d(tag, "resetList AGENT_CHAT_APP_ERROR 2 position:$i  type:" + entity.type + " taskId:" + entity.taskId)
                            if (entity.type == stateCancelled) {
                                val fileItem = entity.fileTranslateHistory
                                val itemStatus = fileItem?.status
                                if (fileItem != null && (itemStatus == 0 || itemStatus == 6)) {
                                    fileItem.status = 6
                                    entity.chatName = "app.error"
                                }
                            } else {
                                entity.chatName = "app.error"
                            }
                        }
                    }
                }

                // A loading placeholder is kept only as the final item, where a reply may still
                // arrive.
                if (entity.chatName == "app.loading" && i != len) {
                    Logger2.d(tag, "resetList \u4e0d\u80fd\u6dfb\u52a0 i:$i chatName:" + entity.chatName)
                    continue
                }

                //缓存中，且未处理完成
                val pendingEntity = pendingEntities[entity.taskId]
                // A pending entity holds the newest streamed content, so it is shown instead of
                // the stored copy with the same task and type.
                if (pendingEntity != null && pendingEntity.taskId == entity.taskId && pendingEntity.type == entity.type) {
                    newList.add(pendingEntity)
                } else {
                    newList.add(entity)
                }
            }

            listEntitiesMutable.postValue(newList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any earlier check, then reconnects only if needReconnect is still true one second
     * later. A state that recovers within that second causes no reconnect, and the pending message
     * is carried over.
     */
    fun checkWebSocketConnect() {
        webSocketCheckJob?.cancel()
        webSocketCheckJob = null

        val f1 = webSocketManager.needReconnect()
        Logger2.d(tag, "checkWebSocketConnect f1:$f1")
        if (f1) {
            webSocketCheckJob = viewModelScope.launch(Dispatchers.IO) {
                delay(1 * 1000L)
                val f2 = webSocketManager.needReconnect()
                val f3 = isActive
                Logger2.d(tag, "checkWebSocketConnect f2:$f2 isActive:$f3")
                if (f2 && f3) {
                    val pendingMessage = webSocketManager.getPendingMessage()
                    webSocketManager.disconnect()
                    webSocketManager.setPendingMessage(pendingMessage)
                    connectWebSocket()
                }
            }
        }
    }

    /**
     * Suspends and queries on the caller's dispatcher. With no active file rows it posts true.
     * Otherwise it posts false once for each active row that has a type-5 upload record. If no row
     * has one, nothing is posted and the last value stays.
     */
    suspend fun checkEnableFileTranslate() {
        val item = fileDao.findActiveByConversation(conversationId)
        Logger2.d(tag, "checkEnableFileTranslate size:" + item?.size + " conversationId:" + conversationId)
        if (item.isNullOrEmpty()) {
            //可以翻译文件
            enableFileTranslateMutable.postValue(true)
            return
        }

        item.forEach { i ->
            val q = converseDao.getByTaskIdAndType(i.taskId, 5)
            if (q != null) {
                enableFileTranslateMutable.postValue(false)
            }
        }
    }

    override fun onMessageReceived(message: String) {
        // Parsed first with the generic header and payload types only to read code, name and task
        // id; the full typed parse happens later per entity type.
        val rsp = getGson().fromJsonWithType<HiWSRsp<HiWSHeader, HiWSRspPayload>>(message)
        try {
            Logger2.d(tag, "onMessageReceived1 conversationId:$conversationId message:$message rsp:" + rsp.toJsonString())
            // A payload without a code is a normal message; otherwise only success codes go on
            val payloadWithoutCode = rsp?.payload != null && rsp.payload?.code == null
            if (!payloadWithoutCode) {
                // A non-success code never reaches the routing below. Limit codes first mark the
                // pending entity as limited, and every non-success code is then handed to STTUtils
                // before returning.
                val code = rsp?.payload?.code
                if (!isSuccessCode(code)) {
                    if (isLimitCode(code)) {
                        val taskId = rsp?.header?.task_id
                        if (taskId.isNullOrEmpty()) {
                            Logger2.d(tag, "onMessageReceived isLimitCodeInTranscribe taskId isNullOrEmpty code:$code")
                            return
                        }

                        val entity = pendingEntities[taskId]
                        if (entity == null) {
                            Logger2.d(
                                tag,
                                "onMessageReceived isLimitCodeInTranscribe code:$code taskId:$taskId"
                            )
                            return
                        }

                        // The localized limit text replaces the entity's content in place, so the
                        // pending map and the list see the same change.
                        val limit = getApplication<Application>().getString(R.string.intelligence_agent_limit)
                        entity.content = limit
                        entity.chatName = "app.limit"
                        limitEntitiesMutable.postValue(LiveEvent(entity))
                    }

                    STTUtils.onTranscriptionStatusChanged(
                        getApplication<Application>(),
                        code,
                        "",
                        WsConstant.SCENE.SCENE_SPEECH_WILLOW.value,
                        debounceScope
                    )
                    return
                }
            }

            val apiName = rsp?.header?.name
            // The init acknowledgement carries no task, so it is handled before the task id check.
            if (apiName == "chat.inited") {
                onMessageReceivedInited(message)
                return
            }

            val taskId = rsp?.header?.task_id
            if (taskId.isNullOrEmpty()) {
                Logger2.d(tag, "onMessageReceived taskId isNullOrEmpty")
                return
            }

            var entity = pendingEntities[taskId]
            if (entity == null) {
                Logger2.d(tag, "onMessageReceived entity == null taskId:$taskId")

                // Fallback for a reply whose task is not pending, e.g. after a restart: the list
                // is scanned newest to oldest for entries with this task id whose type is not
                // enabled. The loop does not stop at the first hit, so the oldest matching entry
                // is used, and each match is registered as pending.
                val fileListList = listEntitiesLive.value ?: mutableListOf()
                var inputFileItem: IntelligenceAgentEntity? = null

                for (i in fileListList.size - 1 downTo 0) {
                    val lastItem = fileListList[i]
                    if (lastItem.taskId == taskId) {
                        if (!ChatTypeHelper.isEnabled(lastItem.type)) {
                            inputFileItem = lastItem
                            pendingEntities[taskId] = lastItem
                        }
                    }
                }

                if (inputFileItem == null) {
                    return
                } else {
                    entity = inputFileItem
                }
            }

            // The entity is still the loading placeholder, so this is the first reply for the
            // request and is counted as a successful translation start.
            if (entity.chatName == "app.loading") {
                getApplication<Application>().logEvent("AG_translate_success")
            }
            // Response types 2 and 4 are text, 6 is file and 8 is image; any other type gets no
            // update.
            when (entity.type) {
                2, 4 -> {
                    val rspText = getGson()
                        .fromJsonWithType<HiWSRsp<IntelligenceAgentTextRspHeader, IntelligenceAgentTextRspPayload>>(message)
                    Logger2.d(tag, "onMessageReceived2 conversationId:$conversationId message:$message rspText:$rspText")
                    onTextMessageReceived(taskId, entity, rspText)
                }

                6 -> {
                    val rspFile = getGson()
                        .fromJsonWithType<HiWSRsp<IntelligenceAgentFileRspHeader, IntelligenceAgentFileRspPayload>>(message)
                    onFileMessageReceived(taskId, entity, rspFile, message)
                }

                8 -> {
                    val rspImage = getGson()
                        .fromJsonWithType<HiWSRsp<IntelligenceAgentImageRspHeader, IntelligenceAgentImageRspPayload>>(message)
                    onImageMessageReceived(taskId, entity, rspImage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onMessageReceivedInited(message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            checkNoSendAgentFile()
        }
    }

    /**
     * Works on a clone so the published event is a separate object from the pending one. For
     * "chat.done" the text replaces the content and the task leaves the pending map. For
     * "chat.stream" the text is appended, e.g. "Hel" + "lo" gives "Hello". Any other name keeps
     * the old content but still updates role, name and language.
     */
    fun onTextMessageReceived(
        taskId: String,
        entity: IntelligenceAgentEntity,
        inputRsp: HiWSRsp<IntelligenceAgentTextRspHeader, IntelligenceAgentTextRspPayload>?
    ) {
        val role = inputRsp?.header?.role ?: ""
        val name = inputRsp?.header?.name ?: ""
        val text = inputRsp?.payload?.text ?: ""
        val lang = inputRsp?.payload?.lang ?: ""
        val words = inputRsp?.payload?.words
        val word = inputRsp?.payload?.word
        //深拷贝
        val newEntity = entity.clone()

        newEntity.role = role
        newEntity.chatName = name
        newEntity.lang = lang
        newEntity.words = words
        newEntity.word = word

        if (name == "chat.done") {
            newEntity.content = text
            pendingEntities.remove(taskId)
        } else if (name == "chat.stream") {
            val content = entity.content
            val contentNew = "$content$text"
            newEntity.content = contentNew

            // Only an entry still present is replaced, so a late stream frame after done does not
            // bring the task back into the pending map.
            if (pendingEntities.containsKey(taskId)) {
                pendingEntities[taskId] = newEntity
            }
        }

        updateEntity(newEntity)
    }

    fun onFileMessageReceived(
        taskId: String,
        entity: IntelligenceAgentEntity,
        rsp: HiWSRsp<IntelligenceAgentFileRspHeader, IntelligenceAgentFileRspPayload>?,
        message: String
    ) {
        val role = rsp?.header?.role ?: ""
        val name = rsp?.header?.name ?: ""
        val text = rsp?.payload?.text ?: ""
        val lang = rsp?.payload?.lang ?: ""
        val words = rsp?.payload?.words
        val word = rsp?.payload?.word
        val files = rsp?.payload?.files
        // Only the first file in the payload is looked at; a reply without files skips the
        // progress handling and goes straight to the text merge.
        val firstFile: IntelligenceAgentFileRspBean? = if (files.isNullOrEmpty()) null else files[0]

        var updateStatus = true
        if (firstFile != null) {
            val taskItem = entity.fileTranslateHistory

            // Progress is applied only when isChangeData reports new data for the task item. It is
            // also skipped when incoming status 2 meets a stored status 4. A rejected update on an
            // existing task item makes the whole message count as stale.
            if (taskItem != null &&
                (firstFile.status != 2 || taskItem.status != 4)
                && firstFile.isChangeData(taskItem) //是否是过期数据
            ) {
                // Progress arrives as a percentage and the schedule is a fraction: progress 45
                // gives 0.45f. The refresh job starts only when that differs from the stored
                // schedule; any non-2 status stops the job.
                if (firstFile.status == 2 &&
                    firstFile.progress > 0 &&
                    firstFile.progress / 100f != taskItem.schedule
                ) {
                    createCheckFileTranslateJob(taskId, stateCancelled)
                } else if (firstFile.status != 2) {
                    cancelCheckFileTranslateJob()
                }
                taskItem.status = firstFile.status
                taskItem.schedule = firstFile.progress / 100f
                taskItem.targetDownloadUrl = firstFile.url
                taskItem.failReason = firstFile.failReason
                taskItem.excelRowLimit = firstFile.excelRowLimit
                taskItem.pdfPageLimit = firstFile.pdfPageLimit

                // Persists through updateFileItem. Statuses 3, 4 and 5 also re-evaluate whether
                // another file may be translated.
                MainScope().launch(Dispatchers.IO) {
                    updateFileItem(taskItem)
                    if (firstFile.status == 3 ||
                        firstFile.status == 4 ||
                        firstFile.status == 5) {
                        checkEnableFileTranslate()
                    }
                }
            } else {
                updateStatus = taskItem == null
            }
        }

        if (!updateStatus) {
            Logger2.d(
                tag, "onMessageReceivedFile \u8fc7\u671f\u6d88\u606f" +
                    " taskId:$taskId" +
                    " message:$message"
            )
            return
        }

        // Unlike the text and image handlers, the entity itself is changed, so the list and
        // pending entries see the change; only the published copy is a clone.
        val newEntity = entity

        newEntity.role = role
        newEntity.chatName = name
        newEntity.lang = lang
        newEntity.words = words
        newEntity.word = word

        if (name == "chat.done") {
            newEntity.content = text
            pendingEntities.remove(taskId)
        } else if (name == "chat.stream") {
            val content = entity.content
            val contentNew = "$content$text"
            newEntity.content = contentNew

            if (pendingEntities.containsKey(taskId)) {
                pendingEntities[taskId] = newEntity
            }
        }

        val newEntityClone = newEntity.clone()
        updateEntity(newEntityClone)
    }

    /**
     * Same merge rules as onTextMessageReceived, applied to the image response types; called after
     * onImageMessageReceived has filled the source picture.
     */
    fun applyImageResponse(
        taskId: String,
        entity: IntelligenceAgentEntity,
        inputRsp: HiWSRsp<IntelligenceAgentImageRspHeader, IntelligenceAgentImageRspPayload>?
    ) {
        val role = inputRsp?.header?.role ?: ""
        val name = inputRsp?.header?.name ?: ""
        val text = inputRsp?.payload?.text ?: ""
        val lang = inputRsp?.payload?.lang ?: ""

        val words = inputRsp?.payload?.words
        val word = inputRsp?.payload?.word

        //深拷贝
        val newEntity = entity.clone()
        newEntity.role = role
        newEntity.chatName = name
        newEntity.lang = lang
        newEntity.words = words
        newEntity.word = word
        if (name == "chat.done") {
            newEntity.content = text
            pendingEntities.remove(taskId)
        } else if (name == "chat.stream") {
            val content = entity.content
            val contentNew = "$content$text"
            newEntity.content = contentNew

            if (pendingEntities.containsKey(taskId)) {
                pendingEntities[taskId] = newEntity
            }
        }

        updateEntity(newEntity)
    }

    fun onImageMessageReceived(
        taskId: String,
        entity: IntelligenceAgentEntity,
        inputRsp: HiWSRsp<IntelligenceAgentImageRspHeader, IntelligenceAgentImageRspPayload>?
    ) {
        // Only the first source file is filled in, and only for fields still null, so the first
        // reply that carries a URL or annotations sets them.
        val sourceFiles = entity.files
        if (!sourceFiles.isNullOrEmpty()) {
            //1.赋值接口返回的图片
            val sourcePicture = sourceFiles[0]
            val picturePath = inputRsp?.payload?.files?.firstOrNull()?.url
            if (sourcePicture.url == null && picturePath != null) {
                sourcePicture.url = picturePath
            }

            val pictureSquare = inputRsp?.payload?.files?.firstOrNull()?.textAnnotations
            if (sourcePicture.textAnnotations == null && pictureSquare != null) {
                sourcePicture.textAnnotations = pictureSquare

                Logger2.d(tag, "onMessageReceivedImage nativePath:" + sourcePicture.nativePath)
                // When annotations arrive and no local path is set, an example image is written to
                // disk and its path is set once that finishes; applyImageResponse runs without
                // waiting for it.
                if (sourcePicture.nativePath.isNullOrEmpty()) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val path = getNativePath()
                        sourcePicture.nativePath = path
                    }
                }
            }
        }

        applyImageResponse(taskId, entity, inputRsp)
    }

    /**
     * Decodes the bundled example drawable at its stored pixel size (inScaled false turns off
     * density scaling). It saves the bitmap as a new timestamp-named .jpg in the app's external
     * DCIM files folder and returns the absolute path, so each call writes a new file.
     */
    suspend fun getNativePath(): String = withContext(Dispatchers.IO) {
        val options = BitmapFactory.Options()
        options.inScaled = false
        val bitmap = BitmapFactory.decodeResource(
            getApplication<Application>().resources,
            R.drawable.agent_pic_example, options
        )

        val parentFile = getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DCIM)
        val imageFile = File(parentFile, "agent_${System.currentTimeMillis()}.jpg")
        BitmapUtil.saveBitmap(
            bitmap!!,
            imageFile
        )
        imageFile.absolutePath
    }

    /**
     * Builds a JSON object with the keys text, type and nativePath; the nativePath key points to a
     * freshly written example image.
     */
    suspend fun getPicGuideJson(text: String, type: Int): String = withContext(Dispatchers.IO) {
        val guide = HashMap<String, Any>()
        guide["text"] = text
        guide["type"] = type
        guide["nativePath"] = getNativePath()
        getGson().toJson(guide)
    }

    /**
     * Done entities are posted to doneEntitiesLive at once. Every entity, done ones included, is
     * also queued under debounceKey with a 16 ms interval and then posted as a stream event; the
     * failure callback only logs.
     */
    fun updateEntity(item: IntelligenceAgentEntity) {
        if (item.chatName == "chat.done") {
            //结果写入
            MainScope().launch(Dispatchers.IO) {
                doneEntitiesMutable.postValue(LiveEvent(item))
            }
        }
        debounceScope.debounceQueue(
            debounceKey,
            true,
            16L,
            {
                Logger2.d(tag, "debounceUpdateEntity onFailed 1")
            }
        ) {
            Logger2.d(tag, "debounceUpdateEntity BLOCK 1 chatName:" + item.chatName + " content:" + item.content)
            streamEntitiesMutable.postValue(LiveEvent(item))
        }
    }

    /**
     * The stored row is found by createTime, not task id. For status 2 a schedule no higher than
     * the stored one is ignored, so a late frame cannot move progress back; e.g. stored 0.6 and
     * incoming 0.45 returns here. A missing schedule counts as 0.
     */
    suspend fun updateFileItem(item: FileTranslateHistory?) {
        if (item == null) {
            return
        }
        val dbItem = fileDao.findByCreateTime(item.createTime)

        val itemStatus = item.status
        if (itemStatus == 2) {
            val schedule = item.schedule ?: 0f
            val scheduleDB = dbItem?.schedule ?: 0f
            //当前进度<=当前已存在的进度
            if (schedule <= scheduleDB) {
                val record = "fileDBUpdateItemSchedule" +
                    " \u6587\u4ef6db\u66f4\u65b0 \u5df2\u7ecf\u7ffb\u8bd1\u5b8c\u6210 \u4e0d\u7528\u66f4\u65b0" +
                    " it:$item" +
                    " dbItem:$dbItem"
                record.objectd(tag)
                return
            }
        }

        // Without a matching row nothing is written; only the six fields that file replies change
        // are copied onto the stored row.
        if (dbItem != null) {
            dbItem.status = item.status
            dbItem.schedule = item.schedule
            dbItem.targetDownloadUrl = item.targetDownloadUrl
            dbItem.failReason = item.failReason
            dbItem.excelRowLimit = item.excelRowLimit
            dbItem.pdfPageLimit = item.pdfPageLimit

            val record = "fileDBUpdateItemSchedule" +
                " \u6587\u4ef6db\u66f4\u65b0 status:" + dbItem.status +
                " schedule:" + dbItem.schedule +
                " targetDownloadUrl:" + dbItem.targetDownloadUrl +
                "-----"
            record.objectd(tag)

            fileDao.update(dbItem)
        }
    }

    override fun onConnectState(state: ConnectState) {
        Logger2.d(tag, "onConnectState state:$state")
        // Only Connected does work, re-sending chat.init; the other states are logged, and Failure
        // also prints the stack trace.
        when (state) {
            is ConnectState.Connecting -> Logger2.d(tag, "onConnectState \u6b63\u5728\u8fde\u63a5\u4e2d-------")
            is ConnectState.Connected -> {
                Logger2.d(tag, "onConnectState \u8fde\u63a5\u6210\u529f\u4e86")
                sendFirstMessage()
            }

            is ConnectState.Disconnected -> Logger2.d(tag, "onConnectState \u65ad\u5f00\u8fde\u63a5\u4e86-------")
            is ConnectState.Failure -> {
                Logger2.d(
                    tag,
                    "onConnectState onFailure---" + state.throwable.message + "----"
                )
                state.throwable.printStackTrace()
            }

            is ConnectState.Reconnecting -> Logger2.d(tag, "onConnectState \u91cd\u65b0\u8fde\u63a5\u4e2d-------")
        }
    }

    /**
     * On IO, reconnects only for a logged-in user who is a subscriber or VIP, carrying the pending
     * message over. Then, if the newest list item is stuck on "app.limit" or "app.loading", it is
     * posted to restEntitiesLive. In every other case nothing changes.
     */
    fun onSubscriptionReconnect() {
        viewModelScope.launch(Dispatchers.IO) {
            val f1 = SubscriptionManager.isLoggedIn()
            val f2 = SubscriptionManager.isSubscriptionUser()
            val f3 = SubscriptionManager.isAccountVip()

            val bc1 = "$f1"
            val bc2 = "$f2"
            val bc3 = "$f3"
            Logger2.d(tag, "ISubscriptionCallback $bc1,$bc2,$bc3")
            if (f1 && (f2 || f3)) {
                val pendingMessage = webSocketManager.getPendingMessage()
                webSocketManager.disconnect()
                webSocketManager.setPendingMessage(pendingMessage)
                connectWebSocket()

                //更新列表状态
                val array = listEntitiesLive.value
                Logger2.d(tag, "ISubscriptionCallback size:" + array?.size)
                if (array.isNullOrEmpty()) {
                    return@launch
                }

                val len = array.size
                if (len > 0) {
                    val data = array[len - 1]
                    Logger2.d(tag, "ISubscriptionCallback chatName:" + data.chatName)
                    if (data.chatName == "app.limit" || data.chatName == "app.loading") {
                        restEntitiesMutable.postValue(LiveEvent(data))
                    }
                }
            }
        }
    }

    /**
     * Scans the shown list from the end and returns the newest entity with this task id whose type
     * is not enabled, or null if the list is empty or nothing matches.
     */
    fun findRunningEntity(taskId: String, type: Int): IntelligenceAgentEntity? {
        val array = listEntitiesLive.value
        if (!array.isNullOrEmpty()) {
            val len = array.size - 1
            for (i in len downTo 0) {
                val data = array[i]
                if (data.taskId == taskId && !ChatTypeHelper.isEnabled(data.type)) {
                    return data
                }
            }
        }

        return null
    }

    /**
     * Publishes through the updateValue extension to fileProgressLive; nothing else in this class
     * sets the value.
     */
    fun setFileProgress(progress: Int) {
        fileProgressMutable.updateValue(progress)
    }
}
