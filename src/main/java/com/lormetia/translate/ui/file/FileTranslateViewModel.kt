/*
 * Drives a file and audio translation screen. Picked files are saved as local history rows,
 * uploaded as multipart requests while a progress bar is shown, then tracked on the server until
 * the translated file can be downloaded, opened or shared. The history DAO is the shared record:
 * the upload, polling, retry and download paths each change rows in it, and the UI watches it
 * through LiveData and one-shot Event values. A typical path is uploadFile, then
 * startFileTranslate, the private upload and handleUploadResponse, then getTranslatingFileList and
 * updateFileTranslateList, which start a 3-second polling loop. That loop ends once no row is in
 * status 0, 1 or 2. Language choices are held separately for audio and for documents, and are
 * filled from app defaults when the model is created.
 */
package com.lormetia.translate.ui.file

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.cylerex.translate.lib.middle.language.getAudioSourceLanguage
import com.cylerex.translate.lib.middle.language.getAudioTargetLanguage
import com.cylerex.translate.lib.middle.language.getDefaultSourceLanguage
import com.cylerex.translate.lib.middle.language.getDefaultTargetLanguage
import com.cylerex.translate.lib.middle.language.getFileSourceLanguage
import com.cylerex.translate.lib.middle.language.getFileTargetLanguage
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.App
import com.lormetia.translate.app.AppContextHolder
import com.lormetia.translate.lib.ext.isTrue
import com.lormetia.translate.lib.ext.launchCatching
import com.lormetia.translate.lib.ext.runBlock
import com.lormetia.translate.lib.ext.toIntOrZero
import com.lormetia.translate.lib.ext.toLongOrZero
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.BaseResponse
import com.lormetia.translate.ui.dictionary.info.TranslateResult
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.tool.handleLimitCode
import com.lormetia.translate.ui.tool.logD
import com.lormetia.translate.vo.LimitVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import unnamed.AccountService
import androidx.lifecycle.MutableLiveData
import unnamed.ApplicationScope
import androidx.lifecycle.AndroidViewModel
import unnamed.DownloadListener
import unnamed.DownloadTask
import unnamed.Downloader
import unnamed.Event
import unnamed.FileRequestBody
import unnamed.FileTranslateUtils
import unnamed.FileTypeHelper
import unnamed.GsonProvider
import unnamed.LogUtil
import unnamed.MembershipProvider
import unnamed.ServiceLocator
import unnamed.UploadProgressBody
import unnamed.currentApplication
import unnamed.getAudioLanguages
import unnamed.HostConfig.getBaseUrl
import unnamed.getFileLanguages
import unnamed.isNetworkAvailable
import unnamed.shareFile
import unnamed.trackEvent
import unnamed.updateValue
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class FileTranslateViewModel(application: Application) : AndroidViewModel(application) {
    private var fileUri: Uri? = null
    private var fileDetail: FileDetail? = null
    private var language: String? = null

    private var agentSourceLanguage: String? = null//音频翻译源语言
    private var agentTargetLanguage: String? = null//音频翻译目标语言

    private var sourceLanguage: String? = null //文件翻译源语言
    private var targetLanguage: String? = null //文件翻译目标语言
    /**
     * Set when a status query answers 1002. The polling loop checks it and stops, and only
     * resumeTranslationCheck clears it before polling again.
     */
    private var refreshPending = false
    /**
     * The single polling job. startTranslationCheck starts a new one only when this is null or
     * completed.
     */
    private var translationCheckJob: Job? = null
    /**
     * Download tasks started by downloadTargetFile, kept so onCleared can cancel them. The list is
     * created on the first download and set to null on clear.
     */
    private var translatingFileList: MutableList<DownloadTask>? = null
    /**
     * Null when ServiceLocator has no AccountService. In that case the request helpers send the
     * string "null" as uid, token and installId are null, and isLoggedIn returns false.
     */
    private val accountService: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }
    /**
     * Used only for the multipart upload. Writes may take up to one minute, and redirects are not
     * followed, so a redirect response reaches handleUploadResponse as its body text.
     */
    private val httpClient: OkHttpClient by lazy {
        DictRequestHelper.createClient {
            it.writeTimeout(1L, TimeUnit.MINUTES)
            it.followRedirects(false)
            it.followSslRedirects(false)
        }
    }
    /**
     * Job number that marks the tutorial row, so insertDbItem and insertItem can delete that row
     * by key once a real upload is saved.
     */
    private val courseJobNumberKey = "COURSE_JOB_NUMBER"
    /**
     * A single shared instance: checkNeedInsertCourseItem inserts this object and getCourseItem
     * hands out the same object.
     */
    private val courseItem = FileTranslateHistory(
        status = 4, jobNumber = courseJobNumberKey, uploadProgress = 0
    )
    val historyResultLiveData: LiveData<Event<FileTranslateHistory>>
        get() = _historyResultLiveData
    private val _historyResultLiveData = MutableLiveData<Event<FileTranslateHistory>>()
    val updateResultLiveData: LiveData<Event<FileTranslateHistory>>
        get() = _updateResultLiveData
    private val _updateResultLiveData = MutableLiveData<Event<FileTranslateHistory>>()
    /**
     * Obtained at construction; every history read and write in this model goes through it.
     */
    private val historyDao = HiDatabase.getInstance(application).fileTranslateHistoryDao()
    /**
     * Created on first access; the list redraws whenever any path here changes the table.
     */
    val historyRecordsLiveData: LiveData<List<FileTranslateHistory>> by lazy {
        historyDao.getAllLive()
    }


    /**
     * Both steps run asynchronously on IO. The tutorial row appears only if the table is empty,
     * and the language fields stay null until resetAgentLanguage's own coroutine has finished.
     */
    init {
        checkNeedInsertCourseItem()

        viewModelScope.launch(Dispatchers.IO) {
            resetAgentLanguage()
        }
    }

    // 轮询翻译进度使用的协程作用域
    private val pollingScope = CoroutineScope(Dispatchers.IO)

    companion object {
        // The delete and status actions of this screen reach the model's storage through these.
        internal fun getHistoryDaoFrom(model: FileTranslateViewModel) = model.historyDao
        internal fun checkNeedInsertCourseItemFrom(model: FileTranslateViewModel) = model.checkNeedInsertCourseItem()
        internal fun deleteFileTranslateFrom(model: FileTranslateViewModel, history: FileTranslateHistory) =
            model.deleteFileTranslate(history)
        internal fun getHistoryResultStateFrom(model: FileTranslateViewModel) = model._historyResultLiveData
    }


    /**
     * Fetches the first page of server tasks, audio or document according to isAudio, and merges
     * them into local rows through updateFileTranslateList. Other codes and exceptions are only
     * logged and leave the database unchanged.
     */
    fun getFileTranslateList(isAudio:Boolean) {
        "getTranslatingFileList 获取文件翻译进度 1".logD(tag = "FileTranslateViewModel")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val uid = accountService?.getUserInfo()?.uid.toString()
                val token = accountService?.getUserInfo()?.token
                val installId = accountService?.getInstallId()

                val response = if (isAudio) {
                    DictRequestHelper.getApiService().getAudioTranslateList(pageIndex, pageSize, true, installId = installId, token = token, uid = uid)
                } else {
                    DictRequestHelper.getApiService().getFileTranslateList(pageIndex, pageSize, true, installId = installId, token = token, uid = uid)
                }
                if (response.code == 1000) {
                    "获取文件列表成功---------------".logD(tag = "FileTranslateViewModel")
                    // The result is cast unchecked. A null result makes updateFileTranslateList
                    // return at once.
                    updateFileTranslateList(response.result as List<FileTranslateHistory>?)
                } else {
                    "获取文件列表失败---------------".logD(tag = "FileTranslateViewModel")
                }
            } catch (e: Exception) {
                "获取文件列表失败------------e:${e.message}".logD(tag = "FileTranslateViewModel")
            }
        }
    }

    /**
     * Fixed paging values that nothing here changes, so only page 1 with up to 500 entries is ever
     * requested.
     */
    private var pageIndex = 1
    private var pageSize=500

    fun getFileUri(): Uri? {
        return fileUri
    }

    /**
     * Returns an empty string instead of null when the type is not resolved. Audio types are
     * resolved through AudioTranslateManager and all other types through FileTypeHelper.
     */
    fun getMimeType(isAudio:Boolean,fileType: String): String {
        return if (isAudio) AudioTranslateManager.getInstance().resolveAudio(fileType) ?: "" else {
            FileTypeHelper.getMimeType(fileType) ?: ""
        }
    }

    /**
     * Returns the stored source language of the audio or document mode.
     */
    suspend fun getCurrentLanguage(context: Context?,isAudio:Boolean): String {
        return if (isAudio)  getAudioSourceLanguage(context)  else getFileSourceLanguage(context)
    }
    /**
     * Set to true by shareTranslatedFile for unsubscribed users; nothing in this class sets it
     * back.
     */
    val isLoading = MutableLiveData(false)

    /**
     * Despite its name, this returns the stored target language of the mode. startFileTranslate
     * pairs it with getCurrentLanguage for a new upload.
     */
    suspend fun getDefaultLanguage(context: Context,isAudio:Boolean): String {
        return if (isAudio) getAudioTargetLanguage(context) else  getFileTargetLanguage(context)
    }

    /**
     * Asks the server for the state of each given row and merges the answers into the database.
     * Each call launches its own IO coroutine and returns at once, so the polling loop can call it
     * without waiting for the answer.
     */
    fun getTranslatingFileList(list: List<FileTranslateHistory>?) {
        "getTranslatingFileList 获取文件翻译进度 2".logD(tag = "FileTranslateViewModel")
        if (list.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val translatingList = ArrayList<FileTranslateHistory>()
            try {
                val uid = accountService?.getUserInfo()?.uid.toString()
                val token = accountService?.getUserInfo()?.token
                val installId = accountService?.getInstallId()

                // Rows without a job number are skipped. The rest are split by file type:
                // audio-supported types go to the audio endpoint, the others to the document
                // endpoint. For example, job numbers 11 and 12 on audio rows and 20 on a document
                // row give "11,12" and "20".
                val validList = list.filter { it.jobNumber != null }
                // 音频和文件分别查询，任务号以逗号拼接
                val audioJobNumbers = validList.filter {
                    AudioTranslateManager.getInstance().isSupported(it.fileType ?: "")
                }.joinToString(",") { it.jobNumber!! }
                val fileJobNumbers = validList.filter {
                    !AudioTranslateManager.getInstance().isSupported(it.fileType ?: "")
                }.joinToString(",") { it.jobNumber!! }

                // Document status is requested only for a logged-in user, while the audio request
                // below is sent either way. Code 1002 from either request sets refreshPending,
                // which ends polling at its next check.
                if (fileJobNumbers.isNotEmpty() && isLoggedIn()) {
                    val response = DictRequestHelper.getApiService()
                        .getTranslatingFileList(fileJobNumbers, false, installId = installId, token = token, uid = uid)
                    if (response.code == 1000) {
                        "获取正在翻译文件列表成功---------------".logD(tag = "FileTranslateViewModel")
                        (response.result as List<FileTranslateHistory>?)?.let { translatingList.addAll(it) }
                    } else if (response.code == 1002) {
                        markRefreshPending()
                    } else {
                        "获取正在翻译文件列表失败---------------".logD(tag = "FileTranslateViewModel")
                    }
                }

                if (audioJobNumbers.isNotEmpty()) {
                    val response = DictRequestHelper.getApiService()
                        .getTranslatingAudioFileList(audioJobNumbers, false, installId = installId, token = token, uid = uid)
                    if (response.code == 1000) {
                        "获取正在翻译Audio文件列表成功---------------".logD(tag = "FileTranslateViewModel")
                        (response.result as List<FileTranslateHistory>?)?.let { translatingList.addAll(it) }
                    } else if (response.code == 1002) {
                        markRefreshPending()
                    } else {
                        "获取正在翻译Audio文件列表失败---------------".logD(tag = "FileTranslateViewModel")
                    }
                }
            } catch (e: Exception) {
                "获取正在翻译文件列表失败------------e:${e.message}".logD(tag = "DevUser01")
            } finally {
                // Runs even after an exception, so answers collected before the failure are still
                // applied. An empty list makes updateFileTranslateList return without touching
                // polling.
                updateFileTranslateList(translatingList)
            }
        }

    }

    /**
     * Returns the shared tutorial instance itself, not a copy.
     */
    fun getCourseItem(): FileTranslateHistory {
        return courseItem
    }

    /**
     * Posted from background threads by updateDbItem and updateFileTranslateList when a row's
     * status, URLs or schedule change.
     */
    val statusResultLiveData: LiveData<Event<FileTranslateHistory>>
        get() = _statusResultLiveData
    private val _statusResultLiveData = MutableLiveData<Event<FileTranslateHistory>>()


    /**
     * The row shown for the current upload. The fake progress loop and uploadFile push the same
     * mutable object here repeatedly.
     */
    val selectedHistory = MutableLiveData<FileTranslateHistory>()

    /**
     * Saves a new upload as a fresh row. Only the listed fields are copied, status is forced to 0
     * and uploadFlag to true, and all other fields take the entity's defaults. The tutorial row is
     * deleted first, so it no longer shows after the first real upload.
     */
    suspend fun insertDbItem(data: FileTranslateHistory) {
        "先删除教程数据-------${data.fileName}".logD(tag = "FileTranslateViewModel")
        val item = FileTranslateHistory(
            conversation_id = data.conversation_id,
            taskId = data.taskId,
            content = data.content,
            fileName = data.fileName,
            fileType = data.fileType,
            sourceFileUrl = data.sourceFileUrl,
            status = 0,
            jobNumber = data.jobNumber,
            from = data.from,
            to = data.to,
            schedule = data.schedule,
            sourceDownloadSize = data.sourceDownloadSize,
            uploadFlag = true,
            createTime = data.createTime,
        )
        historyDao.deleteByJobNumber(courseJobNumberKey)
        "在插入提交的数据-------${data.fileName} result:$item".logD(tag = "FileTranslateViewModel")

        historyDao.insert(item)
    }

    /**
     * Inserts the row as given; flag decides whether the tutorial row is removed first.
     */
    suspend fun insertItem(data: FileTranslateHistory, flag: Boolean) {
        if (flag) {
            "先删除教程数据-------${data.fileName}".logD(tag = "FileTranslateViewModel")
            historyDao.deleteByJobNumber(courseJobNumberKey)
        }
        "在插入提交的数据-------flag:$flag ${data.fileName}".logD(tag = "FileTranslateViewModel")
        historyDao.insert(data)
    }

    /**
     * Decides by file name, whereas the other audio checks in this class use the file type with
     * isSupported.
     */
    fun isAudioFile(fileName:String?): Boolean {

        return AudioTranslateManager.getInstance().isRecognized(fileName)
    }

    /**
     * Logged in means a user info object exists. Polling, retry uploads and cancelAllTranslations
     * all depend on this check.
     */
    fun isLoggedIn(): Boolean {
        return accountService?.getUserInfo() != null
    }

    fun onClickItemMenu(data: FileTranslateHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            ClickItemMenuDeleteAction(data, this@FileTranslateViewModel)()
        }
    }

    /**
     * Stops polling at its next pass without cancelling the job; resumeTranslationCheck clears the
     * flag.
     */
    fun markRefreshPending() {
        refreshPending = true
    }

    suspend fun getHistoryById(localId: Long): FileTranslateHistory? {
        return historyDao.findById(localId)
    }

    /**
     * Looks the row up by task id, using the given value as that id.
     */
    suspend fun getHistoryByJobNumber(fileId: String): FileTranslateHistory? {
        return historyDao.findByTaskId(fileId)
    }

    /**
     * Both the audio pair and the document pair are set to the same app-wide defaults, which
     * discards any earlier choice or swap.
     */
    fun resetAgentLanguage(){
        viewModelScope.launch(Dispatchers.IO) {

            val defaultSourceLanguage = getDefaultSourceLanguage(getApplication())
            val defaultTargetLanguage = getDefaultTargetLanguage(getApplication())

            LogUtil.debug("FileTranslateViewModel", "resetAgentLanguage language:${defaultSourceLanguage}->${defaultTargetLanguage}")
            setAgentSourceLanguage(defaultSourceLanguage)
            setAgentTargetLanguage(defaultTargetLanguage)

            setSourceLanguage(defaultSourceLanguage)
            setTargetLanguage(defaultTargetLanguage)

        }

    }


    /**
     * Clears the flag first, because a set flag would end the new loop on its first pass.
     */
    fun resumeTranslationCheck() {
        refreshPending = false
        startTranslationCheck()
    }

    /**
     * Synchronized so that two callers cannot both see a finished or missing job and start two
     * loops. While a job is running this is a no-op, so updateFileTranslateList can call it after
     * every merge.
     */
    @Synchronized
    fun startTranslationCheck() {
        translationCheckJob?.let {
            if (!it.isCompleted) return
        }

        "开始轮询---------------".logD(tag = "DevUser01")

        // Polling runs on its own IO scope rather than viewModelScope. It stops through the break
        // condition below, or when onCleared cancels the job.
        translationCheckJob = pollingScope.launch {
            "开始循环了---------------".logD(tag = "DevUser01")
            // Each pass re-reads the whole table, so rows added or finished in the meantime are
            // picked up without restarting the loop.
            while (true) {
                val needCheckList = historyDao.getAllList()?.filter {
                    it.status == 0 ||
                            it.status == 1 ||
                            it.status == 2
                }

                // The loop ends when no row is in status 0, 1 or 2, after a 1002 answer has set
                // refreshPending, or once the user is logged out. A later startTranslationCheck
                // starts a new job.
                if (needCheckList.isNullOrEmpty() || refreshPending || !isLoggedIn()) {
                    "循环结束了----".logD(tag = "DevUser01")

                    break
                }

                // Not awaited: the call launches separately, so the 3-second delay counts from the
                // launch, not from the server's answer.
                getTranslatingFileList(needCheckList)
                delay(3000L)
                "间隔3秒去轮询----".logD(tag = "DevUser01")
            }

        }
    }

    //失败后，重试翻译
    fun retryTranslate(data: FileTranslateHistory?,password:String) {
        val application = currentApplication()
        // When an application is known and has no network, the method returns before touching the
        // row. A null application skips this check.
        if (application != null && !isNetworkAvailable(application)) {
            viewModelScope.launch {
            }
            return
        }

        data?.let {
            // A row without a job number cannot be retried and is left as it is.
            val joinNum = it.jobNumber ?: return
            val filename = it.fileType ?: ""
            val isAudio= AudioTranslateManager.getInstance().isSupported(filename)
            // A failed upload is sent again as a new task (type 1). Its saved mimeType is used
            // when present; otherwise the type is resolved from the file type. Nothing happens
            // here for a logged-out user.
            if (it.isUploadFailed()) {
                val mimeType = it.mimeType ?: if (isAudio) AudioTranslateManager.getInstance().resolveAudio(filename) else {
                    FileTypeHelper.getMimeType(filename)
                }
                if (this.isLoggedIn()){
                    updateStatus(it, 0)
                    startFileTranslate(it, password,1, mimeType ?: "")
                }
            } else {
                // Otherwise the server task is retried. The row is first shown as status 2. Audio
                // rows go straight to status 5, and a document retry not answered with 1000 also
                // ends in 5; the onError handler sets 5 as well. A successful retry restarts
                // polling.
                viewModelScope.launchCatching(Dispatchers.IO, onError = { _ -> updateStatus(it, 5) }) {
                    updateStatus(it, 2)
                    // updateStatus launches its own coroutine, so this pause keeps the status-2
                    // write ahead of a quick status-5 write.
                    delay(300)
                    if (isAudio) {
                        updateStatus(it, 5)
                        "isAudio not retry translate Audio没有重试接口".logD(tag = "FileTranslateViewModel")

                    } else {
                        val req =  DictRequestHelper.getApiService()
                            .retryFileTranslate(joinNum,accountService?.getUserInfo()?.token,accountService?.getUserInfo()?.uid.toString(),password)
                        "retryTranslate Req -> $req".logD(tag = "dev_FileTranslateViewModel")
                        if (!(req.code == 1000)) {
                            updateStatus(it, 5)
                        } else {
                            startTranslationCheck()
                        }
                    }
                }
            }

        }

    }


    fun setAgentSourceLanguage(agentSourceLanguage: String?){
        this.agentSourceLanguage=agentSourceLanguage
    }


    fun setAgentTargetLanguage(agentTargetLanguage:String?){
        this.agentTargetLanguage=agentTargetLanguage
    }

    fun setSourceLanguage(sourceLanguage:String?){
        this.sourceLanguage=sourceLanguage
    }

    fun setTargetLanguage(targetLanguage:String?){
        this.targetLanguage=targetLanguage
    }

    fun setLanguage(language:String?){
        this.language=language
    }
    /**
     * 返回不在支持列表中的语言代码，都支持时返回空串
     * @param isAudio 是否是音频翻译
     */
    fun resolveLanguageCode(isAudio:Boolean): String? {

        // For audio, only agentSourceLanguage is checked against getAudioLanguages; the audio
        // target is not checked.
        if (isAudio){
            var sourceLanguageInText = false

            for (languageBean in getAudioLanguages()) {
                if (agentSourceLanguage == languageBean.code) {
                    sourceLanguageInText = true
                }
            }

            if (sourceLanguageInText){
                return ""
            }else{
                return agentSourceLanguage
            }

        }else{
            var sourceLanguageInText = false
            var targetLanguageInText = false


            // The source is reported before the target: with an unsupported source "xx" and a
            // supported target, "xx" comes back. A null language that matches no code comes back
            // as null, not as an empty string.
            for (languageBean in getFileLanguages()) {
                if (getSourceLanguage()== languageBean.code) {
                    sourceLanguageInText = true
                }
                if (getTargetLanguage() == languageBean.code) {
                    targetLanguageInText = true
                }
            }


            if (sourceLanguageInText.not()) return getSourceLanguage()
            if (targetLanguageInText.not()) return getTargetLanguage()
            return ""
        }


    }

    fun setFileDetail(fileDetail:FileDetail?){
        this.fileDetail=fileDetail
    }

    /**
     * Inserts the shared tutorial row only when getAllList returns null or an empty list, so the
     * row is not duplicated while other rows exist.
     */
    fun checkNeedInsertCourseItem() {
        viewModelScope.launch(Dispatchers.IO) {

            val allRecords = historyDao.getAllList()
            if (allRecords.isNullOrEmpty()) {

                historyDao.insert(courseItem)
            }
        }
    }

    fun setFileUri(fileUri:Uri?){
        this.fileUri=fileUri
    }

    /**
     * Sets value directly, so it must be called on the main thread, unlike the postValue calls
     * elsewhere in this class.
     */
    fun postUpdateResult(data:FileTranslateHistory){
        _updateResultLiveData.value = Event(data)
    }

    /**
     * Unsubscribed users return after isLoading is set. Sharing also needs a target file path that
     * still exists on disk; otherwise nothing happens.
     */
    fun shareTranslatedFile(context: Context,data: FileTranslateHistory?) {
        if (!SubscriptionManager.isSubscribed()) {
            //未订阅用户不支持分享
            "用户未订阅，不支持分享，跳转订阅页".logD(tag = "dev_FileTranslateViewModel")
            isLoading.updateValue(true)
            return
        }

        if (data == null) {
            return
        }
        val filePath = data.targetFileUrl
        if (filePath != null) {
            val file = File(filePath)
            if (file.exists()) {
                shareFile(file,context)
            }
        }
    }
    // 构建 file 部分

    fun buildFilePart(mimeType: String, sourceFileUrl: String): MultipartBody.Part {
        // The form field is named "file", and its file name comes from FileTypeHelper for the
        // given MIME type and file.
        val file: File = File(sourceFileUrl)
        val requestFile: RequestBody = FileRequestBody(mimeType, file)
        val fileName: String? = FileTypeHelper.getUploadFileName(mimeType, file)
        return MultipartBody.Part.createFormData("file", fileName, requestFile)
    }

    // 构建普通文本字段
    fun buildTextPart(key: String, value: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(key, value)
    }
    /**
     * Downloads the translated file into translate_target_files under the app's files directory.
     * Every progress step and the completion are reported to function with the same data object,
     * which is changed in place. Returns at once when there is no download URL.
     */
    fun downloadTargetFile(
        context: Context,
        data: FileTranslateHistory,
        function: ((FileTranslateHistory) -> Unit)?
    ) {

        val targetDownloadUrl = data.targetDownloadUrl
        if (targetDownloadUrl.isNullOrEmpty()) {
            return
        }

        val mimeType = FileTypeHelper.getTargetMimeType(data)
        val targetDownloadUrl1 = data.targetDownloadUrl ?: ""



        val FT_DIR = "translate_target_files"
        val destinationDir = File(context.filesDir, FT_DIR)

        if (!destinationDir.exists()) {
            destinationDir.mkdirs()
        }
        // Only the directory path is passed; the final file path arrives in onComplete.
        val destinationPath = File(destinationDir.absolutePath).path


        val downloadTask = Downloader {
            setTag(data.jobNumber)
        }.download(context, targetDownloadUrl1, destinationPath, mimeType).listener(object : DownloadListener {

                override fun onComplete(absolutePath: String?) {
                    data.targetFileUrl = absolutePath
                    data.downloadProgress = 100
                    function?.invoke(data)
                }

                override fun onProgress(downloadSize: Long, totalSize: Long, isDone: Boolean) {
                    if (totalSize > 0) {
                        // Percent by integer division: for example, 512 of 2048 bytes gives 25. An
                        // unknown or zero total keeps the last value but still notifies function.
                        data.downloadProgress = ((downloadSize * 100) / totalSize).toInt()
                    }
                    function?.invoke(data)
                }

                override fun onError(throwable: Throwable?) {}
            }).start()

        // Kept for onCleared. Tasks are never removed here, so the list grows with each download
        // until the model is cleared.
        if (translatingFileList == null) {
            translatingFileList = ArrayList<DownloadTask>()
        }
        translatingFileList?.add(downloadTask)
    }

    /**
     * Deletes only the server task; the local row is not touched here. It returns silently without
     * a logged-in uid and token, and a missing job number does nothing.
     */
    fun deleteFileTranslate(data: FileTranslateHistory?) {
        data?.jobNumber?.let { jobNumber ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val uid = accountService?.getUserInfo()?.uid?.toString() ?: return@launch
                    val token = accountService?.getUserInfo()?.token ?: return@launch
                    val installId = accountService?.getInstallId()

                    // The endpoint is chosen by file type, as in getTranslatingFileList.
                    val isAudio = AudioTranslateManager.getInstance().isSupported(data.fileType ?: "")
                    val response = if (isAudio) {
                        DictRequestHelper.getApiService()
                            .deleteTranslateAudioFile(installId, token, uid, jobNumber)
                    } else {
                        DictRequestHelper.getApiService()
                            .deleteTranslateFile(installId, token, uid, jobNumber)
                    }
                    if (response.code == 1000) {
                        "删除${data.fileName}成功---------------".logD(tag = "FileTranslateViewModel")
                    } else {
                        "删除${data.fileName}失败---------------".logD(tag = "FileTranslateViewModel")
                    }
                } catch (e: Exception) {
                    "删除${data.fileName}失败--------------e:${e.message}".logD(tag = "FileTranslateViewModel")
                }

            }

        }
    }



    /**
     * Uploads the row's source file and records the outcome on its database row. Returns at once
     * when the application, the row or its source path is missing; otherwise the work runs in its
     * own IO coroutine.
     */
    fun startFileTranslate(
        data: FileTranslateHistory?,
        password: String,
        type: Int,//新建上传任务 1，后续产生追问 2
        mimeType: String,
        reload: Int = 0,
    ) {

        val app = App.getInstance() ?: return
        if (data == null) return

        val sourceFileUrl = data.sourceFileUrl?:return
        viewModelScope.launch(Dispatchers.IO) {
            currentApplication()?.let { trackEvent(it, "FT_upload_start") }
            try {
                val isAudioFile = isAudioFile(data.fileName)
                // A follow-up (type 2) keeps the row's own languages, falling back to the model's
                // current pick and then to the app defaults. A new task uses the stored
                // preferences of its mode.
                val from = if (type == 2) {
                    data.from ?: pickSourceLanguage(isAudioFile) ?: getDefaultSourceLanguage(getApplication())
                } else {
                    getCurrentLanguage(app, isAudioFile)
                }
                val to = if (type == 2) {
                    data.to ?: pickTargetLanguage(isAudioFile) ?: getDefaultTargetLanguage(getApplication())
                } else {
                    getDefaultLanguage(app, isAudioFile)
                }

                "startFileTranslate isAudioFile:${isAudioFile} Language：$from->$to conversation_id:${data.conversation_id} sourceFileUrl:$sourceFileUrl".logD(tag = "FileTranslateViewModel")

                val uid = accountService?.getUserInfo()?.uid.toString()
                val token = accountService?.getUserInfo()?.token
                val installId = accountService?.getInstallId()


                // Sets up a fake lead-in. randomNumber is between 10 and 20 inclusive, and
                // fakeRatio is its share of the bar. With 15 and a 2000-byte file, fakeSize is
                // 300, and step 5 shows 5% and 100 bytes.
                val randomNumber = Random.nextInt(10, 21)
                // 上传前先展示的假进度比例及对应大小
                val fakeRatio = randomNumber / 100.0f
                // A missing size counts as 0, so every fake size is 0 as well.
                val totalSize = data.sourceDownloadSize.toLongOrZero()
                val fakeSize = (totalSize * fakeRatio).toLong()
                "上传假进度：$randomNumber".logD(tag = "dev_FileTranslateViewModel")
                // Follow-ups skip the lead-in, yet randomNumber and fakeRatio still offset the
                // real progress in onUploadProgress.
                if (type != 2) {
                    for (progress in 0 until randomNumber) {
                        data.uploadProgress = progress
                        data.sourceUploadSize = (fakeSize.toFloat() * progress / randomNumber).toLong()
                        // saveUploadProgress is keyed by jobNumber. For a new upload from
                        // uploadFile, that is still the createTime string at this point.
                        saveUploadProgress(data)
                        selectedHistory.updateValue(data)
                        delay(30)
                    }
                    delay(500)
                }
                // Blocks on the network call inside this IO coroutine. handleUploadResponse then
                // maps the body text to a status.
                val repStr = uploadFile(data, from, to, isAudioFile, installId, token, uid, password, mimeType, sourceFileUrl, type, randomNumber, fakeRatio, fakeSize)

                handleUploadResponse(data, from, to, repStr, reload, type, isAudioFile)


            } catch (e: Exception) {
                e.printStackTrace()

                // Any failure while preparing or sending marks the row status 6, the same status a
                // rejected upload gets.
                data.status = 6
                updateDbItem(data, reload)
                currentApplication()?.let { trackEvent(it, "FT_upload_fail") }
                "文件上传失败22-------------${e.message}".logD(tag = "FileTranslateViewModel")
            }

        }

    }

    /**
     * A file picked on the file screen and copied to [filePath]: its history row is saved with the
     * current languages (jobNumber holds createTime until the server gives one), then it is
     * uploaded as a new task (type 1).
     */
    fun uploadFile(
        context: Context,
        isAudio: Boolean,
        filePath: String,
        fileName: String,
        fileSize: Long,
        mimeType: String,
        password: String = "",
    ) {
        // The row is inserted before the upload so that updateDbItem can find it later by
        // createTime. startFileTranslate launches separately, so this coroutine ends right after
        // calling it.
        viewModelScope.launch(Dispatchers.IO) {
            val createTime = System.currentTimeMillis()
            val data = FileTranslateHistory(
                fileName = fileName,
                fileType = fileName.substringAfterLast('.', "").lowercase(),
                sourceFileUrl = filePath,
                sourceDownloadSize = fileSize,
                from = getCurrentLanguage(context, isAudio),
                to = getDefaultLanguage(context, isAudio),
                jobNumber = createTime.toString(),
                createTime = createTime,
            )
            insertDbItem(data)
            selectedHistory.updateValue(data)
            startFileTranslate(data, password, 1, mimeType)
        }
    }

    /**
     * Same path as uploadFile, but with no password.
     */
    fun uploadAudio(context: Context, isAudio: Boolean, filePath: String, fileName: String, fileSize: Long, mimeType: String) =
        uploadFile(context, isAudio, filePath, fileName, fileSize, mimeType)

    /** Retries the history row [localId] with the password given for its encrypted file. */
    suspend fun decryptAndCopy(localId: Long, password: String) {
        // A missing row gives null, which retryTranslate ignores once past its network check.
        retryTranslate(getHistoryById(localId), password)
    }

    /**
     * Downloads the translated file of [data] into a copy, saving its progress and path (the list's
     * own [data] stays as drawn, so the saved row is seen to change); with [isOpen] the file opens
     * once it is complete.
     */
    fun openHistoryItem(activity: Activity, data: FileTranslateHistory, isOpen: Boolean) {
        // Set once the file has opened, so later callbacks that still show 100 and a path do not
        // open it again.
        var opened = false
        downloadTargetFile(activity, data.copy()) { item ->
            updateTargetFile(item)
            if (isOpen && !opened && (item.downloadProgress ?: 0) >= 100 && !item.targetFileUrl.isNullOrEmpty()) {
                opened = true
                FileTranslateUtils.openFile(activity, item.targetFileUrl)
            }
        }
    }

    /**
     * Sends the multipart form to the audio or document endpoint and returns the response body as
     * text, empty when there is none. The HTTP status is only logged, so every response goes on to
     * handleUploadResponse. Exceptions from the call propagate to startFileTranslate.
     */
    private suspend fun uploadFile(
        data: FileTranslateHistory,
        from: String,
        to: String,
        isAudioFile: Boolean,
        installId: String?,
        token: String?,
        uid: String,
        password: String,
        mimeType: String,
        sourceFileUrl: String,
        type: Int,
        randomNumber: Int,
        fakeRatio: Float,
        fakeSize: Long
    ): String {
        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addPart(buildFilePart(mimeType, sourceFileUrl))
            .addPart(buildTextPart("from", from))
            .addPart(buildTextPart("to", to))
            .addPart(buildTextPart("scene", "313"))


        // conversation_id is sent only for follow-ups (type 2), and password only when one was
        // given.
        if (type == 2) {
            requestBuilder.addPart(buildTextPart("conversation_id", data.conversation_id))
        }

        if (password.isNotEmpty()) {
            requestBuilder.addPart(buildTextPart("password", password))
        }

        val requestBody = requestBuilder.build()

        val url = if (isAudioFile) {
            getBaseUrl() + "enhance/media/task"
        } else {
            getBaseUrl() + "enhance/document/translate"
        }



        "url:$url".logD(tag = "FileTranslateViewModel")
        runBlock {
            "toke:*** uid:$uid".logD(tag = "FileTranslateViewModel")
        }

        // Upload callbacks turn the bytes written into bar progress that continues from the fake
        // lead-in's share.
        val progressRequestBody = UploadProgressBody.create(requestBody) { bytesWritten, contentLength, done ->

            onUploadProgress(
                randomNumber,
                fakeRatio,
                data,
                fakeSize,
                this@FileTranslateViewModel,

                bytesWritten,
                contentLength,
                done
            )
        }

        // Identity goes in headers. A missing install id or token is sent as an empty string.
        val request = Request.Builder().url(url)
            .addHeader("X-Install-Id", installId.orEmpty())
            .addHeader("X-Token", token.orEmpty())
            .addHeader("X-Uid", uid).post(progressRequestBody).build()

        val response = httpClient.newCall(request).execute()
        val code = response.code
        val repStr = response.body?.string().orEmpty()
        "$code  repStr $repStr".logD(tag = "dev_FileTranslateViewModel")
        return repStr
    }

    /**
     * Maps real upload progress onto the part of the bar left after the lead-in. With a lead-in of
     * 15 (ratio 0.15) and done at 0.5, the bar shows 15 + 42 = 57. lastUpdateTime receives
     * fakeSize, so the shown size is 85% of the bytes written plus the fake bytes: 1000 written
     * with fakeSize 300 gives 1150. Once done, the shown size is the bytes written.
     */
    private fun onUploadProgress(baseProgress: Int, fakeRatio: Float, item: FileTranslateHistory, lastUpdateTime: Long, model:FileTranslateViewModel,
                                 bytesWritten: Long, contentLength: Long, done: Float) {

        val remainRatio = 1 - fakeRatio
        val progressStep = baseProgress + (done * remainRatio * 100).toInt()
        // Work is done only when the whole percent changes, which limits database writes.
        if (progressStep != item.uploadProgress) {
            "上传真进度：$progressStep".logD(tag = "dev_FileTranslateViewModel")
            item.uploadProgress = progressStep
            item.sourceUploadSize =
                if (done == 1.0f) {
                    bytesWritten
                } else {
                    (bytesWritten * remainRatio).toLong() + lastUpdateTime
                }


            // If the bytes written pass the recorded file size, the shown size is capped at that
            // file size.
            if (bytesWritten > item.sourceDownloadSize.toLongOrZero()) {
                // 更新后超过，返回原大小
                item.sourceUploadSize = (item.sourceDownloadSize)
            }


            ApplicationScope.launchCatching {
                model.saveUploadProgress(item)
            }

        }
    }

    /**
     * Turns the upload answer into the row's status and any follow-up screen. Text that cannot be
     * parsed gives a null response and is handled like any code other than 1000.
     */
    private suspend fun handleUploadResponse(
        data: FileTranslateHistory,
        from: String,
        to: String,
        repStr: String,
        reload: Int,
        type: Int,
        isAudioFile: Boolean
    ) {
        val baseResponse: BaseResponse<TranslateResult>? = try {
            GsonProvider.getGson().fromJson<BaseResponse<TranslateResult>?>(repStr, object : TypeToken<BaseResponse<TranslateResult>?>() {}.type)
        } catch (e: Exception) {
            null
        }
        "startFileTranslate from:$from  to:$to response: $baseResponse".logD(tag = "FileTranslateViewModel")

        val dataRes = baseResponse?.result
        val code = baseResponse?.code
        "response?.code $code".logD(tag = "dev_FileTranslateViewModel")

        // On 1000, the server's job number replaces the local one and the row goes to status 1. A
        // new task's status is then queried at once, and a non-empty answer's merge starts
        // polling.
        if (code == 1000) {
            data.jobNumber = dataRes?.jobNumber
            data.status = 1
            updateDbItem(data, reload)

            currentApplication()?.let { trackEvent(it, "FT_upload_success") }
            "文件上传成功去获取翻译状态---------------reload:$reload".logD(tag = "FileTranslateViewModel")
            if (type != 2) {
                currentApplication()?.let { trackEvent(it, "FT_file_translate_start") }
                getTranslatingFileList(listOf(data))
            }
        } else {
            data.status = 6
            updateDbItem(data, reload)

            currentApplication()?.let { trackEvent(it, "FT_upload_fail") }
            "文件上传失败11---------------".logD(tag = "FileTranslateViewModel")
            try {
                // 1013 opens login and stops. 1002, 1003 and 1010 re-read the raw JSON for
                // result.try_type and result.try_count. Any other code only leaves status 6.
                if (code == 1013) {
                    AppContextHolder.getInstance().getApplication()?.let { RouterManager.openLogin(it) }
                    return
                }
                if (code == 1002 || code == 1003 || code == 1010) {
                    val object1 = JSONObject(repStr)
                    val resultCode = object1.getInt("code")
                    val result = object1.optJSONObject("result")
                    val tryType = result?.optString("try_type")
                    val tryCount = result?.optInt("try_count")
                    val path = if (isAudioFile) "/enhance/media/task" else "/enhance/document/translate"
                    // For 1003, the member center opens when isTrue() gives 1, and the trial page
                    // opens when trial uses remain. Otherwise a subscription page opens: scene 317
                    // picks the box page, a document upload the multi-format page, and an audio
                    // upload falls back to the default page.
                    if (1003 == resultCode) {
                        val scene = object1.optInt("scene", 0)
                        val membership = currentApplication() as? MembershipProvider
                        if (membership?.hasMembership().isTrue() == 1) {
                            RouterManager.openMemberCenter(currentApplication())
                        } else if ((tryCount ?: -1) > 0) {
                            RouterManager.openTrialPage(currentApplication(), tryType == "everyday_try")
                        } else {
                            val page = if (scene == 317) {
                                RouterManager.SubscriptionPage.PAGE_BOX
                            } else if (path == "/enhance/document/translate") {
                                RouterManager.SubscriptionPage.PAGE_MULTI_FORMAT_FILES
                            } else {
                                null
                            }
                            RouterManager.openSubscriptionPage(currentApplication(), page ?: RouterManager.SubscriptionPage.PAGE_WHATSAPP)
                        }
                    } else {
                        // 1002 and 1010 go to handleLimitCode with the try values and the endpoint
                        // path.
                        handleLimitCode(getApplication(), resultCode, LimitVO(tryType, tryCount), path)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Updates the stored row matched by createTime, not the object passed in. reload, status,
     * jobNumber and sourceFileUrl are copied, then the row is posted to statusResultLiveData. If
     * no row matches, it only logs and returns.
     */
    suspend fun updateDbItem(data: FileTranslateHistory, reload: Int) {
        val item = historyDao.findByCreateTime(data.createTime) ?: run {
            "DEV_DEBUG updateDbItem 失败 reload:$reload data：$data".logD(tag = "FileTranslateViewModel")
            return
        }
        item.reload = reload
        item.status = data.status
        item.jobNumber = data.jobNumber
        item.sourceFileUrl = data.sourceFileUrl


        item.let {
            "DEV_DEBUG updateDbItem 提交文件状态==fileName:${item.fileName} status:${item.status} schedule:${item.schedule} $it-----".logD(
                tag = "FileTranslateViewModel"
            )
        }


        historyDao.update(item)
        _statusResultLiveData.postValue(Event(item))
    }


    fun getLanguage(): String? {
        return language
    }

    fun getFileDetail(): FileDetail? {
        return fileDetail
    }

    fun getFileName(): String? {
        return getFileDetail()?.fileName

    }

    suspend fun getHistoryByIdAndJob(
        id: Long?,
        jobNumber: String?
    ): FileTranslateHistory? {
        return historyDao.findByIdOrJobNumber(id, jobNumber)
    }

    /**
     * Swaps the audio pair and the document pair together.
     */
    fun swapAgentLanguages() {
        val agentSource = agentSourceLanguage
        agentSourceLanguage = agentTargetLanguage
        agentTargetLanguage = agentSource


        val source = sourceLanguage
        sourceLanguage = targetLanguage
        targetLanguage= source
    }

    fun cancelAllTranslations() {
        // Does nothing for a logged-out user.
        if (this.isLoggedIn()) {
            TranslateManage.cancelAll()
        }
    }

    fun getAgentSourceLanguage(): String? {
        return agentSourceLanguage
    }

    fun getAgentTargetLanguage(): String? {
        return agentTargetLanguage
    }

    fun getSourceLanguage(): String? {
        return sourceLanguage
    }

    fun getTargetLanguage(): String? {
        return targetLanguage
    }

    /**
     * Merges server answers into local rows matched by job number. Server entries without a local
     * row are ignored, since nothing is inserted. Non-null server values that differ are copied,
     * and a row is written only when one of the flagged fields changed. A null table read skips
     * the merge but still starts polling.
     */
    suspend fun updateFileTranslateList(data: List<FileTranslateHistory>?) {
        if (data.isNullOrEmpty()) {
            return
        }

        val allRecords = historyDao.getAllList() ?: run {

            "DEV_DEBUG updateFileTranslateList 更新数据---------------".logD(tag = "DevUser01")
            startTranslationCheck()
            return
        }

        allRecords.forEach { item ->
            val server = data.firstOrNull { it.jobNumber == item.jobNumber }

            val isFileNameChanged = server?.fileName != null && item.fileName != server.fileName
            if (isFileNameChanged) {
                item.fileName = server?.fileName
            }
            val isFileTypeChanged = server?.fileType != null && item.fileType != server.fileType
            if (isFileTypeChanged) {
                item.fileType = server?.fileType
            }
            val isSourceUrlChanged = server?.sourceDownloadUrl != null && item.sourceDownloadUrl != server.sourceDownloadUrl
            if (isSourceUrlChanged) {
                item.sourceDownloadUrl = server?.sourceDownloadUrl
            }
            val isTargetUrlChanged = server?.targetDownloadUrl != null && item.targetDownloadUrl != server.targetDownloadUrl
            if (isTargetUrlChanged) {
                item.targetDownloadUrl = server?.targetDownloadUrl
            }


            // Checked before the status is copied, so the event fires on the pass where the row
            // first turns 4.
            if (item.status != 4 && server != null && server.status == 4) {
                App.getInstance()?.let { it.logEvent("FT_file_view_show") }
            }


            val isStatusChanged = server?.status != null && item.status != server.status
            if (isStatusChanged) {
                item.status = server?.status
            }
            val isStatusEnChanged = server?.statusEn != null && item.statusEn != server.statusEn
            if (isStatusEnChanged) {
                item.statusEn = server?.statusEn
            }
            // failReason and the two limit fields are set on the row, but they do not trigger the
            // write below by themselves. They are saved only along with another change.
            if (server?.failReason != null && item.failReason != server.failReason) {
                item.failReason = server.failReason
            }
            if (server != null && item.excelRowLimit != server.excelRowLimit) {
                item.excelRowLimit = server.excelRowLimit
            }
            if (server != null && item.pdfPageLimit != server.pdfPageLimit) {
                item.pdfPageLimit = server.pdfPageLimit
            }
            val isJobNumberChanged = server?.jobNumber != null && item.jobNumber != server.jobNumber
            if (isJobNumberChanged) {
                item.jobNumber = server?.jobNumber
            }
            val isFromChanged = server?.from != null && item.from != server.from
            if (isFromChanged) {
                item.from = server?.from
            }
            val isToChanged = server?.to != null && item.to != server.to
            if (isToChanged) {
                item.to = server?.to
            }
            val isScheduleChanged = server?.schedule != null && item.schedule != server.schedule

            if (isScheduleChanged) {
                "${item.fileName}:isScheduleChanged==true---Schedule=${server?.schedule}--".logD(tag = "DevUser01")
                item.schedule = server?.schedule
            }


            val isTranscriptionChanged = server?.transcription != null && item.transcription != server.transcription
            if (isTranscriptionChanged) {
                item.transcription = server?.transcription
            }

            // Only URL or schedule changes are posted to the UI; a status change alone is just
            // stored.
            if (isSourceUrlChanged || isTargetUrlChanged || isScheduleChanged) {
                _statusResultLiveData.postValue(Event(item))
            }

            if (isFileNameChanged || isFileTypeChanged || isSourceUrlChanged || isTargetUrlChanged || isStatusChanged ||
                isStatusEnChanged || isJobNumberChanged || isFromChanged || isToChanged || isScheduleChanged ||
                isTranscriptionChanged
            ) {
                historyDao.update(item)
            }


        }
        "DEV_DEBUG updateFileTranslateList 更新数据---------------".logD(tag = "DevUser01")
        // Starts polling if no loop is running; while the loop is active this returns at once.
        startTranslationCheck()
    }

    suspend fun saveHistory(item: FileTranslateHistory) {

        historyDao.update(item)
    }

    /**
     * Moves a row from one task id to another. If no row has the old id, it logs and returns.
     */
    suspend fun updateItemTaskId(oldTaskId: String, newTaskId: String) {
        val fileDb = historyDao.findByTaskId(oldTaskId)
        if (fileDb == null) {
            LogUtil.debug(
                "FileTranslateViewModel",
                "updateItemTaskId fileDB不存在 oldTaskId:$oldTaskId newTaskId:$newTaskId file:$fileDb"
            )
            return
        }

        LogUtil.debug("FileTranslateViewModel", "updateItemTaskId start newTaskId:$newTaskId oldTaskId:$oldTaskId")
        fileDb.taskId = newTaskId

        historyDao.update(fileDb)
        LogUtil.debug("FileTranslateViewModel", "updateItemTaskId end newTaskId:$newTaskId oldTaskId:$oldTaskId")

    }


    /**
     * Audio rows use the agent pair, and documents use the file pair.
     */
    fun pickTargetLanguage(isAudio: Boolean): String? {
        return if (isAudio) this.getAgentTargetLanguage() else this.getTargetLanguage()
    }

    fun pickSourceLanguage(isAudio: Boolean): String? {
        return if (isAudio) this.getAgentSourceLanguage() else this.getSourceLanguage()
    }

    /**
     * Writes only the progress and the size, keyed by jobNumber; null values are stored as 0.
     */
    suspend fun saveUploadProgress(item: FileTranslateHistory) {
        historyDao.updateProgress(
            item.jobNumber,
            item.uploadProgress.toIntOrZero(),
            item.sourceUploadSize.toLongOrZero()
        )

    }

    /**
     * The field change and the full-row write both run in the launched coroutine, not before this
     * method returns.
     */
    fun updateStatus(item: FileTranslateHistory, status: Int) {
        viewModelScope.launchCatching(Dispatchers.IO) {
            item.status = status
            historyDao.update(item)
        }
    }

    /**
     * Copies the four download fields from data onto the stored row found by id or job number, and
     * writes only if one of them differs. A row that cannot be found is ignored.
     */
    fun updateTargetFile(data: FileTranslateHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            val item = historyDao.findByIdOrJobNumber(data.id, data.jobNumber)
            if (item != null) {
                val isProgressChanged = data.downloadProgress != item.downloadProgress
                if (isProgressChanged) {
                    item.downloadProgress = data.downloadProgress
                }
                val isFileUrlChanged = data.targetFileUrl != item.targetFileUrl
                if (isFileUrlChanged) {
                    item.targetFileUrl = data.targetFileUrl
                }
                val isSizeChanged = data.targetDownloadSize != item.targetDownloadSize
                if (isSizeChanged) {
                    item.targetDownloadSize = data.targetDownloadSize
                }
                val isDownloadStatusChanged = data.targetDownloadStatus != item.targetDownloadStatus
                if (isDownloadStatusChanged) {
                    item.targetDownloadStatus = data.targetDownloadStatus
                }
                if (isProgressChanged || isFileUrlChanged || isSizeChanged || isDownloadStatusChanged) {
                    historyDao.update(item)
                }
            }
        }
    }


    override fun onCleared() {

        super.onCleared()
        // Downloads that are still running are cancelled and their resources released. The polling
        // job is cancelled too.
        translationCheckJob?.cancel()
        translatingFileList?.forEach {
            it.cancel()
            it.clearCallback()
        }

        translatingFileList = null
    }


}
