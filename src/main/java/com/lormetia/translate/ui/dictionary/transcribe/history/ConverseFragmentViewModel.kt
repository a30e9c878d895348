/*
 * Backs a history list of conversation, transcription and call records. It watches the local
 * history database, loads pages of transcription and call records from the server into that
 * database, and publishes list rows, scroll requests, languages, speech state and remaining time
 * through LiveData. Server pages from loadTranscribeData or loadVoipData are written through the
 * DAOs, the database watch started by listenHistoryDb copies each emission into historyList, and
 * updateList copies historyList, may add the no-network tip and end rows, and publishes
 * historyState. initVoiceHistory instead reads matching rows for a search straight from the DAO in
 * pages of 100. Paging cursors and more-data flags live in preferences keyed per signed-in uid in
 * the companion object. Deletion asks checkCanDeleteLocalTransData first, which may call the
 * server before the local rows go.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.cylerex.translate.lib.middle.language.getTranscribeSourceLanguage
import com.cylerex.translate.lib.middle.language.getTranscribeTargetLanguage
import com.lormetia.lib.base.activity.copyToClipboard
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.runOnMainThread
import com.lormetia.lib.base.activity.safeStartActivity
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.lib.base.utils.parseUtcTimestamp
import com.lormetia.lib.base.utils.toTimeMillis
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateMinute
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToastText
import com.lormetia.translate.analysis.AnalyticsManager
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppManager
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.AudioProduct
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.info.DeleteTranscribeReq
import com.lormetia.translate.ui.dictionary.info.DeleteVoipReq
import com.lormetia.translate.ui.dictionary.info.RequestVoipItem
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.GainMoreTimeActivity
import com.lormetia.translate.ui.dictionary.transcribe.tools.FailureReason
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.TranscriptionState
import com.lormetia.translate.ui.dictionary.transcribe.tools.fileAsr.FileAsrManager
import com.lormetia.translate.ui.dictionary.transcribe.tools.upload.FileUploadManager
import com.lormetia.translate.ui.dictionary.transcribe.views.NoNetTipsView
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountManager
import unnamed.ContextUtils
import unnamed.Logger4
import unnamed.StringResources
import unnamed.AccountHelper
import unnamed.AccountService
import unnamed.ActivityStack
import unnamed.AudioInfoListener
import unnamed.Event
import unnamed.TranscriptionJobDetails
import unnamed.LogUtil
import com.lormetia.translate.ui.dictionary.transcribe.history.NetStateListener
import unnamed.OfflineLanguageChecker
import unnamed.R
import unnamed.ServiceLocator
import unnamed.SummaryHistoryDao
import unnamed.TodoHistoryDao
import unnamed.TranscribeHistoryDao
import unnamed.isNumericTitle
import unnamed.setValueSafely
import unnamed.toChatModeList
import unnamed.toTranscribeHistoryList

/**
 * Rows carry a type code: the code here builds 1 for a stored history, 7 for the no-network tip
 * and 9 for the end-of-list marker. Call init or initConverse before the list observers expect
 * data, since both the language values and the database watch start there.
 */
class ConverseFragmentViewModel : ViewModel() {

    /**
     * The one running database collection; listenHistoryDb cancels it before starting another, so
     * a new call replaces the earlier watch rather than adding a second one.
     */
    private var listenJob: Job? = null

    /**
     * Gates showToast; it stays false until setShowToastEnabled(true), so the toasts from deletion
     * checks and load errors are silent by default.
     */
    private var showToastEnabled = false
    /**
     * When true, addNoMoreItem appends the type-9 end row to every list that updateList publishes;
     * both server load paths set it back to false.
     */
    private var noMoreData = false
    /**
     * Reported by isLoadingFlag, which getAsrAudioTime reads in its finally block.
     */
    private var isRequesting = false
    /**
     * Created on first use by initTts and destroyed by releaseTts or onCleared; its callback
     * mirrors the speaking state into _isSpeaking.
     */
    private var tts: SystemTts? = null
    /**
     * The row last handed to replay; onClickItemMenu compares its history id with the row being
     * deleted to stop speech first, and stopTts clears it.
     */
    private var selectedItem: ConverseFragmentListData? = null
    /**
     * Filter passed to the parent-id query in initVoiceHistory; it is kept so refreshes through
     * loadHistory reuse the same keyword.
     */
    private var searchKeyword: String? = null

    /**
     * The pair is (1 to scroll to the bottom or 0 otherwise, 0); updateList sets it on the main
     * dispatcher each time it publishes.
     */
    internal val _scrollToPositionEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    val scrollToPositionEvent: LiveData<Event<Pair<Int, Int>>> get() = _scrollToPositionEvent

    /**
     * Posted after a row and its transcription segments are deleted locally, so the view can drop
     * that row.
     */
    private val _menuItemEvent = MutableLiveData<Event<ConverseFragmentListData>>()
    val menuItemEvent: LiveData<Event<ConverseFragmentListData>> get() = _menuItemEvent

    /**
     * Carries the isFinished flag from notifyResult after each transcription page load, whether it
     * succeeded or failed.
     */
    private val _scrollLoadMore = MutableLiveData<Event<Boolean>>()
    val scrollLoadMoreEvent: LiveData<Event<Boolean>> get() = _scrollLoadMore

    private val _toastEvent = MutableLiveData<Event<Boolean>>()
    val toastEvent: LiveData<Event<Boolean>> get() = _toastEvent

    private val _showEmptyState = MutableLiveData<Event<Boolean>>()
    val showEmptyState: LiveData<Event<Boolean>> get() = _showEmptyState

    /**
     * Pair of (summary type, parent id) from openSummary, where the type is "llm" or the digits
     * taken from the title.
     */
    private val _summaryTitleUpdated = MutableLiveData<Event<Pair<String, String>>>()
    val summaryTitleUpdated: LiveData<Event<Pair<String, String>>> get() = _summaryTitleUpdated

    private val _uploadStatusLiveEvent = MutableLiveData<Event<Triple<String, String, String>>>()
    val uploadStatusLiveEvent: LiveData<Event<Triple<String, String, String>>> get() = _uploadStatusLiveEvent

    private val emptyItem = ConverseFragmentListData(0)

    /**
     * Working copy of the rows. A copy-on-write list lets the IO loaders and the main-dispatcher
     * updateList read, clear and refill it without locking, and updateList copies it before
     * publishing so observers are not affected by later clears or additions.
     */
    private var historyList: MutableList<ConverseFragmentListData> =
        CopyOnWriteArrayList<ConverseFragmentListData>()

    /**
     * First value says whether the no-network tip should show, second is the tip mode from
     * NoNetTipsView; netStateListener writes it and updateList reads it.
     */
    private val _needShowNoNetView = MutableLiveData<Pair<Boolean, Int>>()
    val needShowNoNetView: LiveData<Pair<Boolean, Int>> get() = _needShowNoNetView

    /**
     * Posted through updateVoipState after every call-record load, whatever the outcome.
     */
    private val _voipState = MutableLiveData<Event<Boolean>>()
    val voipLiveData: LiveData<Event<Boolean>> = _voipState

    /**
     * Set directly when initConverse gets both tags, otherwise read from the transcribe language
     * settings on IO and posted later.
     */
    private val _sourceLanguageState = MutableLiveData<String>()
    val sourceLanguage: LiveData<String> = _sourceLanguageState

    private val _targetLanguageState = MutableLiveData<String>()
    val targetLanguage: LiveData<String> = _targetLanguageState

    /**
     * Driven by the SystemTts callback; stopTts only calls stop while this holds true.
     */
    private val _isSpeaking = MutableLiveData<Boolean>()

    /**
     * Shared stream: favoriteStateEvent and itemClickEvent both expose this one LiveData, fed by
     * postItemToChannel.
     */
    private val _favoriteStateEvent = MutableLiveData<Event<ConverseFragmentListData>>()
    val favoriteStateEvent: LiveData<Event<ConverseFragmentListData>> get() = _favoriteStateEvent

    /**
     * The list handed to the adapter: a new ArrayList on every publish, with the tip and end rows
     * already in place.
     */
    private val _historyState = MutableLiveData<List<ConverseFragmentListData>>()
    val historyState: LiveData<List<ConverseFragmentListData>> get() = _historyState

    private val _itemState = MutableLiveData<ConverseFragmentListData>()
    val itemState: LiveData<ConverseFragmentListData> get() = _itemState

    private val _retryState = MutableLiveData<Event<Boolean>>()
    val retryState: LiveData<Event<Boolean>> get() = _retryState

    // 展开和收起
    private val _expandItemEvent = MutableLiveData<Event<ConverseFragmentListData>>()
    val expandItemEvent: LiveData<Event<ConverseFragmentListData>> get() = _expandItemEvent

    /** A tapped row: the rows post it as the item channel (postItemToChannel). */
    val itemClickEvent: LiveData<Event<ConverseFragmentListData>> get() = _favoriteStateEvent

    // The no-network tip row asks for a language that works offline
    private val _clickFirstLanguageEvent = MutableLiveData<Event<Boolean>>()
    val clickFirstLanguageEvent: LiveData<Event<Boolean>> get() = _clickFirstLanguageEvent

    /**
     * Entry point for the list screen: it registers the usage-time listener only for call lists,
     * stores the call flag for later refreshes, then starts loading languages and watching the
     * database. A null isVoipRequest counts as false.
     */
    fun init(
        context: Context?,
        isFromConversation: Boolean? = false,
        needNetChangeListen: Boolean? = false,
        isVoipRequest: Boolean? = false
    ) {
        LogUtil.d(TAG, "init isFromConversation: $isFromConversation ; needNetChangeListen: $needNetChangeListen; isVoipRequest: $isVoipRequest")
        // True only when false is passed explicitly; null or true leave it false.
        notFromConversation = isFromConversation == false
        if (isVoipRequest == true) {
            // Registered here and removed in onCleared; while registered, onUsageTimeUpdated keeps
            // remainingTime and remainingTimeData current.
            AudioInfoProvider.getInstance().addListener(audioInfoListener)
        }
        this.isVoipRequest = isVoipRequest ?: false
        initConverse(
            context,
            null,
            null,
            searchKeyword,
            isFromConversation,
            needNetChangeListen,
            isVoipRequest
        )
    }

    /**
     * Does nothing without a context. It stores the search keyword, sets the languages and
     * restarts the database watch; fromTag and toTag are used only when both are non-empty,
     * otherwise the saved settings are loaded.
     */
    fun initConverse(
        context: Context?,
        fromTag: String? = null,
        toTag: String? = null,
        searchKeyword: String?,
        isFromConversation: Boolean? = false,
        needNetChangeListen: Boolean? = false,
        isVoipRequest: Boolean? = false
    ) {
        context ?: return

        if (this.searchKeyword != searchKeyword) {
            this.searchKeyword = searchKeyword
        }
        initLanguageTag(context, fromTag, toTag)
        listenHistoryDb(context, isFromConversation = isFromConversation, isVoipRequest)
    }

    /**
     * Each call cancels the earlier collection and launches a new one on IO, which returns at once
     * if any of the four DAOs is missing. The collector decides which rows of each emission become
     * list rows and calls onHistoryLoaded with them.
     */
    fun listenHistoryDb(
        context: Context?,
        isFromConversation: Boolean?,
        isVoipRequest: Boolean?
    ) {
        if (listenJob != null) {
            // The cancel is posted to the main thread while listenJob is cleared at once, so the
            // launch below takes its place in the field.
            runOnMainThread { listenJob?.cancel() }
            listenJob = null
        }
        listenJob = viewModelScope.launch(Dispatchers.IO) {
            val converseDao =
                TranscribeManager.getConverseHistoryDao() ?: return@launch
            val transcribeDao =
                TranscribeManager.getTranscribeHistoryDao() ?: return@launch
            val summaryDao =
                TranscribeManager.getSummaryHistoryDao() ?: return@launch
            val toDoDao =
                TranscribeManager.getToDoHistoryDao() ?: return@launch

            // Each emission replaces historyList wholesale and publishes it with a scroll to the
            // bottom, so the list always mirrors the latest query result rather than growing.
            val onHistoryLoaded: (List<ConverseFragmentListData>) -> Unit = { list ->
                historyList.clear()
                historyList.addAll(list)
                updateList(true)
            }

            // Int.MAX_VALUE with offset 0 loads every row of type 2 in a single emission; the
            // collector keeps the calls, or the transcriptions, of the signed-in user.
            converseDao.getConverseAndFavoritesByType(2, Int.MAX_VALUE, 0).collect(
                ListenHistoryCollector(isVoipRequest, onHistoryLoaded, isFromConversation, this@ConverseFragmentViewModel, transcribeDao, converseDao, toDoDao)
            )
        }
    }

    /**
     * Appends one type-9 end row when noMoreData is set; a list that already holds one is left
     * unchanged, so repeated calls add at most one marker.
     */
    fun addNoMoreItem(list: ArrayList<ConverseFragmentListData>) {
        if (!noMoreData) {
            return
        }
        if (list.any { it.type == 9 }) return
        val item = ConverseFragmentListData(9)
        list.add(item)
    }

    /**
     * Builds the engine once on the application context so it does not hold the caller; later
     * calls do nothing until releaseTts sets the field back to null.
     */
    fun initTts(context: Context?) {
        context ?: return
        if (tts == null) {
            tts = SystemTts(context.applicationContext) {
                // LiveData.setValue is main-thread only, so this callback has to arrive on the
                // main thread.
                _isSpeaking.value = it
            }
        }
    }

    /**
     * Explicit tags are set synchronously, so observers see them before the method returns;
     * otherwise both settings are read on IO and posted, arriving later.
     */
    private fun initLanguageTag(context: Context, fromTag: String? = null, toTag: String? = null) {
        if (!fromTag.isNullOrEmpty() && !toTag.isNullOrEmpty()) {
            _sourceLanguageState.value = fromTag
            _targetLanguageState.value = toTag
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            _sourceLanguageState.postValue(getTranscribeSourceLanguage(context))
            _targetLanguageState.postValue(getTranscribeTargetLanguage(context))
        }
    }

    /**
     * Kept from init so that loadHistory with a refresh restarts the watch with the same
     * call-or-transcription choice.
     */
    private var isVoipRequest = false

    /**
     * Loads the rows matching search for historyType (2 by default) straight from the DAO rather
     * than through the flow watch, enriches transcription rows, and publishes once without
     * scrolling. needGuideTypeItem is passed on as updateList's needShowNetView.
     */
    fun initVoiceHistory(
        context: Context?,
        search: String?,
        isChatMode: Boolean? = false,
        needGuideTypeItem: Boolean? = false,
        historyType: Int = 2,
    ) {
        context ?: return
        if (searchKeyword != search) {
            searchKeyword = search
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Cleared on IO before the queries run; the rows already published stay on screen
            // until updateList below publishes the new ones.
            historyList.clear()
            val converseDao =
                TranscribeManager.getConverseHistoryDao() ?: return@launch
            val transcribeDao =
                TranscribeManager.getTranscribeHistoryDao() ?: return@launch
            val summaryDao =
                TranscribeManager.getSummaryHistoryDao() ?: return@launch
            val toDoDao =
                TranscribeManager.getToDoHistoryDao() ?: return@launch
            var offset = 0
            val pageSize = 100
            var list = converseDao.getConverseAndFavoritesByParentId(searchKeyword, historyType, pageSize, offset) ?: emptyList()
            LogUtil.d(TAG, "search list : ${list.size}")
            // Pages until a short page comes back. With 230 matches, offsets 0 and 100 return 100
            // rows each and offset 200 returns 30, which is below pageSize and ends the loop
            // without a fourth query; exactly 200 matches costs one extra query that returns
            // nothing.
            while (list.isNotEmpty()) {
                for (item in list) {
                    val history = item.history
                    if (history != null) {
                        // Fills the title, summary, excerpt and counts on the history object in
                        // place before it is wrapped in a row.
                        addTextHighlightListData(transcribeDao, summaryDao, history, toDoDao)
                    }
                    historyList.add(
                        ConverseFragmentListData(
                            type = 1,
                            data = item
                        )
                    )
                }
                if (list.size < pageSize) {
                    break
                }
                offset += pageSize
                list = converseDao.getConverseAndFavoritesByParentId(searchKeyword, historyType, pageSize, offset) ?: emptyList()
            }
            // Chat mode replaces historyList with the list that toChatModeList builds from it, and
            // that list is what gets published.
            if (isChatMode == true) {
                historyList = toChatModeList(
                    this@ConverseFragmentViewModel.historyList
                )
            }
            updateList(
                isNeedScrollToBottom = false,
                needShowNetView = needGuideTypeItem
            )
        }
    }

    /**
     * Enriches a transcription history in place; a null parent id or one not starting with
     * "trans_" is left untouched. The title comes from the summary's user title, then its
     * generated title, then the history's own title, and finally the formatted minute of millis,
     * taking the first non-empty one.
     */
    suspend fun addTextHighlightListData(
        transcribeDao: TranscribeHistoryDao,
        summaryDao: SummaryHistoryDao,
        history: ConverseHistory,
        toDoDao: TodoHistoryDao
    ) {
        val parentId = history.parentId
        if (parentId == null || !parentId.startsWith("trans_")) {
            return
        }
        // Only the first summary stored for the parent id is used; with none, every summary-based
        // step below falls through.
        val summay =
            summaryDao.queryByParentId(parentId)?.firstOrNull()
        val millis = history.millis
        var title = ""
        if (!TextUtils.isEmpty(summay?.userTitle)) {
            summay?.userTitle?.let { title = it }
        } else if (!TextUtils.isEmpty(summay?.title)) {
            title = summay?.title ?: ""
        }
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(history.title)) {
            title = history.title ?: ""
        }
        if (TextUtils.isEmpty(title)) {
            title = formatDateMinute(millis) ?: ""
        }
        history.summaryTitle = title
        val summaryText = summay?.summary
        if (summaryText != null) {
            history.summary = summaryText
        }
        // The excerpt is rebuilt from the segments: translated is emptied, then each segment's
        // target text and highlight points are appended while there is no summary and the excerpt
        // is under 200 characters. The check runs before each append, so segments of 150 and 120
        // characters give 270 characters and a third segment is skipped.
        var keywordCount = 0
        val transItemList = toTranscribeHistoryList(
            transcribeDao.getByParentId(parentId)
        )

        // Saved so that a history whose segments produce no text keeps its earlier excerpt.
        val translateText = history.translated
        history.translated = ""
        transItemList?.forEach { item ->
            if (TextUtils.isEmpty(history.summary) && (history.translated?.length
                    ?: 0) < 200
            ) {
                val result = mergeHighlightPoints(
                    history.translated ?: "",
                    history.targetTextHighlightList,
                    item.targetText ?: "",
                    item.targetTextHighlightList
                )
                history.translated = result.first
                history.targetTextHighlightList = result.second
            }
            // Every segment adds its source and target pairs to the keyword count, including
            // segments that came after the excerpt stopped growing.
            val allList = item.sourceTextHighlightList
            val sourcePointList =
                countHighlightPairs(allList)
            val targetPointList =
                countHighlightPairs(item.targetTextHighlightList)
            keywordCount += sourcePointList + targetPointList
        }
        if (TextUtils.isEmpty(history.translated)) {
            history.translated = translateText
        }
        history.highlightCount = keywordCount
        // The language of the last segment becomes history.to, which replay hands to the voice;
        // with no segments it is an empty string.
        history.to = transItemList?.lastOrNull()?.targetLanguage ?: ""
        val todoList = toDoDao.getByParentId(parentId)?.filter {
            !it.content.isNullOrEmpty()
        } ?: listOf()
        history.toDoCount = todoList.size
        var toDoInfo = ""
        todoList.forEach {
            val result = "\u2022 ${it.content}\n"
            toDoInfo += result
        }
        history.toDoInfo = toDoInfo
    }

    // 追加文本的高亮位置要加上原文的长度
    fun mergeHighlightPoints(
        originalStr: String,
        originalPointsStr: String,
        appendStr: String,
        appendPointsStr: String
    ): Pair<String, String> {
        // Points are comma-separated integers and anything that is not a number is dropped,
        // including the single empty field an empty string splits into. Example: "abc" with "0,2"
        // plus "de" with "0,1" gives "abcde" and "0,2,3,4".
        val text = originalStr + appendStr
        val originalPoints = originalPointsStr.split(",").mapNotNull { it.toIntOrNull() }
        val appendPoints = appendPointsStr.split(",").mapNotNull { it.toIntOrNull() }
            .map { it + originalStr.length }
        val points = (originalPoints + appendPoints).joinToString(",")
        return Pair(text, points)
    }

    // 后一位是 10000 的点成对跳过
    fun countHighlightPairs(raw: String): Int {
        // Fast path with no "10000" anywhere: every field counts, and an empty string still splits
        // into one field, giving 0. A field such as 100001 also sends the string down the slow
        // path, which only skips exact matches.
        if (raw.indexOf("10000") < 0) {
            return raw.split(",").size / 2
        }
        val parts = raw.split(",")
        val result = mutableListOf<String>()
        var i = 0
        while (i < parts.size) {
            // Example: "1,5,8,10000,12,20" skips the 8,10000 pair, keeps 1,5,12,20 and returns 2.
            if (i + 1 < parts.size && parts[i + 1] == "10000") {
                i += 2
                continue
            } else {
                result.add(parts[i])
                i += 1
            }
        }
        return result.size / 2
    }

    /**
     * Stops the database watch, destroys the speech engine and removes the usage-time listener;
     * the removal is called whether or not init registered it.
     */
    override fun onCleared() {
        super.onCleared()
        runOnMainThread { listenJob?.cancel() }
        listenJob = null
        tts?.destroy()
        tts = null
        LogUtil.w(TAG, "onCleared:$listenJob")
        AudioInfoProvider.getInstance().removeListener(audioInfoListener)
    }

    private var notFromConversation = false

    /**
     * Returns the index of the first row that matches, or -1 for a null list, an empty list or no
     * match.
     */
    fun indexOfFirst(
        list: List<ConverseFragmentListData>?, condition: (ConverseFragmentListData) -> Boolean
    ): Int {
        if (!list.isNullOrEmpty()) {
            for (i in 0 until list.size) {
                val item = list[i]
                if (condition(item)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * A refresh queries the database again; otherwise the rows already held are published again,
     * with the no-network row as the current state asks.
     */
    fun loadHistory(context: Context?, isRefresh: Boolean = false) {
        if (isRefresh) {
            initConverse(context, searchKeyword = searchKeyword, isVoipRequest = isVoipRequest)
        } else {
            updateList()
        }
    }

    /** Readies speech output for the chosen language: the engine is created on first use. */
    fun prepareLanguage(context: Context, language: String) {
        initTts(context)
        LogUtil.d(TAG, "prepareLanguage $language")
    }

    /**
     * Fires a transcription page request on IO; the new rows reach the list through the database
     * watch, and scrollLoadMoreEvent reports the finish.
     */
    fun loadTranscribeData(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loadTranscribeDataMore(refresh)
        }
    }

    /**
     * Receives usage-time updates while registered by init.
     */
    private val audioInfoListener: AudioInfoListener = object : AudioInfoListener {
        override fun onProductsUpdated(audioProducts: List<AudioProduct>) {

        }

        // Remaining time is total minus used, with a missing value counting as 0; for example
        // total 600 and used 450 posts 150.
        override fun onUsageTimeUpdated(transcribeUsageTimeInfo: TranscribeUsageTimeInfo) {
            LogUtil.i(TAG, "onTranscribeUsageTimeInfoRequestSucceed")
            remainingTime = getTotalTime(transcribeUsageTimeInfo.total_time) - getTotalTime(transcribeUsageTimeInfo.used_time)
            _remainingTimeState.postValue(remainingTime)
        }

        fun onAudioProductsRequestFailed() {
        }

        fun onTranscribeUsageTimeInfoRequestFailed() {
            LogUtil.i(TAG, "onTranscribeUsageTimeInfoRequestFailed")
        }

    }

    /**
     * Null-to-zero helper applied to both the total and the used time.
     */
    fun getTotalTime(totalTime: Long?): Long = totalTime ?: 0L

    /**
     * Written by the listener, getAsrAudioTime and setRemainingTime; being a plain difference, it
     * goes negative when used exceeds total.
     */
    private var remainingTime = 0L

    fun getRemainingTime(): Long {
        return remainingTime
    }

    fun setRemainingTime(time: Long) {
        remainingTime = time
    }

    /**
     * Paging state kept in preferences with one key per signed-in uid: a more-data flag and a
     * last-id cursor each for transcriptions and calls, plus a login time. Keys are built from the
     * uid string, so with no user signed in every key ends in "null" and signed-out state shares
     * those keys.
     */
    companion object {
        private const val TAG = "ConverseFragmentViewModel"
        /**
         * Defaults to false when nothing has been stored for this uid.
         */
        suspend fun hasMoreData(): Boolean {
            return HiSPUtil.getBoolean("hasMoreData_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, false)
        }

        suspend fun hasMoreVoip(): Boolean {
            return HiSPUtil.getBoolean("hasMoreVoip_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, false)
        }

        /**
         * 0 means no cursor, and loadTranscribeDataMore then asks for the newest page.
         */
        suspend fun getTranscribeLastId(): Long {
            return HiSPUtil.getLong(
                "transcribe_last_id_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, 0L
            )
        }

        suspend fun getVoipLastId(): Long {
            return HiSPUtil.getLong(
                "voip_last_id_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, 0L
            )
        }

        suspend fun getLoginTime(): Long {
            return HiSPUtil.getLong(
                "login_time_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, 0L
            )
        }

        /**
         * Starts a fresh transcription paging session: a new login time, the cursor back to 0 and
         * more-data set to true, so the next load begins at the newest page.
         */
        fun resetSession() {

            setLoginTime(System.currentTimeMillis())
            setTranscribeLastId(0L)
            setHasMoreData(true)
        }

        /**
         * Same reset for call records; it shares the login-time key with resetSession, so either
         * reset moves that time.
         */
        fun resetVoipSession() {
            setLoginTime(System.currentTimeMillis())
            setVoipLastId(0L)
            setHasMoreVoip(true)
        }

        fun setHasMoreData(value: Boolean) {
            HiSPUtil.putBoolean(
                "hasMoreData_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, value
            )
        }

        fun setHasMoreVoip(value: Boolean) {
            HiSPUtil.putBoolean(
                "hasMoreVoip_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, value
            )
        }

        fun setTranscribeLastId(lastId: Long) {
            HiSPUtil.putLong(
                "transcribe_last_id_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, lastId
            )
        }

        fun setVoipLastId(lastId: Long) {
            HiSPUtil.putLong(
                "voip_last_id_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, lastId
            )
        }

        fun setLoginTime(loginTime: Long) {
            HiSPUtil.putLong(
                "login_time_" + AccountHelper.getAccountService()?.getUserInfo()?.uid, loginTime
            )
        }
    }

    /**
     * Posted true after every getAsrAudioTime attempt, in its finally block.
     */
    private val _pageEndEvent = MutableLiveData<Boolean>()
    private val pageEndEvent: LiveData<Boolean> = _pageEndEvent

    /**
     * Looked up once on first use and reused for the life of the view model.
     */
    private val userSession by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }

    /**
     * Fires a call-record page request on IO; voipLiveData reports when it finishes.
     */
    fun loadVoipData(refresh: Boolean) {
        LogUtil.d(TAG, "loadVoipData, refresh: $refresh")
        viewModelScope.launch(Dispatchers.IO) {
            loadVoipDataMore(refresh)
        }
    }

    val speakingStateData: LiveData<Boolean> = _isSpeaking

    private val _remainingTimeState = MutableLiveData<Long>()
    val remainingTimeData: LiveData<Long> = _remainingTimeState

    /**
     * Null rows are ignored; one event reaches both favoriteStateEvent and itemClickEvent because
     * they share the same LiveData.
     */
    fun postItemToChannel(data: ConverseFragmentListData?) {
        data ?: return
        _favoriteStateEvent.setValueSafely(Event(data))
    }

    // 复制翻译内容
    fun copyTranslated(context: Context?, itemData: ConverseFragmentListData) {
        // Copies and logs only when the row has translated text; with no context both the copy and
        // the analytics event are skipped.
        itemData.data?.history?.translated?.let { text ->
            context?.copyToClipboard(text)
            if (context != null) {
                trackEvent(context, "CO_converse_copy_click")
            }
        }
    }

    // 展开和收起
    fun expandItem(context: Context?, itemData: ConverseFragmentListData) {
        // The event is set before the context check, so the row expands even when no analytics
        // event can be logged; setValue means this must be called on the main thread.
        _expandItemEvent.value = Event(itemData)
        if (context != null) {
            trackEvent(context, "CO_converse_expand_click")
        }
    }

    /**
     * Fetches usage time on IO. Code 1000 stores the result in AudioInfoProvider and, when it is
     * present, posts total minus used; on an exception remainingTime falls back to the provider's
     * cached info without being posted.
     */
    fun getAsrAudioTime(
        showToast: Boolean = false,
        isRefresh: Boolean = false,
        from: Int = 0
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response =
                    DictRequestHelper.getApiService()
                        .getAsrAudioTime(
                            userSession?.getUserInfo()?.uid.toString(),
                            userSession?.getUserInfo()?.token,
                            userSession?.getUserAgent(),
                            4,
                            "no-cache"
                        )
                if (response != null && response.code == 1000) {
                    val data = response.result
                    AudioInfoProvider.getInstance().usageTimeInfo = data
                    if (data != null) {
                        val totalTime = data.total_time ?: 0L
                        val usedTime = data.used_time ?: 0L
                        remainingTime = totalTime - usedTime
                        _remainingTimeState.postValue(remainingTime)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AudioInfoProvider.getInstance().usageTimeInfo?.apply {
                    remainingTime = getTotalTime(total_time) - getTotalTime(used_time)
                }
            } finally {
                if (!isLoadingFlag() && showToast) {
                    withContext(Dispatchers.Main) {
                    }
                }
                // Posted after every attempt, whether the request succeeded, failed or threw.
                _pageEndEvent.postValue(true)
            }
        }
    }

    /**
     * Without a context nothing runs; otherwise the row goes to the overload that takes the
     * context second, on IO.
     */
    fun onClickItemFavorites(
        context: Context?,
        itemData: ConverseFragmentListData,
        toPostEvent: Boolean? = true,
        defPostEvent: Boolean? = false
    ) {
        context ?: return
        viewModelScope.launch(Dispatchers.IO) {
            onClickItemFavorites(itemData, context, toPostEvent, defPostEvent)
        }
    }

    /**
     * Chooses the network-error text when offline and the generic loading-failure text otherwise;
     * the toast only shows if toasts are enabled.
     */
    fun showLoadErrorToast() {
        val application = AppManager.getInstance().getApplication() ?: return
        if (!application.isNetworkAvailable()) {
            application.getString(R.string.network_error)
        } else {
            application.getString(R.string.loading_failed)
        }.apply {
            showToast(this)
        }
    }

    fun isLoadingFlag(): Boolean {
        return isRequesting
    }

    fun showToast(text: String) {
        if (showToastEnabled) {
            showToastText(text)
        }
    }

    fun setShowToastEnabled(enable: Boolean) {
        showToastEnabled = enable
    }

    fun setNoMoreData(set: Boolean) {
        noMoreData = set
    }

    fun isNoMoreData(): Boolean {
        return noMoreData
    }

    fun isHistoryEmpty(): Boolean {
        return historyList.isEmpty()
    }

    /**
     * Routes the tip row to clickFirstLanguageEvent and every other row to the item channel.
     */
    fun onClickItem(data: ConverseFragmentListData) {
        // Type 7 is the no-network tip, shown when the language pair can't be used offline.
        if (data.type == 7) {
            _clickFirstLanguageEvent.setValueSafely(Event(true))
        } else {
            postItemToChannel(data)
        }
    }

    /**
     * Acts only once a list has been published and while noMoreData is false; it sets the flag and
     * republishes a copy of the current list with the end row added.
     */
    fun showNoMoreData() {
        val value = _historyState.value
        if (value != null && !noMoreData) {
            noMoreData = true
            val list = ArrayList<ConverseFragmentListData>()
            if (list.any { it.type == 9 }) return
            list.addAll(value)
            addNoMoreItem(list)
            _historyState.setValueSafely(list)
        }
    }

    /**
     * Null is ignored and an unchanged value is not set again, so observers do not fire twice for
     * the same language.
     */
    fun setTargetLanguage(targetLanguage: String?) {
        targetLanguage ?: return
        if (targetLanguage != _targetLanguageState.value) {
            _targetLanguageState.setValueSafely(targetLanguage)
        }
    }

    fun setSelectedItem(selectedItem: ConverseFragmentListData?) {
        this.selectedItem = selectedItem
    }

    fun setSourceLanguage(sourceLanguage: String?) {
        sourceLanguage ?: return
        if (sourceLanguage != _sourceLanguageState.value) {
            _sourceLanguageState.setValueSafely(sourceLanguage)
        }
    }

    /** Speaks the item's translated text in its target language with the system voice. */
    fun startPlay(context: Context?, item: ConverseFragmentListData?) {
        replay(context, item, false)
    }

    /** Speaks the item again from its start; cancelCurrent is handed to the voice. */
    fun replay(context: Context?, item: ConverseFragmentListData?, cancelCurrent: Boolean) {
        // Rows without translated text or a target language return here before the engine is
        // created.
        val history = item?.data?.history ?: return
        val text = history.translated ?: return
        val language = history.to ?: return
        initTts(context)
        // Remembered so that deleting this row can stop its speech first.
        selectedItem = item
        tts?.speak(text, language, cancelCurrent)
    }

    fun stopPlay(context: Context?, item: ConverseFragmentListData?) {
        stopTts()
    }

    /**
     * Clears selectedItem even when nothing is speaking; stop is only called while _isSpeaking is
     * true.
     */
    fun stopTts() {
        selectedItem = null
        if (tts != null && _isSpeaking.value == true) {
            tts?.stop()
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher: it copies historyList, requests a scroll, may
     * prepend the no-network tip, appends the end row and publishes. Because it copies first, rows
     * added to historyList afterwards show only on the next call.
     */
    fun updateList(
        isNeedScrollToBottom: Boolean = false,
        needShowNetView: Boolean? = true
    ) {
        viewModelScope.launch {
            val list = ArrayList<ConverseFragmentListData>()
            if (historyList.isNotEmpty()) {
                list.addAll(historyList)
            }

            // 在主线程通知列表滚动
            viewModelScope.launch(Dispatchers.Main) {
                // The first value is 1 to scroll to the bottom and 0 otherwise; the second is 0 in
                // every case here.
                _scrollToPositionEvent.value = Event((if (isNeedScrollToBottom) 1 else 0) to 0)
            }
            // The tip is added only while the network is flagged down and offline recognition
            // cannot serve the saved pair, that is when the pair is unsupported offline or no
            // offline engine is available. Without an application both languages fall back to
            // "en".
            if (_needShowNoNetView.value?.first == true) {
                val sourceLanguage =
                    AppManager.getInstance().getApplication()
                        ?.let { getTranscribeSourceLanguage(it) } ?: "en"
                val targetLanguage =
                    AppManager.getInstance().getApplication()
                        ?.let { getTranscribeTargetLanguage(it) } ?: "en"
                val targetLanguageCanUse = OfflineLanguageChecker.isSupported(sourceLanguage, targetLanguage)
                LogUtil.d(TAG, "add No Net View sourceLanguage:$sourceLanguage targetLanguage:$targetLanguage  targetLanguageCanUse:$targetLanguageCanUse ")
                if (!targetLanguageCanUse || !EndSpeech2TextHelper.isOfflineAsrAvailable(
                        AppManager.getInstance().getApplication()!!
                    )
                ) {
                    val item =
                        ConverseFragmentListData(
                            type = 7,
                            noNetType = _needShowNoNetView.value?.second ?: NoNetTipsView.noNetMode
                        )
                    // Inserted at index 0 so the tip sits above the history; its mode comes from
                    // the flag and falls back to noNetMode.
                    list.add(0, item)
                }
            }
            LogUtil.d(
                TAG,
                "updateList all size:${list.size}, historyList size:${historyList.size}"
            )
            addNoMoreItem(list)
            _historyState.setValueSafely(list)
        }
    }

    /**
     * onNetChange shows the tip exactly when the network is down, using noNetMode then and
     * defaultMode when it is back; it uses setValue, so it must be called on the main thread.
     */
    val netStateListener: NetStateListener = object : NetStateListener {
        override fun onNetChange(isNetAvailable: Boolean) {
            LogUtil.d(TAG, "onNetChange,isNetAvailable: ${isNetAvailable}  _needShowNoNetView.value?.first: ${_needShowNoNetView.value?.first}")
            _needShowNoNetView.value = !isNetAvailable to if (isNetAvailable) NoNetTipsView.defaultMode else NoNetTipsView.noNetMode
        }

        // Derives the mode: defaultMode when the network is up or there is no application,
        // airplaneMode when it is down with airplane mode on, and noNetMode otherwise. A mode
        // equal to the current one returns early, so each analytics event is logged once per
        // change.
        override fun onAirplaneModeChange(isAirplaneModeOn: Boolean) {
            LogUtil.d(TAG, "onNetChange,onAirplaneModeChange: $isAirplaneModeOn ")
            val mode = AppManager.getInstance().getApplication()?.let {
                if (it.isNetworkAvailable()) {
                    NoNetTipsView.defaultMode
                } else {
                    if (isAirplaneModeOn) NoNetTipsView.airplaneMode else NoNetTipsView.noNetMode
                }
            } ?: NoNetTipsView.defaultMode
            val needShowView = _needShowNoNetView.value?.second
            if (needShowView != null && mode == needShowView) {
                return
            }
            val isShow = mode == NoNetTipsView.airplaneMode || mode == NoNetTipsView.noNetMode
            if (mode == NoNetTipsView.airplaneMode) {
                AppManager.getInstance().getApplication()?.let {
                    AnalyticsManager.logEvent(
                        it,
                        "MA_airmode_show"
                    )
                }
            } else if (mode == NoNetTipsView.noNetMode) {
                AppManager.getInstance().getApplication()?.let {
                    AnalyticsManager.logEvent(
                        it,
                        "MA_nonetwork_show"
                    )
                }
            }
            _needShowNoNetView.value = isShow to mode
        }
    }

    /**
     * The locale is changed on the context's own Resources, the string is read, and the old locale
     * is restored before returning, so later reads on those resources use the original language
     * again.
     */
    fun getLocalizedString(context: Context, language: String, resId: Int): String {
        // 获取应用当前资源配置
        val resources: Resources = context.getResources()
        val configuration = resources.configuration
        val originalLocale = configuration.locale
        val displayMetrics = resources.displayMetrics

        // 设置目标语言
        configuration.locale = Locale.forLanguageTag(language)
        resources.updateConfiguration(configuration, displayMetrics)

        // 获取指定语言的字符串
        val string = resources.getString(resId)

        // 恢复原来的语言
        configuration.locale = originalLocale
        resources.updateConfiguration(configuration, displayMetrics)
        return string
    }

    fun showEmptyState() {
        _showEmptyState.setValueSafely(Event(true))
    }

    /**
     * Returns an empty list when the DAO is missing or the query gives null.
     */
    suspend fun queryConversesByParentId(context: Context?, parentId: String?): List<ConverseHistory> {
        val converseDao =
            TranscribeManager.getConverseHistoryDao() ?: return ArrayList()
        return converseDao.getHistoriesByParentId(parentId) ?: ArrayList()
    }

    /**
     * initTts builds a new engine the next time speech is needed.
     */
    fun releaseTts() {
        tts?.destroy()
        tts = null
    }

    /**
     * Maps a server call record to a detail row: the task id serves as both task and parent id
     * (empty when missing), the server time falls back to now when created_at is missing or its
     * conversion yields null, and the row starts with key 0 and hasDetail false.
     */
    fun toVoipHistory(item: RequestVoipItem): VoipHistory = VoipHistory(
        key = 0L,
        taskId = item.task_id ?: "",
        result = item.result,
        sourceLanguage = item.caller_lang,
        targetLanguage = item.callee_lang,
        uid = item.user_id,
        parentId = item.task_id ?: "",
        fromServerTime = item.created_at?.toTimeMillis() ?: System.currentTimeMillis(),
        createTime = System.currentTimeMillis(),
        source = 1,
        voice1 = item.voice1,
        voice2 = item.voice2,
        auto_notification = item.auto_notification,
        phonecall_model = item.phonecall_model,
        hasDetail = false,
        voice1_name = item.voice1_name,
        voice2_name = item.voice2_name,
        outbound_audio_origin = item.outbound_audio_origin,
        inbound_audio_origin = item.inbound_audio_origin
    )

    /**
     * Needs a history title, otherwise nothing is posted. A title that isNumericTitle rejects
     * gives type "llm", and one it accepts gives its digits, so "A1B2" would become "12"; the
     * parent id falls back to an empty string.
     */
    fun openSummary(data: ConverseFragmentListData?) {
        data ?: return
        val title = data.data?.history?.title ?: return
        val isNumeric = isNumericTitle(title)
        LogUtil.i(TAG, "title: $title , isTrial: ${!isNumeric}")
        val type = if (!isNumeric) "llm" else extractDigits(title)
        val parentId = data.data?.history?.parentId ?: ""
        _summaryTitleUpdated.setValueSafely(Event(Pair(type, parentId)))
    }

    /**
     * Keeps the digits in order, so "v2-10" gives "210" and a title without digits gives an empty
     * string; Char.isDigit also accepts non-ASCII digits.
     */
    fun extractDigits(text: String): String {
        val builder = StringBuilder()
        for (c in text) {
            if (c.isDigit()) {
                builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * Deletes a row. If it is the row being spoken and the TTS view model is playing, playback and
     * the system voice stop first; then on IO the history and its transcription segments are
     * removed once checkCanDeleteLocalTransData agrees, and menuItemEvent reports the row.
     */
    fun onClickItemMenu(
        context: Context?,
        data: ConverseFragmentListData?,
        needLoadDb: Boolean?,
        translateSpeechViewModel: TTSViewModel?
    ) {
        context ?: return
        data?.data?.let { converseHistoryAndFavorite ->
            if (converseHistoryAndFavorite.history?.id == selectedItem?.data?.history?.id) {
                if (translateSpeechViewModel?.isPlaying() == true) {
                    translateSpeechViewModel.stopPlayback(true)
                    stopTts()
                }
            }
            viewModelScope.launch(Dispatchers.IO) {
                val history = converseHistoryAndFavorite.history ?: return@launch
                // A refused server delete keeps the local rows.
                if (!checkCanDeleteLocalTransData(history)) return@launch
                TranscribeManager.getConverseHistoryDao()?.delete(history)
                history.parentId?.let { TranscribeManager.getTranscribeHistoryDao()?.deleteByParentId(it) }
                data?.let { _menuItemEvent.postValue(Event(it)) }
            }
        }
    }

    /**
     * Decides whether the local rows may be removed, calling the server delete when the record
     * belongs to the signed-in user. It returns false with no application or parent id, and with a
     * toast for a parent id that starts with neither "trans_" nor "voip-android-"; a server
     * failure or no network also returns false with a toast.
     */
    suspend fun checkCanDeleteLocalTransData(history: ConverseHistory): Boolean {
        val context = AppManager.getInstance().getApplication() ?: return false
        val parentId = history.parentId ?: return false
        // 既不是同传也不是通话数据，不能删除
        if (!parentId.startsWith("trans_") && !parentId.startsWith("voip-android-")) {
            LogUtil.i(
                TAG,
                "checkCanDeleteLocalTransData 不是同传数据，请检查"
            )
            showToast(context.getString(R.string.delete_failed))
            return false
        }
        // A history without a uid is removed locally at once, before any upload or owner check.
        val serverUid = history.uid ?: return true
        val dbUid = AccountHelper.getAccountService()?.getUserInfo()?.uid
        if (dbUid == null) {
            LogUtil.d(
                TAG,
                "checkCanDeleteLocalTransData 未登录用户直接删除本地数据"
            )
            return true
        }
        // Calls and transcriptions run the same upload-state and owner checks; only the
        // transcription branch also skips the server when no segment needs it.
        if (parentId.startsWith("voip-android-")) {
            // 检查是否在上传
            val isUploading =
                FileTranscriptionStatusManager.getState(
                    parentId
                )
            LogUtil.d(
                TAG,
                "checkCanDeleteLocalTransData 正在上传直接删除本地:$parentId status：$isUploading"
            )
            // 这些状态下直接删除本地数据
            if (isUploading is TranscriptionState.Uploading || isUploading is TranscriptionState.Paused) {
                LogUtil.d(
                    TAG,
                    "checkCanDeleteLocalTransData 直接删除"
                )

                return true
            }
            // 因为时间不够失败的不调用接口
            if (isUploading is TranscriptionState.TranscriptionFailed && isUploading.reason == FailureReason.TRANSCRIPTION_TIME_LIMIT) {
                LogUtil.d(
                    TAG,
                    "checkCanDeleteLocalTransData 直接删除时间不够的文件记录"
                )
                return true
            }
            if (serverUid != dbUid) {
                LogUtil.d(
                    TAG,
                    "checkCanDeleteLocalTransData 不是当前用户的数据，直接删除本地 userId:$serverUid uid:$dbUid"
                )
                // 如果不是当前用户的，直接删除本地记录
                return true
            }
            // 删除云端数据
            TranscribeManager.getVoipHistoryDao()
            // The server delete needs the network; offline, the toast shows and the local rows
            // stay.
            if (!context.isNetworkAvailable()) {
                showToast(context.getString(R.string.network_error))
                return false
            }
            return try {
                val req = DeleteVoipReq(parentId)
                val response = DictRequestHelper.getApiService().deleteVoipData(
                    req,
                    dbUid.toString(),
                    AccountHelper.getAccountService()?.getUserInfo()?.token
                )
                // Codes 1000 and 1022 both count as deleted on the server; any other code keeps
                // the local rows.
                if (response.code == 1000 || response.code == 1022) {
                    LogUtil.i(
                        TAG,
                        "checkCanDeleteLocalTransData 成功:$response"
                    )
                    true
                } else {
                    LogUtil.i(
                        TAG,
                        "checkCanDeleteLocalTransData 网络删除失败：$response"
                    )
                    showToast(context.getString(R.string.delete_failed))
                    false
                }
            } catch (e: Exception) {
                LogUtil.e(
                    TAG,
                    "checkCanDeleteLocalTransData 删除时候发生异常",
                    e
                )
                showToast(context.getString(R.string.delete_failed))
                false
            }
        } else {
            // 检查是否在上传
            val isUploading =
                FileTranscriptionStatusManager.getState(
                    parentId
                )
            LogUtil.d(
                TAG,
                "checkCanDeleteLocalTransData 正在上传直接删除本地:$parentId status：$isUploading"
            )
            // 这些状态下直接删除本地数据
            if (isUploading is TranscriptionState.Uploading || isUploading is TranscriptionState.Paused) {
                LogUtil.d(
                    TAG,
                    "checkCanDeleteLocalTransData 直接删除"
                )

                return true
            }
            // 因为时间不够失败的不调用接口
            if (isUploading is TranscriptionState.TranscriptionFailed && isUploading.reason == FailureReason.TRANSCRIPTION_TIME_LIMIT) {
                LogUtil.d(
                    TAG,
                    "checkCanDeleteLocalTransData 直接删除时间不够的文件记录"
                )
                return true
            }
            if (serverUid != dbUid) {
                LogUtil.d(
                    TAG,
                    "checkCanDeleteLocalTransData 不是当前用户的数据，直接删除本地 userId:$serverUid uid:$dbUid"
                )
                // 如果不是当前用户的，直接删除本地记录
                return true
            }

            val transcribeList =
                toTranscribeHistoryList(
                    TranscribeManager.getTranscribeHistoryDao()?.getByParentId(parentId)
                )
            // A record whose segments all have a non-zero asr_mode is removed locally without the
            // server; an empty segment list still goes on to the server call.
            if (transcribeList.isNotEmpty()) {
                val hasOnlineData = transcribeList.any { item ->
                    item.asr_mode == 0
                }
                if (!hasOnlineData) {
                    LogUtil.d(
                        TAG,
                        "离线识别数据，本地直接删除:$parentId"
                    )
                    // 如果都是离线的，直接删除本地记录
                    return true
                }
            }
            // 删除云端数据
            if (!context.isNetworkAvailable()) {
                showToast(context.getString(R.string.network_error))
                return false
            }
            return try {
                val req = DeleteTranscribeReq(parentId)
                val response = DictRequestHelper.getApiService().deleteTranscribeData(
                    req,
                    dbUid.toString(),
                    AccountHelper.getAccountService()?.getUserInfo()?.token
                )
                if (response.code == 1000 || response.code == 1022) {
                    LogUtil.i(
                        TAG,
                        "checkCanDeleteLocalTransData 成功:$response"
                    )
                    true
                } else {
                    LogUtil.i(
                        TAG,
                        "checkCanDeleteLocalTransData 网络删除失败：$response"
                    )
                    showToast(context.getString(R.string.delete_failed))
                    false
                }

            } catch (e: Exception) {
                LogUtil.e(
                    TAG,
                    "checkCanDeleteLocalTransData 删除时候发生异常",
                    e
                )
                showToast(context.getString(R.string.delete_failed))
                false
            }
        }
    }

    /**
     * Reloads both languages from the saved settings on IO.
     */
    fun onReceiveIntent(
        context: Context?,
        intent: Intent?,
    ) {
        context ?: return
        initLanguageTag(context)
    }

    /**
     * Acts by upload state: a time-limit failure opens the gain-more-time screen, other failures
     * resume only in discuss mode, an upload in progress is paused, and paused or cancelled jobs
     * resume from their stored details. Success, idle, loading and no state do nothing.
     */
    fun onClickUploadStatusView(
        data: ConverseFragmentListData?,
        isInDiscussMode: Boolean
    ) {
        data ?: return
        val dataBase =
            data.data
        val parentId = dataBase?.history?.parentId

        // 检查上传状态
        val currentState =
            FileTranscriptionStatusManager.getState(
                parentId
            )
        LogUtil.d(TAG, "onClickUploadStatusView:$parentId currentState:$currentState")
        // 根据当前状态决定操作
        when (currentState) {
            is TranscriptionState.Success, TranscriptionState.Idle -> {
                return
            }
            TranscriptionState.Loading -> {
                return
            }
            is TranscriptionState.TranscriptionFailed -> {
                if (currentState.reason == FailureReason.TRANSCRIPTION_TIME_LIMIT) {
                    // Without a top activity this falls through to the return below, so nothing
                    // opens.
                    ActivityStack.getTopActivity()?.let {
                        it.safeStartActivity(
                            GainMoreTimeActivity.createIntent(it, 1)
                        )
                        return
                    }
                } else if (isInDiscussMode) {
                    val detail =
                        FileTranscriptionStatusManager.findJobDetails(
                            parentId ?: ""
                        )
                    LogUtil.d(TAG, "onClickUploadStatusView:$parentId detail:$detail")
                    detail?.let {
                        resumeFileAsr(detail, data)
                    }
                }
                return
            }
            is TranscriptionState.Uploading -> {
                // 暂停上传
                FileTranscriptionStatusManager.updateAction("pause")
                FileUploadManager.getInstance().pauseUpload(parentId ?: "")
                return
            }
            is TranscriptionState.Paused, TranscriptionState.Cancelled -> {
                // 恢复上传需要获取详细信息
                val detail =
                    FileTranscriptionStatusManager.findJobDetails(
                        parentId ?: ""
                    )
                LogUtil.d(TAG, "onClickUploadStatusView:$parentId detail:$detail")
                detail?.let {
                    resumeFileAsr(detail, data)
                }
                return
            }
            null -> {
                return
            }
        }
    }

    /**
     * The file's current length is read at call time and passed as the upload size.
     */
    private fun resumeFileAsr(
        detail: TranscriptionJobDetails,
        data: ConverseFragmentListData
    ) {
        // 恢复或者重新上传: a stored task resumes, otherwise the file is uploaded again and
        // its transcription starts when the upload succeeds.
        FileUploadManager.getInstance().startUpload(
            detail.file,
            detail.parentId,
            detail.sourceLanguage,
            detail.targetLanguage,
            detail.needTranslate,
            detail.file.length()
        )
    }

    /**
     * Fetches one page of transcription records after the stored cursor and writes them into the
     * local history; the list then updates through the database watch. It needs an application and
     * a signed-in user, otherwise it returns without notifying.
     */
    private suspend fun loadTranscribeDataMore(refresh: Boolean) {
        val app = AppState.getInstance().getApplication() ?: return
        val t1 = System.currentTimeMillis()
        try {
            // Request the transcribe records of the signed-in user
            val accountService = AccountManager.getInstance().getAccountService()
            val userPre = accountService?.getUserInfo()
            val uid: Long = userPre?.uid ?: run {
                Logger4.info("ConverseFragmentViewModel", "loadTranscribeDataMore 没有登录")
                return
            }
            var lastId: Long? = getTranscribeLastId()
            // A cursor of 0 or a refresh sends null and asks for the newest page; a stored 8812
            // without refresh sends 8812.
            lastId = if (lastId == 0L || refresh) null else lastId
            val response =
                DictRequestHelper.getInstance().getApiService().requestTranscribeData(
                    lastId,
                    uid.toString(),
                    AccountManager.getInstance().getAccountService()?.getUserInfo()?.token
                )
            // A missing or non-1000 code ends the load; on refresh the rows held here are cleared
            // as well.
            if (response.code == null || !(response.code == 1000))
            {
                setNoMoreData(false)
                if (refresh) {
                    clearCache()
                }
                notifyResult(app, null,true, null)
                return
            }

            val uiModule = TranscribeManager.getInstance()
            val myTranscribe = uiModule.getTranscribeState()
            val transcribeQwb = uiModule.getTranscribeHistory()

            // Server-side deletions are applied first, even when the page turns out to be empty.
            response.result?.deleted?.takeIf { it.isNotEmpty() }?.let { delArray ->
                myTranscribe?.let { dao->
                    dao.markDeleted(delArray)
                }
            }

            // An empty page marks the end, so hasMoreData is stored as false for this uid.
            val fileArray = response.result?.list
            if (fileArray.isNullOrEmpty()) {
                setNoMoreData(false)
                setHasMoreData(false)
                notifyResult(app, null,true, null)
                return
            }

            val histories = ArrayList<ConverseHistory>()
            for (file in fileArray) {
                if (TextUtils.isEmpty(file.parent_id)) {
                    Logger4.debug("ConverseFragmentViewModel", "loadTranscribeDataMore parent_id为空")
                    continue
                }

                // Reuse the stored history of this parent id, or start a new one
                var transcribe = myTranscribe?.getHistoriesByParentId(file.parent_id.orEmpty())?.firstOrNull()
                if (transcribe == null) {
                    transcribe = ConverseHistory()
                }
                if (!file.parent_id.isNullOrEmpty()) {
                    transcribeQwb?.updateTitle(file.parent_id, file.title)
                }
                transcribe.parentId = file.parent_id
                transcribe.title = file.title
                transcribe.translated = file.result ?: ""
                transcribe.targetTextHighlightList = file.result_highlight ?: ""
                transcribe.fileType = if (file.ext_detail?.src == "media_transcription") 1 else 0
                transcribe.isLeft = true
                transcribe.duration = file.duration
                transcribe.history_type = 2
                transcribe.millis = file.create_time ?: 0L
                transcribe.server_id = file.id
                transcribe.uid = file.user_id
                transcribe.summary = file.summary
                transcribe.toDoInfo = file.todo
                transcribe.install_id = file.install_id
                transcribe.is_delete = file.is_delete ?: 0
                histories.add(transcribe)
            }
            myTranscribe?.insert(histories)

            // The smallest server id becomes the cursor for the next page
            var transcribeLastId: Long = Long.MAX_VALUE
            for (file in fileArray) {
                val id = file.id ?: return
                if (transcribeLastId > id) {
                    transcribeLastId = id
                }
            }
            setTranscribeLastId(transcribeLastId)
            setNoMoreData(false)
            notifyResult(app, null, true,null)
        } catch (e: Exception) {
            Logger4.error("ConverseFragmentViewModel", "loadTranscribeDataMore获取数据异常", e)
            setNoMoreData(false)
            if (refresh) {
                clearCache()
            }
            notifyResult(app, null,true,null)
        }
    }

    /**
     * Same flow for call records: a cursor of 0 or a refresh asks for the newest page, server
     * deletions are applied, and each record rewrites both its history row and its detail row.
     */
    private suspend fun loadVoipDataMore(isRefresh: Boolean) {
        val application = AppState.instance.application
        if (application == null) {
            return
        }
        val startTime = System.currentTimeMillis()
        try {
            var pageLastId: Long
            val userId = AccountManager.accountService?.userInfo?.uid
            if (userId == null) {
                Logger4.logInfo("ConverseFragmentViewModel", "loadVoipDataMore 没有登录")
                return
            }
            val savedLastId = getVoipLastId()
            if (savedLastId == 0L || isRefresh) {
                pageLastId = 0
            } else {
                pageLastId = savedLastId
            }
            val data = DictRequestHelper.apiService.requestVoipData(
                uid = userId.toString(),
                token = AccountManager.accountService?.userInfo?.token,
                lastId = if (pageLastId != 0L) pageLastId else null
            )
            if (data.code == 1000) {
                Logger4.logInfo("ConverseFragmentViewModel", "loadVoipDataMore list: ${data.result?.list}")

                val db = TranscribeManager.instance.transcribeState
                val hisDao = TranscribeManager.instance.interAd?.session

                data.result?.deleted?.let {
                    if (it.isNotEmpty()) {
                        db?.markDeleted(it)
                    }
                }
                val list = data.result?.list
                // An empty page marks the end of call records, so hasMoreVoip is stored as false.
                if(data.result==null || list==null || list.isEmpty()) {
                    noMoreData = false
                    setHasMoreVoip(false)
                    updateVoipState(application, isVoip = true, isFinished = true)
                    return
                }

                val historyList = mutableListOf<ConverseHistory>()
                list.forEach {
                    val parentId = it.task_id

                    if (TextUtils.isEmpty(parentId)) {
                        Logger4.logWarn("ConverseFragmentViewModel", "loadVoipDataMore parent_id为空")
                    } else {
                        //1.首先判断孩子记录是否存在，存在则复用
                        val his = db?.getHistoriesByParentId(parentId ?: "")
                        // 检查 pre 列表是否为空
                        val pre = if (his.isNullOrEmpty()) {
                            // 如果为空则返回新的对象
                            ConverseHistory()

                        } else {
                            // 如果不为空则返回第一个元素
                            his[0]
                        }


                        //孩子表，删除，存储
                        hisDao?.deleteByParentId(parentId ?: "")
                        hisDao?.insertHistory(toVoipHistory(it))

                        //历史表
                        pre.title = if (it.to_number=="llm") {
                            ContextUtils.getContext()?.getString(StringResources.call_center)
                        } else {
                            it.to_number
                        }
                        pre.translated = it.result?:""
                        pre.card_type = 18
                        pre.isLeft = true
                        pre.duration = it.duration
                        pre.parentId = it.task_id
                        pre.history_type = 2
                        // start_time is converted to millis, and 0 is stored when it is missing or
                        // the conversion yields null.
                        pre.millis = it.start_time?.toTimeMillis()?: 0
                        pre.server_id = it.id
                        pre.uid = it.user_id
                        pre.is_delete = it.is_delete ?:0

                        historyList.add(pre)
                    }
                }
                db?.insert(historyList)

                // The smallest id on the page becomes the next cursor, so ids 41, 37 and 52 store
                // 37.
                var lastId = Long.MAX_VALUE
                list.forEach {
                    // an item without an id ends the whole load here
                    val id = it.id ?: return
                    if (lastId > id) {
                        lastId = id
                    }
                }

                setVoipLastId(lastId)
                noMoreData = false
                updateVoipState(application, isVoip = true, isFinished = true)

                // Success returns here; only a non-1000 code reaches the refresh clear below.
                return

            } else {
                noMoreData = false
            }
            if (isRefresh) {
                clearList()
            }
            updateVoipState(application, isVoip = true, isFinished = true)
        } catch (e: Exception) {
            Logger4.logError("ConverseFragmentViewModel", "loadVoipDataMore获取数据异常", e)
            noMoreData = false
            if (isRefresh) {
                clearList()
            }
            updateVoipState(application, isVoip = true, isFinished = true)
        }
    }

    /** Reports that a page of records was loaded; the list itself follows the database. */
    private fun notifyResult(context: Context, list: List<ConverseHistory>?, isFinished: Boolean, error: String?) {
        LogUtil.d(TAG, "notifyResult isFinished:$isFinished error:$error")
        // Every transcription load passes isFinished true here, so this event marks the end of
        // each attempt.
        _scrollLoadMore.postValue(Event(isFinished))
    }

    private fun updateVoipState(context: Context, isVoip: Boolean, isFinished: Boolean) {
        LogUtil.d(TAG, "updateVoipState isVoip:$isVoip isFinished:$isFinished")
        // Posts isFinished for every call load, whether it succeeded, ended the list or failed.
        _voipState.postValue(Event(isFinished))
    }

    /**
     * Empties the working list and publishes, which leaves at most the tip and end rows on screen.
     */
    private fun clearCache() {
        historyList.clear()
        updateList()
    }

    private fun clearList() = clearCache()
}
