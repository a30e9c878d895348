/*
 * Keeps one app-wide registry of supported languages for each server list type, and also acts as
 * the download listener for offline language packs. initOfflineModels registers the listener,
 * marks the state as loading and starts the server refresh on a background scope. It also creates
 * the TTS engine, whose callback adds the on-device languages. Download callbacks, save requests
 * and refreshes are each launched on the same IO scope. release cancels that scope, replaces it
 * with a new one and shuts down TTS, so a later initOfflineModels can start again.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import android.speech.tts.TextToSpeech
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylerex.translate.lib.middle.language.LanguageBean
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.LanguageDownloadInfo
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageListener
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageModelDownloadHelper
import com.lormetia.translate.ui.tool.getAppVersionCode
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.localeTag
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.Logger4

/**
 * 语言管理：按类型保存各功能支持的语言列表（[languageMap]），在后台从服务端刷新，
 * 同步各功能选中的语言对，并记录离线语言包的下载状态。
 */
class LanguageManager private constructor() : LanguageListener {

    /** Supported languages per list type; filled by [refreshLanguages] and the on-device TTS. */
    val languageMap: MutableMap<Int, List<LanguageBean>> = ConcurrentHashMap()

    /** 0 idle, 1 loading, 2 failed, 3 loaded. */
    @Volatile
    var state: Int = 0

    /**
     * Nothing in this class writes to it; observers get only what other code posts.
     */
    val downloadLiveData = MutableLiveData<Boolean>()

    /** Download entries of the current language packages, and of packages in a newer version. */
    val downloadInfos = CopyOnWriteArrayList<LanguageDownloadInfo>()
    /**
     * newDownloadInfos is searched the same way as downloadInfos, but through findNewInfos.
     */
    val newDownloadInfos = CopyOnWriteArrayList<LanguageDownloadInfo>()

    /**
     * tts is created on the main thread in initOfflineModels and cleared in release.
     */
    var tts: TextToSpeech? = null

    /** The log tag, for the extension functions of this class. */
    val TAG: String get() = Companion.TAG

    /**
     * This is a var because a cancelled scope accepts no new coroutines. release swaps in a fresh
     * scope here.
     */
    private var scope = newScope()

    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
     */
    private fun newScope() = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineErrorHandler(CoroutineExceptionHandler, this)
    )

    fun getScope(): CoroutineScope = scope

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun setStatus(status: Int) {
        state = status
    }

    /**
     * Returns the refresh as a lambda without running it. runRequestBlock runs it later, inside
     * the launched coroutine.
     */
    fun requestRunnable(): suspend () -> Unit = { requestRunnableRefresh() }

    suspend fun runRequestBlock(block: suspend () -> Unit) = block()

    /**
     * Readies the language-pack downloader and follows its downloads, then loads every server list
     * and the languages of the on-device TTS engine.
     */
    fun initOfflineModels() {
        // The helper is initialized only when an application exists. Either way, this object is
        // registered as a listener before the state check below.
        AppState.instance.application?.let { LanguageModelDownloadHelper.initialize(it) }
        LanguageModelDownloadHelper.addListener(this)
        // State 1 means a load is already running, so a repeated call stops here. States 0, 2 and
        // 3 all start a new load.
        if (state == 1) return
        setStatus(1)
        scope.launch(dispatcher()) { runRequestBlock(requestRunnable()) }
        AppState.instance.application?.let { context ->
            scope.launch(Dispatchers.Main) {
                // The engine's init callback may run on another thread. It passes the init status
                // to requestAllNativeLanguages on the IO dispatcher.
                tts = TextToSpeech(context.applicationContext) { status ->
                    scope.launch(dispatcher()) { requestAllNativeLanguages(status) }
                }
            }
        }
    }

    /** Asks the server for each list type; a type that fails keeps the list it had. */
    suspend fun refreshLanguages() {
        // With no application nothing is fetched, and the state is left as it was.
        val context = AppState.instance.application ?: return
        // List types are requested one after another in the same coroutine. A slow type therefore
        // delays every type after it.
        for (type in LIST_TYPES) {
            val list = LanguageRequestHelper.getLanguageList(
                type, localeTag, context.packageName,
                context.getAppVersionCode(), context.getAppVersionName()
            )
            // A null reply leaves the earlier list for that type in place.
            if (list != null) languageMap[type] = list
        }
        // State 3 is set once the loop ends, however many types returned a list.
        setStatus(3)
        // postValue is used because this code runs off the main thread.
        languageRefreshLiveData.postValue(true)
    }

    /**
     * Each downloader callback runs in its own coroutine on IO. Two events for one file are
     * therefore not guaranteed to be handled in the order they arrived.
     */
    override fun onStartDownload(downloadId: Int, lan: String, fileName: String, md5Name: String, update: Boolean) {
        scope.launch(dispatcher()) { onStartDownloadTask(update, md5Name, lan) }
    }

    override fun onProgressUpdate(downloadId: Int, lan: String, progress: Int, fileName: String, md5Name: String, update: Boolean) {
        scope.launch(dispatcher()) { onProgressUpdateDownload(update, md5Name, progress, lan) }
    }

    override fun onDownloadComplete(downloadId: Int, lan: String, file: File, fileName: String, md5Name: String, update: Boolean) {
        scope.launch(dispatcher()) { handleDownloadComplete(update, md5Name, lan, fileName, file) }
    }

    override fun onError(downloadId: Int, lan: String, e: Exception, fileName: String, md5Name: String, update: Boolean) {
        scope.launch(dispatcher()) { onErrorDownload(update, md5Name, lan) }
    }

    fun onLanguageChanged() {
        scope.launch(dispatcher()) { requestRunnableRefresh() }
    }

    /**
     * An unloaded or unknown type gives an empty list rather than null.
     */
    fun getSupportAvailableLanguageCodesList(type: Int): List<String> =
        languageMap[type]?.map { it.code } ?: emptyList()

    /**
     * All four save functions run the same asyncLanguage call in the background and return without
     * waiting for it.
     */
    fun saveLanguages(source: String?, target: String?) = doInBgWithTask { asyncLanguage(source, target) }

    fun saveLanguage(source: String?, target: String?) = doInBgWithTask { asyncLanguage(source, target) }

    fun saveLanguagePair(source: String?, target: String?) = doInBgWithTask { asyncLanguage(source, target) }

    fun setTranscribeLanguages(source: String?, target: String?) = doInBgWithTask { asyncLanguage(source, target) }

    fun doInBgWithTask(task: suspend () -> Unit) {
        scope.launch(dispatcher()) { task() }
    }

    /**
     * Entries match on checkSum. A null checkSum matches only entries whose own checkSum is null.
     */
    fun findLegacyInfos(checkSum: String?): List<LanguageDownloadInfo> =
        downloadInfos.filter { it.checkSum == checkSum }

    fun findNewInfos(checkSum: String?): List<LanguageDownloadInfo> =
        newDownloadInfos.filter { it.checkSum == checkSum }

    fun fetchDownloadInfos(checkSum: String?): List<LanguageDownloadInfo> = findLegacyInfos(checkSum)

    fun fetchNewDownloadInfos(checkSum: String?): List<LanguageDownloadInfo> = findNewInfos(checkSum)

    /** Sets [status] on the entries of [list] that belong to [languageCode]. */
    fun updateStatusList(list: List<LanguageDownloadInfo>, languageCode: String, status: Int) {
        // The matching entries are changed in place. Any list that holds the same objects sees the
        // new status.
        list.filter { it.languageCode == languageCode }.forEach { it.downloadStatus = status }
    }

    fun updateDownloadStatus(list: List<LanguageDownloadInfo>, languageCode: String, status: Int) =
        updateStatusList(list, languageCode, status)

    /** Stops pending requests and the TTS engine; the lists stay and a later init reloads them. */
    fun release() {
        // Cancelling the scope stops download handlers and refreshes that are still pending.
        scope.cancel()
        scope = newScope()
        try {
            tts?.shutdown()
        } catch (e: Exception) {
            Logger4.warn(TAG, "close exception")
        }
        tts = null
        // Only the loading state is reset. This lets the next initOfflineModels pass its state
        // check; a loaded or failed state stays as it is.
        if (state == 1) setStatus(0)
    }

    companion object {
        const val TAG = "LanguageManager"

        /** The list types the server serves (see [LanguageRequestHelper.getLanguageList]). */
        private val LIST_TYPES = intArrayOf(1, 2, 3, 4, 9, 12, 13, 14, 15, 16, 17, 18, 19, 20)

        private val languageRefreshLiveData = MutableLiveData<Boolean>()

        @JvmStatic
        fun getLanguageRefreshObserver(): LiveData<Boolean> = languageRefreshLiveData

        /**
         * The JVM getter of instance would also be named getInstance and clash with the function
         * below. Renaming it to instanceValue avoids that clash.
         */
        @get:JvmName("instanceValue")
        val instance: LanguageManager by lazy { LanguageManager() }

        @JvmStatic
        fun getInstance(): LanguageManager = instance
    }
}
