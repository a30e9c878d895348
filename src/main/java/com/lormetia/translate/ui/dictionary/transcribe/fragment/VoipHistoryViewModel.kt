/*
 * Loads the transcript sentences of one recorded call, plays the call's audio and builds waveform
 * data for it. query takes records from the local store, or calls fetchFromNet when the rows are
 * missing, belong to another user or are stale. fetchFromNet saves the server rows and calls
 * startDownload. When the download succeeds, the file is turned into a WAV plus an amplitude
 * source, then handed to the player through initWavFile. Download progress goes to state as 1
 * (downloading), 2 (failed) or 3 (done). The parentId field must be set before startDownload,
 * getTargetDownloadUrl, loadSource or initAmpData runs, because they key on it rather than on
 * their arguments.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.text.TextUtils
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.lib.base.utils.parseUtcTimestamp
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.RequestVoipItem
import com.lormetia.translate.ui.dictionary.info.VoipTranscript
import com.lormetia.translate.ui.dictionary.transcribe.TransFileHelper
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.VoipHistoryItemAdapter
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.tools.MediaPlayerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeviceUtils
import unnamed.DownloadTask
import unnamed.Downloader
import unnamed.FileTools
import unnamed.LoginHelper
import unnamed.Logger2
import unnamed.PcmConverter
import java.io.File
import kotlin.math.max

/**
 * Holds the list, download, player and waveform state for one call screen. The screen observes
 * translateList, result, state and ampData.
 */
class VoipHistoryViewModel : ViewModel() {

    private val tag = VoipHistoryViewModel::class.java.simpleName

    /**
     * Posted only by a successful query, as a fresh ArrayList copy of the filtered records.
     */
    private val _translateList = MutableLiveData<List<VoipHistory>>()
    val translateList: LiveData<List<VoipHistory>> = _translateList

    /**
     * Loading is posted only when query has to go to the network. Success(Any()) is posted once
     * the list is shown, Error(100) when there is no network, and Error(101) on any other failure.
     */
    private val _result = MutableLiveData<Result<Any>>()
    val result: LiveData<Result<Any>> = _result

    /**
     * Download state 1, 2 or 3, posted asynchronously by updateDownloadState, so reads of value
     * can lag behind latestDownloadState.
     */
    private val _state = MutableLiveData<Int>()
    val state: LiveData<Int> = _state

    /**
     * Playback position in ms, written by prepare and seekTo.
     */
    var playPosition: Long = 0

    val vmSummary: VoipSummaryViewModel by lazy {
        VoipSummaryViewModel()
    }

    val summaryViewModel: VoipSummaryViewModel get() = vmSummary

    val historyList: LiveData<List<VoipHistory>> get() = translateList

    /** The call's languages: the one its last sentence was spoken in, and the target language its text was gathered in. */
    val languagePair: Pair<String, String> get() = Pair(translateList.value?.lastOrNull()?.sourceLanguage.orEmpty(), getLangPairOrDefault().first)

    /** When the call began: the creation time of its first sentence. */
    val timestamp: Long get() = translateList.value?.firstOrNull()?.createTime ?: 0L

    /**
     * Needs a non-null application when first used, otherwise the !! throws.
     */
    private val playerWrapper: MediaPlayerWrapper by lazy {
        MediaPlayerWrapper(AppState.getInstance().getApplication()!!)
    }

    /**
     * Waveform samples. intArrayOf(100) is posted when a download starts, and an empty array when
     * there is no audio file.
     */
    private val mAmpData = MutableLiveData<IntArray>()
    val ampData: LiveData<IntArray> = mAmpData

    private var pageSize = 10

    var loadingTask = mutableMapOf<String, Boolean>()
        private set

    val player: MediaPlayerWrapper
        get() = playerWrapper

    /**
     * Set by query to the uid of the last displayed record that has one.
     */
    var uid: Long? = null

    private val gson = Gson()

    var ready = true

    var selectedIndex = -1

    var needRefresh = false

    /**
     * The setter copies onItemClick into the adapter at assignment time, so onItemClick must be
     * set before the adapter to reach it.
     */
    var adapter: VoipHistoryItemAdapter? = null
        set(value) {
            value?.onItemActionListener = onItemClick
            value?.onTouchListener = { event -> onAdapterTouch(value, event) }
            field = value
        }

    /**
     * Stops query from running twice at once. It is set on the caller's thread and cleared in
     * query's finally block.
     */
    private var loading = false

    var onItemClick: ((VoipHistory, Int, String?) -> Unit)? = null

    /**
     * Key for the saved download URL and for the cache files used by loadSource and initAmpData.
     */
    var parentId = ""

    val fragments = mutableListOf<Fragment>()

    /**
     * Cached playable WAV, cleared when the player rejects it so the next call rebuilds it.
     */
    var audioFile: File? = null

    var volumeScale = 0f
    var currentVolume = 0f
    var durationMs = 0L

    var isTranslating = false
    private var downloadState = 3
    var isPauseDownload = false
    var pendingPlay = false

    private var category = "general"

    private var downloadJob: DownloadTask? = null

    /**
     * Written synchronously by updateDownloadState, so the guard in startDownload sees a download
     * in progress before the posted state arrives.
     */
    @Volatile
    private var latestDownloadState: Int? = null

    // 缓存目标语言和拼接后的文本
    private var cachedLangPair: Pair<String, String>? = null

    // 音频初始化
    private suspend fun initAudioFile(parentId: String): File? {
        // An existing WAV is reused. Otherwise the PCM is wrapped as an 8000 Hz WAV. A null WAV
        // path makes the !! throw, and the catch then returns null.
        var audioFile: File? = TransFileHelper.getWavFile(parentId)
        if (audioFile?.exists() == true) return audioFile

        return try {
            val pcmFile = TransFileHelper.getPcmFile(parentId)
            val sampleRate = 8000
            if (TransFileHelper.convertPcm2Wav(pcmFile, audioFile!!, customSampleRate = sampleRate)) {
                audioFile
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Runs on IO. If the player rejects the file, every cache for parentId is deleted so the file
     * is rebuilt later. Download callbacks pass needCheckDownload = false so a bad result cannot
     * start another download.
     */
    private fun initWavFile(parentId: String, needCheckDownload: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // 初始化播放
            if (audioFile == null) {
                audioFile = initAudioFile(parentId)
            }
            audioFile?.let {
                if (!player.setDataSource(it.absolutePath)) {
                    Logger2.info(tag, "setDataSource异常：${it.absolutePath}")
                    TransFileHelper.deleteAllCacheByParentId(parentId)
                    audioFile = null
                }
            }

            // The URL is read under the parentId field, not the parameter.
            val url = getTargetDownloadUrl()
            if (needCheckDownload && audioFile == null && !TextUtils.isEmpty(url)) {
                startDownload(url, parentId)
            }
        }
    }

    /**
     * While audio plays, each touch on the list restarts the adapter's idle timer.
     */
    private fun onAdapterTouch(voipHistoryItemAdapter: VoipHistoryItemAdapter?, event: MotionEvent) {
        if (player.isPlaying() && voipHistoryItemAdapter != null) {
            voipHistoryItemAdapter.resetIdleTimer()
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        loading = isLoading
    }

    /**
     * Returns early when a list is already loaded and skipCheck is not true, or while a load runs.
     * skipCheck = true forces a reload.
     */
    fun query(parentId: String, skipCheck: Boolean? = false) {
        Logger2.debug(tag, "query:" + parentId + " resultTranslateListLiveData:" + translateList.value + " loading: " + loading)
        if ((_translateList.value != null && skipCheck != true) || loading) return
        loading = true

        viewModelScope.launch(Dispatchers.IO)  {
            try {
                //本地获取历史数据
                var list: List<VoipHistory> = TranscribeManager.transcribeAudio?.findByParentId(parentId) ?: ArrayList()
                val history = list.firstOrNull()
                val currentUid = LoginHelper.accountService?.getUserInfo()?.uid
                var isDownload: Boolean = true
                // Local rows are dropped when no user is logged in, none exist, or they belong to
                // another uid; the audio is then downloaded again.
                if (currentUid == null || history == null || currentUid != history.uid) {
                    list = ArrayList<VoipHistory>()
                    isDownload = true
                } else {
                    //判断是否需要重新请求数据
                    if (history.fromServerTime < ConverseFragmentViewModel.getLoginTime()) {
                        //更新时间小于，登录时间
                        list = ArrayList<VoipHistory>()
                        // Rows older than the last login are refetched. The audio is downloaded
                        // again only if they did not come from the server (source 1) or the
                        // waveform sample file is missing. For example, source 1 with an existing
                        // sample file gives isDownload = false.
                        isDownload = history.source != 1 || !TransFileHelper.getAmpSampleFile(parentId).exists()
                    }
                }

                Logger2.debug(tag, "query:" + parentId + " list:" + list)
                if (list.isEmpty()) {
                    _result.postValue(Result.Loading)
                    //如果数据为空直接去请求网络
                    val remoteResult = fetchFromNet(parentId, isDownload)
                    if (remoteResult is Result.Success) {
                        list = remoteResult.data
                    } else {
                        // The error is published and the coroutine ends. finally still clears
                        // loading.
                        _result.postValue(remoteResult)
                        return@launch
                    }
                }

                //如果本地数据有数据直接显示数据
                list = list.filter { !TextUtils.isEmpty(it.result) }

                // 在IO线程，处理数据转换
                val processedData = list.map { item ->
                    try {
                        if (item.uid != null) {
                            uid = item.uid
                        }
                    } catch (e: Exception) {
                        Logger2.warn(tag, "WorldPlayIndexList转化异常", e)
                    }
                    item
                }
                list = processedData
                // 构建语言对和下载状态
                buildLanguagePair(list, Int.MAX_VALUE)

                // 在主线程更新UI
                withContext(Dispatchers.Main) {
                    // Both are set on Main with setValue, so they land synchronously, result
                    // first.
                    _result.setValue(Result.Success(Any()))
                    _translateList.setValue(ArrayList(list))
                }
            } catch (e: Exception) {
                Logger2.error(tag, "startDownload 获取数据异常", e)
                withContext(Dispatchers.Main) {
                    val errorResult = Result.Error(101)
                    _result.setValue(errorResult)
                }
            } finally {
                setLoadingState(false)
            }
        }
    }

    // 协程版本的网络请求
    private suspend fun fetchFromNet(parentId: String, isDownload: Boolean): Result<List<VoipHistory>> {
        try {
            val context = AppState.getInstance().getApplication()
            // The network check is skipped when the application is null.
            if (context != null && !context.isNetworkAvailable()) {
                return Result.Error(100)
            }

            Logger2.debug(tag, "requestFromNet parentId: $parentId")

            // 异步网络请求
            val info = DictRequestHelper.getApiService().requestVoipDetailData(parentId, LoginHelper.accountService?.getUserInfo()?.uid, LoginHelper.accountService?.getUserInfo()?.token)

            // 处理响应
            if (info.code == REQUEST_SUCCESS_CODE && info.result != null) {
                val result = info.result
                if (result == null) {
                    return Result.Error(101)
                }

                // 下载音频
                if (isDownload) {
                    // The download runs on its own callbacks; records are returned without waiting
                    // for it.
                    startDownload(result.mix_audio_url, parentId)
                }

                val list = toVoipHistory(result)
                // 缓存数据
                TranscribeManager.transcribeAudio?.run {
                    deleteByParentId(parentId)
                    insertAll(list)
                }
                buildLanguagePair(list, Int.MAX_VALUE)
                return Result.Success(list)
            } else {
                Logger2.info(tag, "requestDetail:" + gson.toJson(info))
                return Result.Error(101)
            }
        } catch (e: Exception) {
            Logger2.warn(tag, "requestDetail", e)
            return Result.Error(101)
        }
    }

    fun saveDownloadUrl(url: String) {
        // Stored under the parentId field, which startDownload relies on matching its parentId
        // argument.
        HiSPUtil.putString(DOWNLOAD_URL_KEY + parentId, url)
    }

    suspend fun getTargetDownloadUrl(): String {
        return HiSPUtil.getStringSuspend(DOWNLOAD_URL_KEY + parentId, "") ?: ""
    }

    // 下载音频文件
    fun startDownload(targetDownloadUrl: String?, parentId: String) {
        Logger2.info(tag, "startDownload $targetDownloadUrl parentId:$parentId")

        // Without an application no download starts and no state is posted.
        val context = AppState.getInstance().getApplication() ?: return
        // State 3 means the audio is already in place, so repeated calls do nothing.
        if (_state.value == 3) {
            Logger2.info(tag, "startDownload 已经下载成功了")
            return
        }

        if (targetDownloadUrl == null) {
            updateDownloadState(2)
            Logger2.info(tag, "startDownload 下载地址为空")
            return
        }

        // Checking and setting state 1 under one lock keeps two callers from both starting a
        // download.
        synchronized(this) {
            if (_state.value == 1 || latestDownloadState == 1) {
                Logger2.debug(tag, "startDownload已经在下载中了")
                return
            }
            updateDownloadState(1)
        }

        saveDownloadUrl(targetDownloadUrl)
        val targetPath = File(TransFileHelper.getTransDir())
        if (!targetPath.exists()) targetPath.mkdirs()
        mAmpData.postValue(intArrayOf(100))

        // The download goes to a _tmp name and is renamed on success, so a partial file never sits
        // at the WAV path.
        val fileName = "${TransFileHelper.buildWavFileName(parentId)}_tmp"

        downloadJob = Downloader { }
            .setup(context, targetDownloadUrl, targetPath.absolutePath, fileName)
            .setCallback(object : Downloader.DownloadCallback {
                override fun onSuccess(file: File) {
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            // A WAV download is treated as raw audio. It is moved to the PCM path,
                            // amplitude source data is extracted, and it is rewrapped as an 8000
                            // Hz WAV.
                            if (FileTools.isWavFile(file)) {
                                //采用pcm解析
                                var pcmFile = TransFileHelper.getPcmFile(parentId)
                                if (pcmFile.exists()) {
                                    pcmFile.delete()
                                }
                                file.renameTo(pcmFile)

                                delay(800)

                                // 生成振幅数据pcm
                                PcmConverter.convertWavToPcm(pcmFile.absolutePath, TransFileHelper.getAmpOriginalFile(parentId).absolutePath)

                                Logger2.debug(tag, "下载：$targetDownloadUrl 成功 file:${pcmFile.absolutePath}")
                                //转换wav
                                val wavFile = TransFileHelper.getWavFile(parentId)
                                Logger2.debug(tag, "startDownload pcmFile len:${pcmFile.length()}")
                                //pcm代码转wav，跳过 44 字节文件头
                                TransFileHelper.convertPcm2Wav(pcmFile, wavFile, 44L, 8000)
                                Logger2.debug(tag, "startDownload wavFile len:${wavFile.length()}")
                                // false stops a bad file from starting another download.
                                initWavFile(parentId, false)
                                updateDownloadState(3)
                            } else {
                                //其他格式文件处理逻辑
                                val wavFile = TransFileHelper.getWavFile(parentId)
                                if (wavFile.exists()) {
                                    wavFile.delete()
                                }
                                file.renameTo(wavFile)

                                delay(800)

                                val duration = FileTools.getMediaDurationFromPath(context, wavFile.absolutePath).toInt() / 1000

                                Logger2.debug(tag, "下载：$targetDownloadUrl 成功 file:${wavFile.absolutePath} duration:$duration")

                                // 生成振幅数据pcm
                                PcmConverter.writeRandomPcm(TransFileHelper.getAmpOriginalFile(parentId).absolutePath, duration)
                                Logger2.debug(tag, "转换成功 file:${wavFile.absolutePath}")
                                initWavFile(parentId, false)
                                Logger2.debug(tag, "initWavFile file:${wavFile.absolutePath}")
                                updateDownloadState(3)
                            }
                        } catch (e: Exception) {
                            Logger2.error(tag, "startDownload 解析下载文件失败", e)
                            // Any failure while converting marks the download failed.
                            updateDownloadState(2)
                        }
                    }
                }

                override fun onStart(time: Long) {
                    updateDownloadState(1)
                    Logger2.debug(tag, "开始下载：$targetDownloadUrl")
                }

                override fun onProgress(process: Float, fileLength: Long, doneLength: Long) {
                    Logger2.debug(tag, "开始下载中:${(process * 100).toInt()}")
                }

                // A failed download posts 2, which also clears isPauseDownload.
                override fun onError(t: Throwable) {
                    Logger2.error(tag, "开始下载失败", t)
                    updateDownloadState(2)
                }
            }).start()
    }

    fun prepareWavFileFor(parentId: String) {
        // true allows a new download when no usable WAV exists and a URL was saved earlier.
        initWavFile(parentId, true)
    }

    /** The call's playable WAV, cached or built from its PCM; null when there is none yet. */
    suspend fun loadSource(): File? {
        // Builds from the parentId field and caches the result in audioFile.
        if (audioFile == null) {
            audioFile = initAudioFile(parentId)
        }
        return audioFile
    }

    /** Where playback resumes, in ms. */
    fun getStartPosition(): Long = playPosition

    /** Hands the file to the player; playback is to resume at startPosition (ms). */
    fun prepare(source: File?, startPosition: Long) {
        // playPosition changes only when the player accepts the file; otherwise the old position
        // stays.
        if (source != null && player.setDataSource(source.absolutePath)) {
            playPosition = startPosition
        }
    }

    /** Length of the prepared audio in ms. */
    fun getTotalDuration(): Long = player.getDuration().toLong()

    /** Moves playback to position (ms). */
    fun seekTo(position: Float) {
        // The float is truncated for both the stored position and the player.
        playPosition = position.toLong()
        player.seekTo(position.toInt())
    }

    fun initAmpData() {
        // Uses the player's current duration, so it should run after a source has been set.
        viewModelScope.launch(Dispatchers.IO) {
            audioFile?.let {
                mAmpData.postValue(computeAmpData(it, parentId, playerWrapper.getDuration()))
            } ?: kotlin.run {
                mAmpData.postValue(IntArray(0))
            }
        }
    }

    // 下载状态：1 下载中，2 失败，3 成功
    private fun updateDownloadState(newState: Int) {
        // A failure clears the pause flag, so a later retry is not treated as paused.
        if(newState == 2) {
            isPauseDownload = false
        }
        latestDownloadState = newState
        _state.postValue(newState)
    }

    /**
     * Only null is checked; the player starts on the main dispatcher with whatever source it
     * holds.
     */
    fun play(audioFile: File?) {
        if (audioFile != null) {
            viewModelScope.launch {
                playerWrapper.start()
            }
        }
    }

    /**
     * A saved sample file wins. Otherwise the original PCM is resampled to about 20 points per
     * second, at least 50: 12000 ms gives 240, and 1500 ms gives 30, raised to 50.
     */
    private suspend fun computeAmpData(audioFile: File, parentId: String, realDuration: Int): IntArray {
        try {
            // 优先获取文件
            var ampSampleFile = TransFileHelper.getAmpSampleFile(parentId)
            if (ampSampleFile.exists()) {
                return TransFileHelper.readSamplesFromFile(ampSampleFile)
            }

            // 初始化振幅
            val segmentCount = realDuration * 20 / 1000.0f
            val sampleCount = max(segmentCount, 50f).toInt()   // 大约每秒 20 个点

            var originFile = TransFileHelper.getAmpOriginalFile(parentId)
            if (!originFile.exists() && audioFile.exists()) {
                // The PCM source is created from the WAV when absent. The exists() check below
                // reads the disk again, so it sees the new file.
                PcmConverter.convertWavToPcm(audioFile.absolutePath, TransFileHelper.getAmpOriginalFile(parentId).absolutePath)
                delay(200)
            }

            return if (originFile.exists()) {
                ampSampleFile = TransFileHelper.getAmpSampleFile(parentId)
                val list = TransFileHelper.resample(TransFileHelper.readSamplesFromFile(originFile), sampleCount)
                // Samples are saved comma-separated. The original is deleted only after a
                // successful write, so a failed write is retried next time.
                if (DeviceUtils.appendText(ampSampleFile, list.joinToString(","))) {
                    originFile.delete()
                }
                list
            } else {
                IntArray(0)
            }
        } catch (e: Exception) {
            Logger2.error(tag, "getAmpData", e)
            return IntArray(0)
        }
    }

    /**
     * The player is stopped and released. The callback is cleared before cancel, so no download
     * callback reaches the cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        playerWrapper.stop()
        playerWrapper.release()
        downloadJob?.clearCallback()
        downloadJob?.cancel()
        downloadJob = null
    }

    fun toVoipHistory(result: RequestVoipItem): List<VoipHistory> {
        // Null or empty transcripts give an empty list.
        if (result.transcripts.isNullOrEmpty()) {
            return emptyList()
        }
        return result.transcripts!!.toHistoryList(result, gson)
    }

    /**
     * Each transcript becomes one record with source = 1, which query reads as server-origin.
     * taskId comes from the task and parentId from the transcript. fromServerTime is created_at
     * parsed as UTC, or now when absent.
     */
    private fun List<VoipTranscript>.toHistoryList(task: RequestVoipItem, gson: Gson): MutableList<VoipHistory> {
        val templates: MutableList<VoipHistory> = mutableListOf()
        for (item in this) {
            templates.add(VoipHistory(taskId = task.task_id ?: "", result = item.result, sourceLanguage = item.source_lang, targetLanguage = item.target_lang, speaker = item.speaker, parentId = item.task_id ?: "", text = item.text, uid = task.user_id,
                source = 1, fromServerTime = item.created_at?.let { parseUtcTimestamp(it) } ?: System.currentTimeMillis(), createTime = System.currentTimeMillis()))

        }
        return templates
    }

    /**
     * The language is taken from the last record, defaulting to "zh". Results are joined with
     * newlines, and the join stops once the length passes limit. With results "a","b","c" and
     * limit 2, "a\n" has length 2, then "b" makes 3 and breaks, giving "a\nb". Only a non-empty
     * text is cached.
     */
    private fun buildLanguagePair(readyData: List<VoipHistory>, limit: Int): Pair<String, String> {
        if (cachedLangPair != null) return cachedLangPair!!

        val size = readyData.size
        var index = 0
        var content = StringBuilder()
        val itemCurrent = readyData.lastOrNull()
        var targetLanguage = itemCurrent?.targetLanguage ?: "zh"
        for (item in readyData) {
            content.append(item.result)
            if (content.length > limit) {
                break
            }
            if (index != size - 1) {
                content.append("\n")
            }
            index++
        }

        // 2 if at least one item was fully appended, else 3.
        downloadState = if (index != 0) 2 else 3
        val result = Pair(targetLanguage, content.toString())
        if (!TextUtils.isEmpty(result.second)) {
            cachedLangPair = result
        }
        return result
    }

    fun getLangPairOrDefault(): Pair<String, String> {
        // Falls back to "zh" with empty text until a pair is cached.
        return cachedLangPair ?: Pair("zh", "")
    }

    companion object {
        private const val REQUEST_SUCCESS_CODE = 1000
        private const val DOWNLOAD_URL_KEY = "download_url_key_"
    }

    /**
     * Outcome type for query and fetchFromNet. Error carries 100 or 101 as set above.
     */
    sealed class Result<out T> {
        data class Success<T>(val data: T) : Result<T>()
        data class Error(val code: Int, val exception: Exception? = null) : Result<Nothing>()
        object Loading : Result<Nothing>()
    }
}
