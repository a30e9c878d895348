package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.BindSpeakerEntity
import com.lormetia.translate.ui.dictionary.info.RequestTranscribeDetailResult
import com.lormetia.translate.ui.dictionary.info.Sentence
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.transcribe.TransFileHelper
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeViewModel
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.tools.MediaPlayerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountHolder
import unnamed.DeviceUtils
import unnamed.DownloadTask
import unnamed.Downloader
import unnamed.FileUtils
import unnamed.Logger2
import java.io.File
import java.util.Comparator
import unnamed.CompareUtils

/**
 * 声音转文字历史记录 ViewModel
 * 负责管理声音转文字历史记录相关的数据和业务逻辑
 */
class TranscribeHistoryViewModel : ViewModel() {
    companion object

    /**
     * Used as the log tag here and by DownloadSuccessTask.
     */
    internal val tag = "TranscribeHistoryViewModel"

    val gson = Gson()
    val mediaPlayer: MediaPlayerWrapper by lazy {
        MediaPlayerWrapper(
            AppState.getInstance().application!!
        )
    }
    /**
     * The running download, which onCleared cancels and disposes.
     */
    private var downloadJob: DownloadTask? = null

    // 请求结果
    sealed class Result2<out T> {
        data class Success<T>(val data: T) : Result2<T>()
        data class Error(val code: Int, val exception: Exception? = null) : Result2<Nothing>()
        object Loading : Result2<Nothing>()
    }

    /**
     * Set by the first buildLanguagePair call that yields non-empty text; later calls return it
     * unchanged.
     */
    private var cachedLanguagePair: Pair<String, String>? = null
    var speakerOpen: Boolean = false

    var category = "general"

    // 时长相关
    var duration: Long = 0L
    var elapsedTime: Long = 0L

    // 播放相关
    var adapter: TranscribeAdapter? = null
    var itemCallback: ((TranscribeHistory, Int, String?) -> Unit)? = null
    var selectedIndex = -1
    var hasMore = false
    var downloading = false
    var firstLoad: Boolean = true
    internal var querying: Boolean = false
    var parentId: String = ""

    // 音频相关
    var audioFile: File? = null
    var progress: Float = 0f
    var downloadProgress: Float = 0f

    // Fragment 相关
    val fragments = mutableListOf<Fragment>()

    /**
     * Computed only inside buildLanguagePair, from the asr_mode of items for which
     * isAfter517Version is true.
     */
    var mode = 3
        private set

    // LiveData 声明
    internal val _translateList = MutableLiveData<List<TranscribeHistory>>()
    val translateList: LiveData<List<TranscribeHistory>> = _translateList

    internal val _result = MutableLiveData<Result2<Any>>()
    val resultLiveData: LiveData<Result2<Any>> = _result

    // 下载状态：1 下载中，2 失败，3 成功
    private val _playState = MutableLiveData<Int>()
    val downloadState: LiveData<Int> = _playState

    // 当前选中的历史记录
    private val _selectedHistory = MutableLiveData<TranscribeHistory>()
    val selectedHistory: LiveData<TranscribeHistory> = _selectedHistory
    /**
     * Unlike most fields here, which are read and written directly by callers, this one is only
     * declared in the code shown.
     */
    var selectedId: Long? = null
    var playing: Boolean = false
    var summaryVisible: Boolean = false

    val summaryModel: SummaryViewModel by lazy {
        SummaryViewModel()
    }

    val toDoListModel: ToDoListViewModel by lazy {
        ToDoListViewModel()
    }

    private val _ampData = MutableLiveData<IntArray>()
    val ampData: LiveData<IntArray> = _ampData

    private var pageSize = 10
    /**
     * Keyed by string ids and filled by callers; nothing in this class reads it.
     */
    var checkedMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * 移除后面紧跟 10000 标记的高亮值
     */
    fun countHighlightPairsOf(value: String): String {
        // No marker means the string is returned unchanged, including the empty string.
        if (value.indexOf("10000") < 0) {
            return value
        }

        val valueList = value.split(",")
        val filteredList = mutableListOf<String>()
        var i = 0

        // Each value directly followed by "10000" is dropped together with that marker. For
        // example, "5,10000,20,30" becomes "20,30". A trailing "10000" with nothing after it is
        // kept.
        while (i < valueList.size) {
            if (i + 1 < valueList.size && valueList[i + 1] == "10000") {
                i += 2  // 跳过当前值和10000
            } else {
                filteredList.add(valueList[i])
                i++
            }
        }

        return filteredList.joinToString(",")
    }

    /**
     * 计算高亮区域数量
     */
    private fun countHighlightPairs(value: String): Int {
        if (value.indexOf("10000") < 0) {
            return value.split(",").size / 2
        }

        val valueList = value.split(",")
        val filteredList = mutableListOf<String>()
        var i = 0

        while (i < valueList.size) {
            if (i + 1 < valueList.size && valueList[i + 1] == "10000") {
                i += 2
            } else {
                filteredList.add(valueList[i])
                i++
            }
        }

        return filteredList.size / 2
    }

    /**
     * 统计所有记录的高亮数量
     */
    suspend fun countHighlights(): Int {
        Logger2.v("updateHighlightCount", "getHighlightCount value: ${translateList.value.toString()}")
        var count = 0
        translateList.value?.forEach { item ->
            count = count + countHighlightPairs(item.sourceTextHighlightList) + countHighlightPairs(item.targetTextHighlightList)
        }
        return count
    }

    /**
     * 构建语言对
     */
    internal fun buildLanguagePair(
        translateList: List<TranscribeHistory>,
        maxToCheck: Int
    ): Pair<String, String> {
        // 如果已经有缓存的语言对，直接返回
        cachedLanguagePair?.let { return it }

        val itemCount = translateList.size
        var targetText = StringBuilder()
        // An empty list yields "zh" with empty text, and that result is not cached.
        var langStr = translateList.firstOrNull()?.targetLanguage ?: "zh"

        var ver517Count = 0
        var threeCount = 0

        for (i in translateList.indices) {
            val item = translateList[i]

            // 累积目标文本
            targetText.append(item.targetText)

            // 检查是否达到最大检查字符数
            if (targetText.length > maxToCheck) {
                break
            }

            // 在项目之间添加换行符（除了最后一个）
            if (i != itemCount - 1) {
                targetText.append("\n")
            }

            // 统计版本信息
            if (item.isAfter517Version()) {
                if (item.asr_mode == 1) {
                    threeCount++
                } else {
                    ver517Count++
                }
            }
        }

        // 根据统计结果设置模式
        this.mode = when {
            ver517Count != 0 && threeCount != 0 -> 3
            ver517Count == 0 && threeCount == 0 -> 3
            threeCount != 0 && ver517Count == 0 -> 1
            else -> 2
        }

        val result = Pair(langStr, targetText.toString())

        // 目标文本不为空时缓存结果
        if (!TextUtils.isEmpty(result.second)) {
            cachedLanguagePair = result
        }

        return result
    }

    /**
     * 获取音频文件，不存在时由 pcm 转换得到
     */
    private suspend fun loadAudioFile(parentId: String): File? {
        val destFile = TransFileHelper.getWavFile(parentId)
        if (destFile.exists()) {
            return destFile
        }

        val srcFile = TransFileHelper.getPcmFile(parentId)
        val result = TransFileHelper.convertPcm2Wav(srcFile, destFile)

        return if (result) destFile else null
    }

    /**
     * 初始化音频资源
     */
    internal fun initWavFile(parentId: String, needCheckDownload: Boolean) {
        // audioFile is loaded only while it is null, so repeated calls reuse the first file that
        // worked.
        viewModelScope.launch(Dispatchers.IO) {
            if (audioFile == null) {
                audioFile = loadAudioFile(parentId)
            }

            audioFile?.let { file ->
                val ret = mediaPlayer.setDataSource(file.absolutePath)
                // If the player rejects the file, every cached file of the record is deleted and
                // audioFile is cleared. That way a download, if requested below, can fetch the
                // audio again.
                if (!ret) {
                    Logger2.d(tag, "setDataSource异常：${file.absolutePath}")
                    TransFileHelper.deleteAllCacheByParentId(parentId)
                    audioFile = null
                }
            }

            // The URL is read with the parentId property, not the argument, because
            // getTargetDownloadUrl builds its key that way.
            val url = getTargetDownloadUrl()

            if (needCheckDownload && audioFile == null && !TextUtils.isEmpty(url)) {
                startDownload(url, parentId)
            }
        }
    }

    /**
     * 启动下载任务
     */
    @Synchronized
    fun startDownload(url: String?, parentId: String) {
        Logger2.d(tag, "startDownload ${url} parentId:$parentId")
        val context = AppState.getInstance().application ?: return

        // A previous success (state 3) stops any new download. A null URL is reported as failure
        // (state 2).
        if (_playState.value == 3) {
            Logger2.d(tag, "startDownload 已经下载成功了")
            return
        }

        if (url == null) {
            setDownloadState(2)
            Logger2.d(tag, "startDownload 下载地址为空")
            return
        }

        if (_playState.value == 1 || downloading) {
            Logger2.i(tag, "startDownload已经在下载中了")
            return
        }

        // Stored under the parentId property, so that property must already name this record for
        // initWavFile to find the URL again.
        saveDownloadUrl(url)

        val pcmDir = File(TransFileHelper.getTransDir())
        if (!pcmDir.exists()) {
            pcmDir.mkdirs()
        }
        downloading = true
        setDownloadState(1)
        // 100 表示正在初始化
        _ampData.postValue(intArrayOf(100))
        // The file is downloaded into the trans directory under the pcm file name plus "_tmp", so
        // it never overwrites the finished pcm file.
        downloadJob = Downloader { }
            .setup(
                context, url,
                pcmDir.absolutePath,
                TransFileHelper.buildPcmFileName(parentId) + "_tmp"
            )
            .setCallback(object : Downloader.DownloadCallback {
                override fun onStart(startOffset: Long) {
                    setDownloadState(1)
                    Logger2.i(tag, "开始下载：$url")
                }

                override fun onProgress(progress: Float, current: Long, total: Long) {
                    Logger2.i(tag, "开始下载中:${(progress * 100).toInt()}")
                }

                // The conversion runs on IO. If a wav file already exists, the download is treated
                // as done and initWavFile is called with true. Otherwise the temp file is
                // converted, and the player is set up only when no audio was loaded yet.
                override fun onSuccess(file: File) {
                    viewModelScope.launch(Dispatchers.IO) {
                        // 下载成功后转换为 wav 并初始化音频
                        val wavFile = TransFileHelper.getWavFile(parentId)

                        if (wavFile.exists()) {
                            setDownloadState(3)
                            postAmpData()
                            initWavFile(parentId, true)
                            return@launch
                        }

                        val result = TransFileHelper.convertPcm2Wav(file, wavFile)
                        if (result) {
                            setDownloadState(3)
                            if (audioFile == null && mediaPlayer.setDataSource(wavFile.absolutePath)) {
                                audioFile = wavFile
                            }
                            postAmpData()
                            initWavFile(parentId, false)
                            Logger2.d(tag, "onDownloadSuccess 转换成功")
                            // The temp file is removed half a second after initWavFile was
                            // launched.
                            delay(500)
                            file.delete()
                        } else {
                            setDownloadState(2)
                            Logger2.d(tag, "onDownloadSuccess 转换失败, url:${url}")
                        }
                    }
                }

                // Download errors only post state 2, and that also clears downloading so a later
                // startDownload can retry.
                override fun onError(e: Throwable) {
                    Logger2.e(tag, "开始下载失败", e)
                    setDownloadState(2)
                }
            }).start()
    }

    // 保存下载地址
    fun saveDownloadUrl(url: String) {
        HiSPUtil.putString("download_url_key_${parentId}", url)
    }

    suspend fun getTargetDownloadUrl(): String {
        val key = "download_url_key_${parentId}"
        return HiSPUtil.getStringSuspend(key, "") ?: ""
    }

    /**
     * Only state 2 clears downloading. States 1 and 3 leave the flag as it is, and state 3 blocks
     * further downloads anyway.
     */
    internal fun setDownloadState(playState: Int) {
        when (playState) {
            2 -> {
                downloading = false
            }
        }

        _playState.postValue(playState)

    }

    val languagePair: Pair<String, String>
        get() = cachedLanguagePair ?: Pair("zh", "")

    /** The record shown, named by its parent id. */
    val recordId: String get() = parentId

    fun getHistoryId(): String = parentId

    /** Length of the prepared audio in ms. */
    fun getTotalDuration(): Long = mediaPlayer.getDuration().toLong()

    /** Playing position in ms, as the progress bar shows it. */
    fun updatePlayProgress(position: Float) {
        progress = position
    }

    /** Marks the sentence spoken at this position (ms). */
    fun updateCurrentPosition(position: Int) = refreshItem(position)

    /**
     * Joins the taskId of every loaded row with commas, or gives an empty string when nothing is
     * loaded.
     */
    fun joinTaskIds(): String {
        return _translateList.value?.map {
            it.taskId.toString()
        }?.joinToString(",") ?: ""
    }

    /**
     * 初始化并加载初始音频数据
     */
    fun initialize(parentId: String) {
        // The speaker preference is read on the main scope and defaults to whether the user has a
        // subscription. The audio setup runs alongside it and may start a download.
        viewModelScope.launch {
            speakerOpen = HiSPUtil.getBooleanSuspend("isSpeakerOpen", SubscriptionManager.isSubscriptionUser())
        }
        this.initWavFile(parentId, true)
    }

    /**
     * 播放文件
     */
    fun play(file: File?) {
        // A null file does nothing; otherwise the file itself is not used, and whatever
        // mediaPlayer already holds is started.
        file?.let {
            viewModelScope.launch {
                mediaPlayer.start()
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // The player is stopped before release, and the download is cancelled before dispose,
        // after which the reference is dropped.
        mediaPlayer.stop()
        mediaPlayer.release()
        summaryModel.clear()
        toDoListModel.clear()
        downloadJob?.cancel()
        downloadJob?.dispose()
        downloadJob = null
    }

    fun refreshItem(position: Int) {
        adapter?.highlightPlaybackAt(position.toLong())
    }

    /**
     * 合并相邻或有交集的时间区间
     */
    fun mergeHighlights(
        items: List<Sentence>,
        highlightStr: (Sentence) -> String?,
        length: (Sentence) -> Int
    ): String {
        // Turns each sentence's relative highlight offsets into absolute ones by adding the
        // lengths of the sentences before it. It then sorts the ranges and merges them. For
        // example, A (length 10, "2,4") and B (length 5, "0,3") give (2,4) and (10,13), which stay
        // apart and produce "2,4,10,13". Ranges (3,5) and (6,8) merge into "3,8".
        try {
            val highlightRanges = mutableListOf<Pair<Long, Long>>()
            var accumulatedTime: Long = 0

            // 处理每个项目的高亮区间
            items.forEach { item ->
                val textHighlights = highlightStr(item) ?: ""
                // A sentence without highlights still adds its length, so the offsets of later
                // sentences stay correct.
                if (textHighlights.isEmpty()) {
                    accumulatedTime += length(item).toLong()
                    return@forEach
                }

                // Values that do not parse are dropped before pairing, which can shift which
                // values get paired with which.
                val relativeTimes = textHighlights.split(",")
                    .mapNotNull { it.toLongOrNull() }
                    .toMutableList()

                if (relativeTimes.size % 2 != 0) {
                    Logger2.d(tag, "processHighlightList 返回索引是奇数，需要注意")
                    relativeTimes.removeAt(relativeTimes.size - 1)
                }

                // 计算绝对时间并添加到区间列表
                for (i in 0 until relativeTimes.size step 2) {
                    val startTime = relativeTimes[i] + accumulatedTime
                    // The count is even here, so getOrElse only guards against a missing end
                    // value.
                    val endTime = relativeTimes.getOrElse(i + 1) { startTime } + accumulatedTime
                    highlightRanges.add(startTime to endTime)
                }

                accumulatedTime += length(item).toLong()
            }

            // 如果没有有效区间，直接返回空字符串
            if (highlightRanges.isEmpty()) {
                return ""
            }

            // 按开始时间排序区间
            if (highlightRanges.size > 1) {
                highlightRanges.sortBy { it.first }
            }

            // 合并相邻或有交集的区间
            val mergedRanges = mutableListOf<Pair<Long, Long>>()
            var currentStart = highlightRanges[0].first
            var currentEnd = highlightRanges[0].second

            // 遍历区间并合并
            for (i in 1 until highlightRanges.size) {
                val (nextStart, nextEnd) = highlightRanges[i]
                // The +1 also merges ranges that only touch, for example an end of 5 followed by a
                // start of 6.
                if (nextStart <= currentEnd + 1) {
                    // 相邻或有交集，合并区间
                    currentEnd = maxOf(currentEnd, nextEnd)
                } else {
                    // 不相邻且无交集，保存当前区间并开始新的区间
                    mergedRanges.add(currentStart to currentEnd)
                    currentStart = nextStart
                    currentEnd = nextEnd
                }
            }
            // 添加最后一个区间
            mergedRanges.add(currentStart to currentEnd)

            // 将合并后的区间列表转换为字符串并返回
            return mergedRanges
                .flatMap { listOf(it.first, it.second) }  // 将Pair转换为单个时间戳
                .joinToString(",")
        } catch (e: Exception) {
            Logger2.e(tag, "processHighlightList:${gson.toJson(items)}", e)
            return ""
        }
    }

    fun query(parentId: String, forceRefresh: Boolean? = false) {
        Logger2.i(tag, "query:${parentId} resultTranslateListLiveData:${translateList.value.toString()}")
        // This is read as (already loaded and not forced) or already querying. A query in progress
        // blocks even a forced refresh.
        if (_translateList.value != null && forceRefresh != true || querying) {
            return
        }
        querying = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // withAutoPlay is true here, so every successful fetch also calls startDownload
                // with the returned URL.
                val freshRes = fetchFromNet(parentId, true)
                if (freshRes is Result2.Success) {
                    _translateList.postValue(freshRes.data)
                }
                // The result is posted for both success and failure. The list is posted only on
                // success, so a failed refresh keeps the previous rows.
                _result.postValue(freshRes)
            } finally {
                // The flag is cleared in finally so that a failed or cancelled fetch does not
                // block later queries.
                querying = false
            }
        }
    }

    /**
     * 按是否有高亮过滤
     */
    fun filterHighlighted(highlighted: Boolean): List<TranscribeHistory> {
        return _translateList.value?.let { list ->
            val filteredList = mutableListOf<TranscribeHistory>()
            list.forEach {
                if (highlighted) {
                    if (it.sourceTextHighlightList.length > 0 || it.targetTextHighlightList.length > 0) {
                        filteredList.add(it)
                    }
                } else {
                    filteredList.add(it)
                }
            }
            return@let filteredList
        } ?: mutableListOf()
    }

    internal suspend fun fetchFromNet(
        parentId: String,
        withAutoPlay: Boolean = false
    ): Result2<List<TranscribeHistory>> {
        try {
            val context = AppState.getInstance().application
            if (context != null) {
                // Code 100 means no network. The check is skipped when there is no application
                // context. Every other failure gives code 101.
                if (!context.isNetworkAvailable()) {
                    return Result2.Error(100)
                }
            }
            val jsonResult =
                DictRequestHelper.getApiService().requestTranscribeDetailData(
                    parentId,
                    AccountHolder.getAccountService()?.getUserInfo()?.uid,
                    AccountHolder.getAccountService()?.getUserInfo()?.token
                )
            if (jsonResult.code != 1000 || jsonResult.result == null) {
                Logger2.d(tag, "requestDetail:${gson.toJson(jsonResult)}")
                return Result2.Error(101)
            }

            val result = jsonResult.result
            if (result != null) {
                if (withAutoPlay) {
                    startDownload(result.url, parentId)
                }

                val list = toTranscribeHistories(result)
                // The record's stored rows are deleted before the new list is inserted, so a
                // refetch replaces them instead of adding duplicates.
                TranscribeManager.getTranscribeResult()?.deleteByParentId(parentId)
                TranscribeManager.getTranscribeResult()?.insertAll(list)

                // Int.MAX_VALUE makes every row's target text go into the pair. A pair cached
                // earlier is returned unchanged.
                val langPair = buildLanguagePair(list, Int.MAX_VALUE)
                val langCode = langPair.first
                val targetText = langPair.second

                val todoList = jsonResult.result?.todo_list

                if (todoList != null) {
                    if (todoList.isEmpty()) {
                        toDoListModel.addEmpty(parentId, langCode, targetText)
                    } else {
                        toDoListModel.addToListIfNotExits(parentId, langCode, targetText, todoList)
                    }
                }
                val summary = jsonResult.result?.summary
                if (!TextUtils.isEmpty(summary)) {
                    val summaryContent = jsonResult.result?.summary ?: ""
                    val title = jsonResult.result?.title ?: ""
                    val userId = jsonResult.result?.user_id
                    summaryModel.addSummaryIfNotExists(
                        langCode,
                        targetText,
                        1,
                        parentId,
                        summaryContent,
                        title,
                        userId
                    )
                }
                return Result2.Success(list)
            }
            return Result2.Error(101)

        } catch (e: Exception) {
            Logger2.w(tag, "requestDetail", e)
            return Result2.Error(101)
        }
    }

    fun bindAdapter(adapter: TranscribeAdapter?) {
        // Wires the adapter callbacks: item taps update selectedHistory, and touches during
        // playback call markUserInteraction.
        adapter?.onActionCallback = itemCallback
        adapter?.onItemCallback = { extra ->
            _selectedHistory.value = extra
        }
        adapter?.onTouchCallback = {
            if (mediaPlayer.isPlaying()) {
                adapter?.markUserInteraction()
            }
        }
        this.adapter = adapter
    }

    fun clearAdapter() {
        adapter?.refreshTargetHighlights()
    }

    fun buildWorldPlayIndex(
        isSource: Boolean,
        sentences: List<Sentence>
    ): List<TransWorldPlayIndex> {
        var len = 0L
        // The character offsets accumulate across the sentences. For example, source texts "ab"
        // and "cde" give the ranges 0..2 and 2..5. A missing text counts as length 0, and missing
        // times become 0.
        return sentences.mapIndexed { _, sentence ->
            val beginAt = sentence.begin_at ?: 0L
            val endAt = sentence.end_at ?: 0L
            val endIndex = (if (isSource) sentence.text?.length ?: 0 else sentence.result?.length ?: 0) + len
            val entity = TransWorldPlayIndex(
                sentence.sentence_id ?: 0L,
                beginAt,
                endAt,
                len,
                endIndex,
                if (isSource) sentence.text ?: "" else sentence.result ?: ""
            )
            len = endIndex
            return@mapIndexed entity
        }
    }

    /**
     * 将句子列表转换为翻译历史记录
     */
    fun toHistory(
        sentences: List<Sentence>,
        data: RequestTranscribeDetailResult,
        gson: Gson
    ): TranscribeHistory {
        // The sentence list must be non-empty, because first() throws otherwise.
        // toTranscribeHistories skips empty paragraphs for this reason.
        val first = sentences.first()
        // 录音类型为空时取 1，为 0 时修正为 1
        var fixRecordingType = first.recording_type ?: 1
        if (fixRecordingType == 0) {
            fixRecordingType = 1
        }
        // need_translate is null when the field is missing. In that case the target language falls
        // back to the source, but the copy at the end of this function is skipped.
        val need_translate: Boolean? = first.need_translate?.let { it.toInt() == 1 }
        val item = TranscribeHistory(
            key = first.sentence_id ?: 0L,
            parentId = data.parent_id ?: "",
            sourceLanguage = first.from,
            targetLanguage = if (need_translate == true) first.to else first.from,
            needTranslate = need_translate,
            summary = data.summary,
            fromServerTime = first.create_time ?: System.currentTimeMillis(),
            uploadTime = first.create_time ?: System.currentTimeMillis(),
            createTime = sentences.sumOf { it.duration ?: 0L },
            updateTime = System.currentTimeMillis(),
            version_name = data.version,
            asr_mode = fixRecordingType,
            uid = data.user_id,
            taskId = first.task_id,
            speakerOriginId = first.speaker_origin_id,
            speakerOriginName = first.speaker_origin_name,
            speakerOriginAbbr = first.speaker_origin_abbr,
            speakerOriginColor = first.speaker_origin_color,
            speakerId = first.speaker_id,
            speakerName = first.speaker_name,
            speakerAbbr = first.speaker_abbr,
            speakerColor = first.speaker_color,
            role = first.speaker_id ?: 0
        )
        item.sourceText = sentences.joinToString("") { it.text ?: "" }
        item.targetText = sentences.joinToString("") { it.result ?: "" }

        item.sourceWorldPlayIndexList = gson.toJson(buildWorldPlayIndex(true, sentences))
        item.targetWorldPlayIndexList = gson.toJson(buildWorldPlayIndex(false, sentences))

        // The highlight offsets are scaled by the same text lengths that buildWorldPlayIndex uses,
        // so both line up with the joined text.
        item.sourceTextHighlightList = mergeHighlights(sentences, { it.text_highlight }) { (it.text ?: "").length }
        item.targetTextHighlightList = mergeHighlights(sentences, { it.result_highlight }) { (it.result ?: "").length }

        // When no translation was requested, the target fields mirror the source.
        if (first.need_translate == 0) {
            item.targetText = item.sourceText
            item.targetWorldPlayIndexList = item.sourceWorldPlayIndexList
            item.targetTextHighlightList = item.sourceTextHighlightList
        }
        return item
    }


    fun toTranscribeHistories(result: RequestTranscribeDetailResult): List<TranscribeHistory> {
        // Gives one history row per paragraph that has sentences. A null or empty paragraph list
        // gives an empty result.
        return (result.paragraphs ?: emptyList()).flatMap { paragraph ->
            val sentences = paragraph.sentences ?: emptyList()
            if (sentences.isEmpty()) emptyList() else listOf(toHistory(sentences, result, gson))
        }
    }

    private suspend fun loadAmpData(
        wavFile: File,
        parentId: String,
        duration: Int,
    ): IntArray {
        try {
            // A stored sample file is reused as is. Otherwise samples are built from the amp
            // source file and written out.
            val targetFile = TransFileHelper.getAmpSampleFile(parentId)
            if (targetFile.exists()) {
                return TransFileHelper.readSamplesFromFile(targetFile)
            }

            // 20 samples per second with a floor of 50. For example, 60000 ms gives 1200, and 1000
            // ms gives 20, which is raised to 50.
            val sampleCount = (duration * 20 / 1000f).let {
                return@let if (it < 50f) 50f else it
            }

            val ampFile = TransFileHelper.getAmpOriginalFile(parentId)

            // When no amp source file exists, the wav file is copied into its place before samples
            // are read.
            if (!ampFile.exists() && wavFile.exists()) {
                FileUtils.copy(wavFile.absolutePath, TransFileHelper.getAmpOriginalFile(parentId).absolutePath)
                delay(200)
            }

            if (ampFile.exists()) {
                val amp = TransFileHelper.resample(
                    TransFileHelper.readSamplesFromFile(
                        ampFile
                    ),
                    sampleCount.toInt()
                )
                val write = DeviceUtils.appendText(TransFileHelper.getAmpSampleFile(parentId), amp.joinToString(","))
                // The amp source file is deleted only after the samples were written, so a failed
                // write keeps it for the next attempt.
                if (write) {
                    ampFile.delete()
                }
                return amp
            }
            return IntArray(0)
        } catch (e: Exception) {
            Logger2.e(tag, "getAmpData", e)
            return IntArray(0)
        }
    }

    fun postAmpData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without loaded audio, an empty array is posted so observers leave the initializing
            // value 100.
            if (audioFile == null) {
                _ampData.postValue(IntArray(0))
                return@launch
            }
            audioFile?.let { file ->
                _ampData.postValue(
                    loadAmpData(
                        file,
                        parentId,
                        mediaPlayer.getDuration()
                    )
                )
            }
        }

    }

    fun onBindSpeaker(speaker: BindSpeakerEntity, clickOriginSpeakerId: String?, clickSpeakerId: Int?) {
        Logger2.f(tag, "onBindSpeaker speaker:${speaker},clickOriginSpeakerId:${clickOriginSpeakerId}, clickSpeakerId:${clickSpeakerId}")
        // bindType 1 binds rows without a speaker whose origin id matches. bindType 2 binds rows
        // whose first sentence id occurs inside speaker.sentenceId. Any other type rebinds rows
        // that carry clickSpeakerId. Each changed row is saved through
        // TranscribeViewModel.updateHistory.
        if (speaker.bindType == 1) {
            adapter?.getDataList()?.forEach { item ->
                Logger2.i(tag, "onBindSpeaker item.speakerId:${item.speakerId},item.speakerOriginId:${item.speakerOriginId}")
                if (item.speakerId == null || item.speakerId == 0) {
                    if (clickOriginSpeakerId == item.speakerOriginId) {
                        Logger2.i(tag, "onBindSpeaker item:${item}")
                        item.speakerId = speaker.id
                        item.speakerAbbr = speaker.abbr
                        item.speakerName = speaker.name
                        item.speakerColor = speaker.color
                        TranscribeViewModel.updateHistory(item)
                    }
                }
            }
        } else if (speaker.bindType == 2) {
            adapter?.getDataList()?.forEach { item ->
                // 某些版本的 itemFirstSentenceId 脏乱的， 所以使用模糊匹配
                val itemFirstSentenceId = item.tmpSourceWorldPlayIndexList?.firstOrNull()?.id.toString()
                Logger2.i(tag, "onBindSpeaker itemFirstSentenceId:${itemFirstSentenceId}")
                if (speaker.sentenceId?.contains(itemFirstSentenceId) == true) {
                    Logger2.i(tag, "onBindSpeaker item:${item}")
                    item.speakerId = speaker.id
                    item.speakerAbbr = speaker.abbr
                    item.speakerName = speaker.name
                    item.speakerColor = speaker.color
                    TranscribeViewModel.updateHistory(item)
                }
            }

        } else {
            adapter?.getDataList()?.forEach { item ->
                Logger2.i(tag, "onBindSpeaker item.speakerId:${item.speakerId}")
                if (clickSpeakerId == item.speakerId) {
                    Logger2.i(tag, "onBindSpeaker item:${item}")
                    item.speakerId = speaker.id
                    item.speakerAbbr = speaker.abbr
                    item.speakerName = speaker.name
                    item.speakerColor = speaker.color
                    TranscribeViewModel.updateHistory(item)
                }
            }
        }
        // The list is refreshed after all rows are updated, even when nothing matched.
        adapter?.notifyDataSetChanged()
    }

    fun onDeleteSpeaker(
        speakerId: Int
    ) {
        Logger2.f(tag, "onDeleteSpeaker speakerId:${speakerId}")
        // Rows bound to this speaker have their id cleared and their name, abbreviation and colour
        // set to empty strings, and each is saved.
        adapter?.getDataList()?.forEach { item ->
            if (item.speakerId == speakerId) {
                Logger2.i(tag, "onDeleteSpeaker item:${item}")
                item.speakerId = null
                item.speakerAbbr = ""
                item.speakerName = ""
                item.speakerColor = ""
                TranscribeViewModel.updateHistory(item)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    fun onUnbindSpeaker(sentenceId: String) {
        Logger2.f(tag, "onUnbindSpeaker sentenceId:${sentenceId}")
        adapter?.getDataList()?.forEach { item ->
            // 某些版本的 itemFirstSentenceId 脏乱的， 所以使用模糊匹配
            val itemFirstSentenceId = item.tmpSourceWorldPlayIndexList?.firstOrNull()?.id.toString()
            Logger2.i(tag, "onUnbindSpeaker itemFirstSentenceId:${itemFirstSentenceId}")
            // Uses the same substring match as bindType 2 in onBindSpeaker.
            if (sentenceId.contains(itemFirstSentenceId)) {
                Logger2.i(tag, "onUnbindSpeaker item:${item}")
                item.speakerId = null
                item.speakerAbbr = ""
                item.speakerName = ""
                item.speakerColor = ""
                TranscribeViewModel.updateHistory(item)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Orders pairs by their Long? first element only, through CompareUtils.compareValues, and
     * ignores the second element.
     */
    class PairFirstComparator<T> : Comparator<Pair<Long?, T>> {
        override fun compare(o1: Pair<Long?, T>, o2: Pair<Long?, T>): Int {
            return CompareUtils.compareValues(o1.first, o2.first)
        }
    }
}
