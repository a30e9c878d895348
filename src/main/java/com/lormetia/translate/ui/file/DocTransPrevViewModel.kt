/*
 * Backs a translated-document preview screen. readArguments must run first to store the intent's
 * job number, history id and the shared FileTranslateViewModel; fetchData then loads the history
 * record that the path, name and language getters read. startDownload saves the translated file
 * into a directory derived from that record and reports through downloadState, writing path, size
 * and status back through updateTargetFile. For some file types that lack a transcription,
 * fetchTranslateAudio fetches it on the IO dispatcher, stores it in the record, posts it to
 * historyLiveData and updates the Room row.
 */
package com.lormetia.translate.ui.file

import android.accounts.NetworkErrorException
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.lib.base.utils.containsListedText
import com.lormetia.translatf.R
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.DownloadTask
import unnamed.FileDownloader
import unnamed.FileTranslateHistoryDao
import unnamed.FileTranslateUtils
import unnamed.ServiceLocator
import unnamed.getContext
import unnamed.updateValue
import java.io.File
import kotlin.math.ceil

class DocTransPrevViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "lbx_DocTransPrevViewModel"
    }


    /**
     * These four stay null until readArguments and fetchData have run, and every getter below
     * falls back to empty strings or nulls until then.
     */
    private var joinNum: String? = null
    private var historyId: Long? = null
    private var fileTranslateViewModel: FileTranslateViewModel? = null
    private var history: FileTranslateHistory? = null
    private val historyDao: FileTranslateHistoryDao = HiDatabase.getInstance(application).historyDao()

    /**
     * The account service is looked up only on first use, which happens inside
     * fetchTranslateAudio.
     */
    private val userAccount: Lazy<AccountService?> = lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    private val historyLiveData = MutableLiveData<FileTranslateHistory?>()
    private val historyData: LiveData<FileTranslateHistory?> = historyLiveData

    private var downloadTask: DownloadTask? = null
    // -2 未开始，-1 失败，200 下载成功，其余为下载进度
    private val downloadState = MutableLiveData(-2)



    fun getHistoryData(): LiveData<FileTranslateHistory?> = historyData
    fun getCurrentHistory(): FileTranslateHistory? = history
    fun getDownloadProgress(): MutableLiveData<Int> = downloadState
    fun getSourceFileUrl(): String = history?.sourceFileUrl.orEmpty()



    /**
     * Throws if getContext() returns null.
     */
    fun getSaveDirectory(): String {
        return FileTranslateUtils.getTargetDirectory(getContext()!!, history)
    }

    /**
     * isLocalFileComplete and startDownload both use this path, so the download target and the
     * completeness check always refer to the same file.
     */
    fun getTargetFilePath(): String {
        return "${getSaveDirectory()}${File.separator}${getFileDisplayName()}"
    }

    fun getFileDisplayName(): String {
        return history?.let { FileTranslateUtils.getTargetFileName(it) }.orEmpty()
    }


    fun readArguments(intent: Intent, viewModel: FileTranslateViewModel) {
        fileTranslateViewModel = viewModel
        joinNum = intent.getStringExtra("param_join_num")
        // The id becomes -1 when the extra is absent.
        historyId = intent.getLongExtra("param_id", -1)
    }

    /**
     * If readArguments has not run, fileTranslateViewModel is null and history is set to null.
     */
    suspend fun fetchData() {
        val item = fileTranslateViewModel?.getHistoryByIdAndJob(historyId, joinNum)
        logObject(item.toString(), TAG)
        history = item
        // The transcription request is made only when containsListedText is true for the file type
        // and no transcription is stored yet.
        if (history?.fileType.containsListedText() && (history?.transcription.isNullOrEmpty())){
            fetchTranslateAudio()
        }
    }

    fun isDownloadComplete() : Boolean{
        return downloadState.value == 200
    }

    /**
     * With targetDownloadSize 1024, a 1024-byte file returns true. A 2048-byte file is deleted and
     * returns false. A null size becomes Long.MAX_VALUE and a size of 0 skips the check, so in
     * both cases nothing is deleted.
     */
    fun isLocalFileComplete(): Boolean {
        val file = File(getTargetFilePath())
        logObject("本地check文件是否下载完成 ${file.length()}/${history?.targetDownloadSize}", TAG)
        val serverSize = history?.targetDownloadSize ?: Long.MAX_VALUE
        if (serverSize != 0L && file.length() > serverSize) {
            if (file.exists() && file.isFile) {
                runCatching { file.delete() }
            }
        }
        // When history is null, the null size never equals the file length, so the result is
        // false.
        return file.exists() && file.isFile && history?.targetDownloadSize == file.length()
    }

    fun startDownload() {
        val context = getContext()!!
        // The callbacks work on this captured record, so they update the record that was current
        // when the download started.
        val currentHistory = history
        downloadTask = FileDownloader {
            setJobNumber(currentHistory?.jobNumber)
        }
            .prepare(context, currentHistory?.targetDownloadUrl.orEmpty(), getSaveDirectory(), getFileDisplayName())
            .listener(object : FileDownloader.Callback() {
                // Before any bytes arrive, the record is reset to not-downloaded with the server's
                // total size, and the progress state drops to 0.
                override fun onStart(total: Long) {
                    downloadState.updateValue(0)
                    currentHistory?.apply {
                        targetFileUrl = getTargetFilePath()
                        targetDownloadSize = total
                        downloadProgress = 0
                        targetDownloadStatus = false
                        fileTranslateViewModel?.updateTargetFile(this)
                    }
                }

                override fun onProgress(progress: Float, current: Long, total: Long) {
                    // The progress is a fraction: 0.423 becomes ceil(42.3) = 43.
                    val progressNew = ceil(progress * 100).toInt()
                    // 进度变化超过 1 才刷新，防止 UI 刷新太快
                    if((progressNew - downloadState.value.intOrZero()) > 1){
                        downloadState.updateValue(progressNew)
                    }
                }

                // The actual path and length are stored so that a later isLocalFileComplete check
                // matches the finished file.
                override fun onComplete(file: File) {
                    currentHistory?.apply {
                        targetFileUrl = file.path
                        targetDownloadSize = file.length()
                        downloadProgress = 100
                        targetDownloadStatus = true
                        fileTranslateViewModel?.updateTargetFile(this)
                    }
                    setDownloadSuccess(true)
                }

                // Only NetworkErrorException shows a toast. Every error sets the state to -1.
                override fun onError(e: Throwable) {
                if (e is NetworkErrorException){
                    showStringResourceToast(R.string.network_error)
                }
                setDownloadSuccess(false)
                }
            })
            .start()
    }

    fun openTargetFile(activity: Activity) {
        FileTranslateUtils.openFile(activity, getTargetFilePath())
    }

    fun getLanguageNames(): List<String> {
        val resources = getContext()?.resources
        // Each name is an empty string when there is no context.
        val fromLang = resources?.let { it.languageDisplayName(history?.from.orEmpty()) }.orEmpty()
        val toLang = getContext()?.resources?.let { it.languageDisplayName(history?.to.orEmpty()) }.orEmpty()
        return listOf(fromLang, toLang)
    }



    fun fetchTranslateAudio() {
        // Without a history or job number, no request is made.
        val jobNumber = history?.jobNumber ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing uid or token ends the coroutine without a request.
                val uid = userAccount.value?.userInfo?.uid?.toString() ?: return@launch
                val token = userAccount.value?.userInfo?.token ?: return@launch
                val region = userAccount.value?.regionCode
                val apiService = DictRequestHelper.apiService
                val response = apiService.getTranslateAudioFile(region, token, uid, jobNumber)

                val result = response.result
                // The request counts as a success only with code 1000 and a non-null result.
                if (response.code == 1000 && result != null) {
                    logObject("查询" + getCurrentHistory()?.fileName + "成功---------------")
                    // The shared history object is changed in place, so getCurrentHistory callers
                    // see the transcription. postValue is used because this runs off the main
                    // thread.
                    getCurrentHistory()?.transcription = result.transcription
                    historyLiveData.postValue(getCurrentHistory())
                    getCurrentHistory()?.let { historyDao.update(it) }
                } else {
                    logObject("查询" + getCurrentHistory()?.fileName + "失败---------------")
                }
            }catch (e: Exception){
                logObject("删除" + getCurrentHistory()?.fileName + "失败--------------e:"+ e.message)
            }
        }
    }


    /**
     * Maps the outcome to the 200 and -1 codes that isDownloadComplete and the observers of
     * downloadState read.
     */
    fun setDownloadSuccess(isSuccess: Boolean) {
        downloadState.updateValue(if (isSuccess) 200 else -1)
    }

}
