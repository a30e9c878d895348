/*
 * Polls a server for the progress of document and audio translation jobs, merges the answers into
 * the local history table and announces finished jobs through LiveData events and a system
 * notification. startQueryTranslateState sets the shared DAO and, when pending rows exist and a
 * user is signed in, runs refreshFileTranslateList once. Each refresh hands its results to
 * updateFileTranslateList under updateMutex. That step writes the rows and then either starts or
 * cancels the 30-second loop in startTranslationCheck, and the loop feeds
 * refreshTranslatingFileList again. The object also holds translateStatus and three Job handles; a
 * new refresh or loop starts only when its previous Job is null or completed.
 */
package com.lormetia.translate.ui.file

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.translate.App
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translatf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.ActivityStack
import unnamed.Event
import unnamed.FileTranslateHistoryDao
import androidx.lifecycle.MutableLiveData
import unnamed.ServiceLocator

/**
 * 文档翻译管理器
 * 负责全局翻译任务的轮询、状态管理和通知
 */
object TranslateManage {
    
    // 翻译状态：0-空闲，1-文档翻译完成，2-音频翻译完成
    private var translateStatus = 0
    
    // LiveData 定义
    private val translateDoneSource = MutableLiveData<Event<Boolean>>()
    /**
     * Receives Event(true) when a non-audio job first reaches status 4 while FileTranslateActivity
     * is not on top, and Event(false) from resetTranslateState.
     */
    val translateDone: LiveData<Event<Boolean>> = translateDoneSource
    
    private val audioTranslateDoneSource = MutableLiveData<Event<Boolean>>()
    /**
     * Receives Event(true) for a finished audio job under the same conditions, and Event(false)
     * from resetAudioTranslateState.
     */
    val audioTranslateDone: LiveData<Event<Boolean>> = audioTranslateDoneSource
    
    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // 数据源
    private var fileDataSource: FileTranslateHistoryDao? = null
    
    // Jobs
    private var translationCheckJob: Job? = null
    /**
     * This handle and translatingListJob stop a second refresh from starting while one is still
     * running. A refresh that is skipped this way simply does nothing.
     */
    private var fileListJob: Job? = null
    private var translatingListJob: Job? = null
    /**
     * Used by both refresh jobs, so a full-list update and a polling update never read and write
     * the same rows at the same time.
     */
    private val updateMutex = Mutex()
    
    // Account 懒加载
    private val account by lazy {
        // Resolved on first use and treated as nullable everywhere. A null service or null
        // userInfo counts as signed out.
        ServiceLocator.getService(AccountService::class.java)
    }
    
    /**
     * 轮询状态查询
     */
    fun startQueryTranslateState() {
        scope.launch {
            // 初始化数据源
            val context = App.getInstance() ?: return@launch
            // The DAO is set again on every call, and later steps read this shared field rather
            // than a local value.
            fileDataSource = HiDatabase.getDatabase(context).fileTranslateHistoryDao()
            
            // 从本地数据库获取状态为 0、1、2 的文档
            val translatingList = fileDataSource?.getAllList()?.filter {
                // Statuses 0, 1 and 2 are the in-progress states this object polls for. Status 4
                // is treated as finished in updateFileTranslateList.
                it.status == 0 || it.status == 1 || it.status == 2
            }
            
            // When there are no pending rows, or no user is signed in, no request is made and
            // polling never starts from here.
            if (!translatingList.isNullOrEmpty()) {
                val userInfo = account?.userInfo
                if (userInfo != null) {
                    val uid = userInfo.uid.toString()
                    val installId = account?.getInstallId()
                    logDebug("用户已经登陆开始轮询获取翻译文档状态---uid:$uid--installId:$installId")
                    refreshFileTranslateList()
                } else {
                    logDebug("用户未登陆开始轮询获取翻译文档状态-----------")
                }
            }
        }
    }
    
    /**
     * 获取文档翻译列表（从网络）
     */
    private fun refreshFileTranslateList() {
        if (fileListJob == null || fileListJob!!.isCompleted) {
            fileListJob = scope.launch {
                val fileTranslateList = ArrayList<FileTranslateHistory>()
                // Starts as true and turns false if either response returns code 1002.
                // updateFileTranslateList starts polling when it is true and cancels polling when
                // it is false.
                var needReLogin = true
                
                try {
                    val userInfo = account?.userInfo
                    if (userInfo != null) {
                        val uid = userInfo.uid.toString()
                        val token = userInfo.token
                        val installId = account?.getInstallId()
                        
                        // 获取音频翻译列表
                        val audioResResult = DictRequestHelper.apiService.getAudioTranslateList(
                            pageNumber = 1,
                            pageSize = 500,
                            judgeTotal = true,
                            installId = installId,
                            token = token,
                            uid = uid
                        )
                        
                        // Only code 1000 adds items. Any code other than 1000 or 1002 leaves both
                        // the list and the flag as they were.
                        if (audioResResult.code == 1000) {
                            val list = audioResResult.result
                            if (list != null) {
                                fileTranslateList.addAll(list)
                            }
                        } else if (audioResResult.code == 1002) {
                            needReLogin = false
                        }
                        
                        // 获取文件翻译列表
                        val fileResResult = DictRequestHelper.apiService.getFileTranslateList(
                            pageNumber = 1,
                            pageSize = 500,
                            judgeTotal = true,
                            installId = installId,
                            token = token,
                            uid = uid
                        )
                        
                        // Audio items come first and file items follow, in one list.
                        // updateFileTranslateList matches rows by jobNumber, so the order only
                        // matters when a jobNumber appears twice, and then the first match wins.
                        if (fileResResult.code == 1000) {
                            val list = fileResResult.result
                            if (list != null) {
                                fileTranslateList.addAll(list)
                            }
                        } else if (fileResResult.code == 1002) {
                            needReLogin = false
                        }
                    }
                } catch (e: Exception) {
                    // Whatever was collected before the exception is still passed on. For example,
                    // if the audio call succeeds and the file call throws, only the audio items
                    // update rows.
                    logDebug("获取文件列表失败------------e:${e.message}")
                } finally {
                    // The finally block also runs when the job is cancelled. isActive is false
                    // then, so a job stopped by cancelAll writes nothing.
                    if (isActive) updateMutex.withLock { updateFileTranslateList(fileTranslateList, needReLogin) }
                }
            }
        }
    }
    
    /**
     * 获取全部翻译中的文档列表（轮询，从网络）
     */
    private fun refreshTranslatingFileList(dataList: List<FileTranslateHistory>) {
        // An empty input launches no job.
        if (dataList.isEmpty()) return
        if (translatingListJob == null || translatingListJob!!.isCompleted) {
            translatingListJob = scope.launch {
                val fileTranslateList = ArrayList<FileTranslateHistory>()
                var needReLogin = true
                
                try {
                    val userInfo = account?.userInfo
                    if (userInfo != null) {
                        val uid = userInfo.uid.toString()
                        val token = userInfo.token
                        val installId = account?.getInstallId()
                        
                        // Rows without a jobNumber are dropped here, which is why the later
                        // jobNumber!! calls cannot fail.
                        val jobNumberList = dataList.filter { it.jobNumber != null }
                        
                        // A null fileType is checked as an empty string, and the same check
                        // decides which endpoint each job goes to.
                        val audioJobNumberList = jobNumberList.filter { item ->
                            AudioTranslateManager.getInstance().isSupported(item.fileType?:"")
                        }
                        
                        val docJobNumberList = jobNumberList.filter { item ->
                            !AudioTranslateManager.getInstance().isSupported(item.fileType?:"")
                        }
                        
                        // Job numbers are sent as one comma-separated string. For example, "A1"
                        // and "B2" become "A1,B2". An empty result skips that request.
                        val docJobNumber = docJobNumberList.joinToString(",") { it.jobNumber!! }
                        val audioJobNumber = audioJobNumberList.joinToString(",") { it.jobNumber!! }
                        
                        // 轮询文档翻译任务
                        if (docJobNumber.isNotEmpty() && isLoggedIn()) {
                            // Login is checked again just before the document request, because the
                            // session may have ended since the loop's own check. The audio request
                            // below does not repeat this check.
                            val fileResResult = DictRequestHelper.apiService.getTranslatingFileList(
                                jobNumber = docJobNumber,
                                judgeTotal = true,
                                installId = installId,
                                token = token,
                                uid = uid
                            )
                            // As in refreshFileTranslateList, only code 1000 adds items and only
                            // code 1002 clears needReLogin.
                            if (fileResResult.code == 1000) {
                                logDebug("获取正在翻译文件列表成功---------------")
                                val list = fileResResult.result
                                if (list != null) {
                                    fileTranslateList.addAll(list)
                                }
                            } else {
                                logDebug("获取正在翻译文件列表失败---------------")
                                if (fileResResult.code == 1002) {
                                    logDebug("1002 error file ---------------")
                                    needReLogin = false
                                }
                            }
                        }
                        
                        // 轮询音频翻译任务
                        if (audioJobNumber.isNotEmpty()) {
                            // Runs after the document request, so a 1002 from either request sets
                            // needReLogin to false.
                            val audioResResult = DictRequestHelper.apiService.getTranslatingAudioFileList(
                                jobNumber = audioJobNumber,
                                judgeTotal = true,
                                installId = installId,
                                token = token,
                                uid = uid
                            )
                            if (audioResResult.code == 1000) {
                                logDebug("获取正在翻译Audio文件列表成功---------------")
                                val list = audioResResult.result
                                if (list != null) {
                                    fileTranslateList.addAll(list)
                                }
                            } else {
                                logDebug("获取正在翻译Audio文件列表失败---------------")
                                if (audioResResult.code == 1002) {
                                    logDebug("1002 error audio---------------")
                                    needReLogin = false
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    logDebug("获取正在翻译文件/Audio列表失败------------e:${e.message}")
                } finally {
                    // This has the same cancellation rule as the full-list refresh. Results from a
                    // cancelled poll are discarded.
                    if (isActive) updateMutex.withLock { updateFileTranslateList(fileTranslateList, needReLogin) }
                }
            }
        }
    }
    
    /**
     * 从网络获取到如下列表数据后，根据条件统一更新逻辑
     */
    private suspend fun updateFileTranslateList(
        dataList: List<FileTranslateHistory>,
        needReLogin: Boolean
    ) {
        // An empty network result returns before touching rows. It also neither starts nor cancels
        // the check loop, so the loop keeps whatever state it had.
        if (dataList.isEmpty()) return
        
        // 全部历史item
        val allList = fileDataSource?.getAllList()
        
        // Each local row is matched to the first network item with the same jobNumber. Rows with
        // no match are still passed to update, unchanged.
        allList?.forEach { item ->
            // 轮询结果
            val netItem = dataList.find { it.jobNumber == item.jobNumber }
            
            // Only non-null network fields overwrite local ones, so a missing field never clears
            // stored data.
            netItem?.let {
                // 更新数据
                it.fileName?.let { name -> item.fileName = name }
                it.fileType?.let { type -> item.fileType = type }
                it.sourceDownloadUrl?.let { url -> item.sourceDownloadUrl = url }
                it.targetDownloadUrl?.let { url -> item.targetDownloadUrl = url }
                it.failReason?.let { reason -> item.failReason = reason }
                it.excelRowLimit?.let { limit -> item.excelRowLimit = limit }
                it.pdfPageLimit?.let { limit -> item.pdfPageLimit = limit }
            }
            
            // 从非翻译完成状态-->翻译完成状态
            if (item.status != 4 && netItem?.status == 4) {
                // 翻译成功了，抛出事件
                val currentActivity = ActivityStack.getTopActivity()
                // The completion test above compares the stored status with the new one, which is
                // why status is copied only further down. If it were copied first, no transition
                // would ever be seen. When FileTranslateActivity is on top, no event or
                // notification is sent, but the row is still updated.
                if (currentActivity !is FileTranslateActivity) {
                    val isAudioFile = AudioTranslateManager.getInstance().isSupported(item.fileType?:"")
                    logDebug("${item.fileName}, fileType:${item.fileType}, isAudio:$isAudioFile, 翻译成功了--------")
                    if (isAudioFile) {
                        // 音频文件
                        translateStatus = 2
                        audioTranslateDoneSource.postValue(Event(true))
                    } else {
                        // 文档
                        translateStatus = 1
                        translateDoneSource.postValue(Event(true))
                    }
                    // Posting the notification switches to the main thread. The loop waits for it
                    // before updating the row.
                    withContext(Dispatchers.Main) {
                        showTranslateNotification(item)
                    }
                }
                logDebug(item.fileName + "翻译成功了--------")
            }
            
            // 其他字段更新
            netItem?.let {
                // These fields are copied only after the completion test has compared the old
                // status with the new one.
                it.status?.let { status -> item.status = status }
                it.statusEn?.let { statusEn -> item.statusEn = statusEn }
                it.jobNumber?.let { jobNumber -> item.jobNumber = jobNumber }
                it.from?.let { from -> item.from = from }
                it.to?.let { to -> item.to = to }
                it.schedule?.let { schedule -> item.schedule = schedule }
            }
            
            // Each row is written back one by one while the mutex is held.
            fileDataSource?.update(item)
        }
        
        // Starting the loop is itself guarded, so repeated updates do not stack loops.
        if (needReLogin) {
            startTranslationCheck()
        } else {
            translationCheckJob?.cancel()
            translationCheckJob = null
        }
    }
    
    /**
     * 开始轮询查询是否全部的翻译任务都成功了
     */
    private fun startTranslationCheck() {
        // Only one loop Job is kept. A call made while the loop is active does nothing.
        if (translationCheckJob == null || translationCheckJob!!.isCompleted) {
            translationCheckJob = scope.launch {
                while (true) {
                    // 是否全部的翻译任务都成功了
                    val translatingList = fileDataSource?.getAllList()?.filter {
                        it.status == 0 || it.status == 1 || it.status == 2
                    }
                    
                    // 没有正在翻译的任务了----或者用户被退出登陆了
                    if (translatingList.isNullOrEmpty() || !isLoggedIn()) {
                        // The loop ends once no row is in states 0, 1 or 2, or once the user is
                        // signed out. A later updateFileTranslateList with needReLogin true can
                        // start it again.
                        logDebug("全部翻译成功了，打破轮询------")
                        break
                    }
                    
                    // 打印本次轮询结果
                    for (item in translatingList) {
                        // Each pass reads the database that the previous poll updated, so a job
                        // that reached status 4 drops out of the next pass. The poll started in a
                        // pass is skipped if the previous one has not finished, and the 30-second
                        // wait happens after it is launched, not after it finishes.
                        logDebug("轮询中--" + item.fileName + "--" + item.schedule + "------")
                    }
                    
                    // 开始查询翻译状态
                    refreshTranslatingFileList(translatingList)
                    
                    // 休眠30秒, 请求一次数据
                    delay(30_000)
                }
            }
        }
    }
    
    /**
     * Stops the status polling and the list refreshes that are running.
     */
    fun cancelAll() {
        // translateStatus and the LiveData values are left as they are. Cancelled refresh jobs
        // skip their database update.
        translationCheckJob?.cancel()
        fileListJob?.cancel()
        translatingListJob?.cancel()
    }

    /**
     * 判断是否有文档或音频翻译完成
     */
    fun isTranslating(): Boolean {
        // Returns true once a document or audio completion has been recorded and no reset has
        // happened since.
        return translateStatus == 1 || translateStatus == 2
    }
    
    /**
     * 判断是否已登录
     */
    fun isLoggedIn(): Boolean {
        // Only the presence of userInfo is checked.
        return account?.userInfo != null
    }
    
    /**
     * 判断是否音频翻译完成
     */
    fun isAudioTranslating(): Boolean {
        // Returns true only when the last recorded completion was an audio job.
        return translateStatus == 2
    }
    
    /**
     * 重置翻译状态
     */
    fun resetTranslateState() {
        // Sets the shared status to 0 no matter which kind of job set it, so this also clears a
        // pending audio flag. Only the document LiveData receives Event(false).
        translateStatus = 0
        translateDoneSource.postValue(Event(false))
    }
    
    /**
     * 重置音频翻译状态
     */
    fun resetAudioTranslateState() {
        // Also clears a pending document flag, because both kinds share translateStatus.
        translateStatus = 0
        audioTranslateDoneSource.postValue(Event(false))
    }
    
    /**
     * 显示翻译完成通知
     */
    private fun showTranslateNotification(history: FileTranslateHistory) {
        val app = App.getInstance()
        app?.let {
            val title = history.fileName.toString()
            val message = it.resources.getString(R.string.read_file_notice)
            val uri = Uri.Builder()
                .scheme("hitranslate")
                .authority("com.lormetia.translate")
                .path("file_translate")
                .build()
            val intent = Intent()
                .setData(uri)
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(it.packageName)
            // The title is the file name and the body is the read_file_notice string resource.
            NotificationManager(it).showContentNotification(title, message, intent)
        }
    }
}
