/*
 * Uploads two kinds of pending data to the server: summary titles and the completion state of
 * to-do items. Each job keeps a status code in a shared map, set to 0 on reset, 1 while running, 2
 * on failure and 3 on success. Jobs are posted as runnables on a main-looper handler. Each
 * runnable launches a coroutine that moves to a background dispatcher for the network calls. Every
 * trigger removes the pending runnable before posting it again, so repeated triggers collapse into
 * one run. Unforced runs skip a job whose status is 1 or 3, and a forced run that fails reposts
 * itself after three minutes when the network is up.
 */
package com.lormetia.translate.ui.dictionary.transcribe.summary

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.ToDoItem
import com.lormetia.translate.ui.dictionary.info.UploadTitleReq
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.AppDispatchers
import unnamed.CoroutineDispatchers
import unnamed.Logger
import unnamed.NetworkStateManager
import unnamed.NetworkStateListener
import unnamed.ServiceLocator
import unnamed.isNetworkAvailable
import java.util.concurrent.ConcurrentHashMap

class UploadTitleManager private constructor() : NetworkStateListener {
    // 创建一个用于存储状态的ConcurrentHashMap
    private val statusMap: MutableMap<String, Int> by lazy { ConcurrentHashMap<String, Int>() }
    /**
     * Mirrors the last value passed to onNetChange.
     */
    private var isConnected = false

    /**
     * All delayed scheduling goes through this one handler, so removeCallbacks can cancel any
     * pending run before a new one is posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(AppDispatchers.dispatcher())

    fun setUploadTitleStatus(status: Int) {
        statusMap["UploadTitle"] = status
    }

    fun getUploadTitleStatus(): Int {
        // A missing key reads as 0, the same as a reset status, so a first unforced run is never
        // skipped.
        return statusMap["UploadTitle"] ?: 0
    }

    private val gson by lazy {
        Gson()
    }
    private val accountService: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }
    /**
     * Catches anything that escapes the launched coroutines, logs it and writes 2 to the title
     * status key.
     */
    val handlerExp = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        setUploadTitleStatus(2)
        Logger.error("UploadTitleManager", "CoroutineExceptionHandler", throwable)
    }
    /**
     * Runs on the main thread and only launches a coroutine, so the handler callback never blocks
     * on network work. The call is unforced, so it does nothing while the title status is 1 or 3.
     */
    private val requestTitleRunnable = Runnable {
        // 在这里执行定时任务
        scope.launch(handlerExp) {
            try {
                requestUploadTitle()
            } catch (e: Exception) {
                e.printStackTrace()
                setUploadTitleStatus(2)
                Logger.error("UploadTitleManager", "requestUploadTitle Exception", e)
            }
        }
    }

    /**
     * Zeroing the to-do status keeps the coming unforced run from being skipped. Removing before
     * posting means calls less than a second apart give a single run, 1000 ms after the last call.
     */
    fun scheduleTodoRequest() {
        statusMap["UploadTodo"] = 0
        handler.removeCallbacks(requestTodoRunnable)
        handler.postDelayed(requestTodoRunnable, 1000L)
    }

    /**
     * Same shape as requestTitleRunnable, except that an exception marks only the to-do key as
     * failed.
     */
    private val requestTodoRunnable = Runnable {
        // 在这里执行定时任务
        scope.launch(handlerExp) {
            try {
                requestUploadTodoStatus()
            } catch (e: Exception) {
                e.printStackTrace()
                statusMap["UploadTodo"] = 2
                Logger.error("UploadTitleManager", "requestUploadTodoStatus Exception", e)
            }
        }
    }

    /** Started with the app: the same as a reset, so both uploads run once the network is up. */
    fun start() = resetUploadStatus()

    /**
     * Both statuses are zeroed at once, so the runnables posted for 300 ms later are not skipped
     * even if an earlier run finished with 3. The network listener is registered through the same
     * handler after the same delay.
     */
    fun resetUploadStatus() {
        handler.postDelayed({
            // 获取实例并添加监听器
            NetworkStateManager.getInstance().addListener(this)
        }, 300)
        setUploadTitleStatus(0)
        statusMap["UploadTodo"] = 0
        handler.removeCallbacks(requestTitleRunnable)
        handler.removeCallbacks(requestTodoRunnable)
        handler.postDelayed(requestTitleRunnable, 300)
        handler.postDelayed(requestTodoRunnable, 300)
    }

    companion object {
        private var intent: UploadTitleManager? = null

        /**
         * Double-checked creation. The first check avoids locking once the instance exists, and
         * the second check inside synchronized stops two racing callers from each building an
         * instance.
         */
        @JvmStatic
        fun getInstance(): UploadTitleManager {
                if (intent != null) return intent!!
                synchronized(this) {
                    if (intent == null) {
                        intent = UploadTitleManager()
                    }
                    return intent!!
                }
            }
    }

    override fun onAirplaneModeChange(isAirplaneModeOn: Boolean) = Unit

    /**
     * On reconnect both jobs are reposted for 500 ms later. This cancels any pending 180000 ms
     * retry, so reconnecting brings the retry forward. Statuses are not reset, so only a job at 0
     * or 2 actually runs; one at 1 or 3 returns at once.
     */
    override fun onNetChange(isConnected: Boolean) {
        if (isConnected) {
            this.isConnected = true
            Logger.debug(
                "UploadTitleManager",
                "isConnected:${this.isConnected}"
            )
            handler.removeCallbacks(requestTitleRunnable)
            handler.removeCallbacks(requestTodoRunnable)
            handler.postDelayed(requestTitleRunnable, 500)
            handler.postDelayed(requestTodoRunnable, 500)
        } else {
            this.isConnected = false
            Logger.debug(
                "UploadTitleManager",
                "isConnected:${this.isConnected}"
            )
        }
    }
    /**
     * With force false, the job returns early when already running or finished. Otherwise it
     * uploads each pending summary title one by one, writes the updated items back to history and
     * sets 3 only if no upload failed.
     */
    suspend fun requestUploadTitle(force: Boolean = false) {
        withContext(CoroutineDispatchers.background()) {
            try {
                if (!force && (getUploadTitleStatus() == 1
                            || getUploadTitleStatus() == 3)
                ) {
                    // 已上传过或上传中，则不再请求
                    return@withContext
                }
                val userInfo = accountService?.getUserInfo()
                val uid = userInfo?.uid
                val token = userInfo?.token
                // When no user is logged in, the status is left untouched, so a 0 or 2 stays as it
                // was and the next trigger tries again.
                if (uid == null) {
                    Logger.debug(
                        "UploadTitleManager", "requestUploadTitle用户没有登录"
                    )
                } else {
                    Logger.info(
                        "UploadTitleManager", "requestUploadTitle开始"
                    )
                    // Marking 1 before any work makes overlapping unforced calls return early.
                    setUploadTitleStatus(1)
                    // Only summaries marked 1 or 2 are picked up; items already marked 3 are never
                    // resent.
                    val loadHisStatusList =
                        TranscribeManager.getTranscribeHistory()?.getSummaryList(uid)?.filter {
                            it.uploadStatus == 2 || it.uploadStatus == 1
                        }
                    var successCount = 0
                    var errorCount = 0
                    loadHisStatusList?.forEach { item ->
                        try {
                            // A user-set title wins over the default title. An empty title is
                            // neither counted nor has its uploadStatus changed, so it is picked up
                            // again on every run.
                            var uploadTitle = item.userTitle ?: item.title
                            if (!TextUtils.isEmpty(uploadTitle)) {
                                val uploadTitleReq =
                                    UploadTitleReq(uploadTitle, item.parentId)
                                val response = DictRequestHelper.getApiService().uploadTitleAndTodo(
                                    uploadTitleReq, uid.toString(), token
                                )
                                // 1000 is the only response code treated as success. Any other
                                // code marks the item 2 for a later retry.
                                if (response.code == 1000) {
                                    successCount++
                                    item.uploadStatus = 3
                                } else {
                                    item.uploadStatus = 2
                                    Logger.debug(
                                        "UploadTitleManager",
                                        "上传失败code:${response.code}:" + gson.toJson(
                                            uploadTitleReq
                                        )
                                    )
                                    errorCount++
                                }
                            } else {
                                Logger.debug(
                                    "UploadTitleManager",
                                    "requestUploadTitle 标题为空：" + gson.toJson(item)
                                )
                            }
                        } catch (e: Exception) {
                            item.uploadStatus = 2
                            Logger.warn(
                                "UploadTitleManager", "上传失败", e
                            )
                            errorCount++
                        }
                    }


                    // The list is written back only if some item was counted. If every title was
                    // empty, nothing is persisted.
                    if (successCount > 0 || errorCount > 0) {
                        if (loadHisStatusList != null) {
                            TranscribeManager.getTranscribeHistory()?.updateSummaryList(loadHisStatusList)
                        }
                    }

                    // A null or empty list also ends with 3. As a worked case, with three items
                    // where two succeed and one fails, all three are written back and the status
                    // becomes 2.
                    if (errorCount == 0) {
                        setUploadTitleStatus(3)
                    } else {
                        setUploadTitleStatus(2)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(
                    "UploadTitleManager", "requestUploadTitle异常", e
                )
                setUploadTitleStatus(2)
            } finally {
                Logger.info(
                    "UploadTitleManager",
                    "requestUploadTitle结束 状态:" + getUploadTitleStatus()
                )
                // Only forced runs reschedule. The runnable later calls an unforced run, which
                // proceeds because the status is 2. That unforced run never reschedules, so each
                // forced failure gives at most one automatic retry.
                if (force && getUploadTitleStatus() == 2) {
                    // 失败后在有网络时3分钟后重试
                    val application = AppState.getInstance().getApplication()
                    if (application != null && isNetworkAvailable(application)) {
                        Logger.debug(
                            "UploadTitleManager", "requestUploadTitle180000毫秒后重试"
                        )
                        handler.removeCallbacks(requestTitleRunnable)
                        handler.postDelayed(requestTitleRunnable, 180000L)
                    }
                }
            }
        }
    }

    /**
     * Follows the same status rules as requestUploadTitle, but it sends to-do completion flags
     * grouped by parent, one request per group.
     */
    suspend fun requestUploadTodoStatus(
        force: Boolean = false
    ) {
        withContext(CoroutineDispatchers.background()) {
            try {
                Logger.info(
                    "UploadTitleManager",
                    "requestUploadTodoStatus开始 force:$force requestStatus:${statusMap["UploadTodo"]}"
                )
                if (!force && (statusMap["UploadTodo"] == 1
                            || statusMap["UploadTodo"] == 3)
                ) {
                    // 已上传过或上传中，则不再请求
                    return@withContext
                }
                val userInfo = accountService?.getUserInfo()
                val uid = userInfo?.uid
                val token = userInfo?.token
                // Unlike the title job, a missing token also counts as logged out and leaves the
                // status unchanged.
                if (uid == null || token == null) {
                    Logger.debug(
                        "UploadTitleManager", "requestUploadTodoStatus用户没有登录"
                    )
                } else {
                    Logger.info(
                        "UploadTitleManager", "requestUploadTodoStatus开始"
                    )
                    statusMap["UploadTodo"] = 1

                    val interstitialAd =
                        TranscribeManager.getInterstitial(AppState.getInstance().getApplication())
                    val todoHistoryDao = interstitialAd?.settings
                    // Items without a serverId are never sent, since the server could not identify
                    // them.
                    val todoList = todoHistoryDao?.getByUid(uid)?.filter {
                        it.serverId != null && (it.uploadStatus == 2 || it.uploadStatus == 1)
                    }

                    if (!todoList.isNullOrEmpty()) {
                        // 按parentId分组
                        val groupedToDoList = todoList.groupBy { it.parentId }

                        // 按parentId分组, 逐个上传
                        var hasError = false
                        Logger.debug(
                            "UploadTitleManager",
                            "requestUploadTodoStatus groupedToDoList:${groupedToDoList.size}"
                        )
                        // With items A and B under parent p1 and C under p2, two requests are
                        // sent, one per parent. A failure in one group does not stop the others.
                        groupedToDoList.forEach { it ->
                            val parentId = it.key
                            val todoList = it.value
                            // Each entry carries only the server id and whether the item is
                            // completed.
                            val items = todoList.map { item ->
                                ToDoItem(
                                    id = item.serverId,
                                    done = item.isCompleted
                                )
                            }
                            val uploadTitleReq = UploadTitleReq(
                                parent_id = parentId,
                                todo_list = items
                            )
                            try {
                                val response =
                                    DictRequestHelper.getApiService().uploadTitleAndTodo(
                                        uploadTitleReq, "$uid", token
                                    )
                                // Items are persisted as 3 one by one, and only when their group
                                // succeeds. Items in a failed group keep status 1 or 2 and are
                                // sent again on the next run.
                                if (response.code == 1000) {
                                    todoList.forEach { item ->
                                        item.uploadStatus = 3
                                        todoHistoryDao?.update(item)
                                    }
                                    Logger.debug(
                                        "UploadTitleManager",
                                        "requestUploadTodoStatus上传成功 for parentId: $parentId"
                                    )
                                } else {
                                    Logger.info(
                                        "UploadTitleManager",
                                        "requestUploadTodoStatus上传失败code:${response.code}:" + gson.toJson(
                                            uploadTitleReq
                                        ) + " for parentId: $parentId"
                                    )
                                    hasError = true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Logger.error(
                                    "UploadTitleManager",
                                    "requestUploadTodoStatus异常 for parentId: $parentId",
                                    e
                                )
                                hasError = true
                            }
                        }
                        // Any failed group makes the whole job 2, even if other groups succeeded.
                        // The groups that succeeded are not resent, because their items are now 3.
                        statusMap["UploadTodo"] = if (hasError) {
                            2
                        } else {
                            3
                        }
                    } else {
                        Logger.debug("UploadTitleManager", "requestUploadTodoStatus: 没有需要同步的ToDo项")
                        statusMap["UploadTodo"] = 3
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(
                    "UploadTitleManager", "requestUploadTodoStatus异常", e
                )
                statusMap["UploadTodo"] = 2
            } finally {
                Logger.info(
                    "UploadTitleManager",
                    "requestUploadTodoStatus结束 状态:" + statusMap["UploadTodo"]
                )
                // Same single three-minute retry rule as the title job, applied to the to-do
                // runnable.
                if (force && statusMap["UploadTodo"] == 2) {
                    // 失败后在有网络时3分钟后重试
                    val application = AppState.getInstance().getApplication()
                    if (application != null && isNetworkAvailable(application)) {
                        Logger.debug(
                            "UploadTitleManager", "requestUploadTodoStatus180000毫秒后重试"
                        )
                        handler.removeCallbacks(requestTodoRunnable)
                        handler.postDelayed(requestTodoRunnable, 180000L)
                    }
                }
            }
        }
    }
}
