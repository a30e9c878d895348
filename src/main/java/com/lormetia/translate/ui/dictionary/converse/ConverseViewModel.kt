/*
 * Backs the conversation home page with a ViewModel that builds its card list and answers the
 * page's taps. fetchTranslateHistoryList rebuilds a shared list under a mutex in a fixed order:
 * spacer, network tip, toolkit, banner, newest history card and hint. A copy of that list is
 * posted to observers. The network-state callbacks, fetchConverseBanner and clearItem feed that
 * rebuild through netStatus and the banner held in itemData. One lazily created SystemTts engine
 * is shared by the speak methods, and onCleared destroys it and cancels any file downloads started
 * here.
 */
package com.lormetia.translate.ui.dictionary.converse

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.datasource.CameraDatabase
import com.lormetia.lib.base.activity.getAppPackageName
import com.lormetia.lib.base.activity.getVersionCode
import com.lormetia.lib.base.activity.getVersionName
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.App
import com.lormetia.translate.ImplApplication
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseListData
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.ConverseBanner
import com.lormetia.translate.ui.dictionary.transcribe.views.NoNetTipsView
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.tool.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.NetworkUtils
import unnamed.DownloadJob
import unnamed.DownloadListener
import unnamed.Downloader
import unnamed.Event
import unnamed.FileTranslateUtils
import unnamed.Logger
import unnamed.PermissionUtils
import unnamed.ServiceLocator
import unnamed.ShareUtils
import unnamed.copyText
import unnamed.update
import java.io.File
import java.util.Locale

class ConverseViewModel: ViewModel() {

    /**
     * Created by the first speak request and shared by speak, speakWithListener, speakWithTime and
     * speakHistory; destroyTts and onCleared destroy and null it, so the next request builds a new
     * engine.
     */
    private var tts: SystemTts? = null
    private val mutableText = MutableLiveData<String>()
    private val text: LiveData<String> = mutableText

    private val mutableVoiceText = MutableLiveData<String>()
    private val voiceText: LiveData<String> = mutableVoiceText

    private val mutableListData = MutableLiveData<List<ConverseListData>>()
    private val listData: LiveData<List<ConverseListData>> = mutableListData

    private val mutableFavorite = MutableLiveData<Event<ConverseHistoryAndFavorite>>()
    private val favoriteData: LiveData<Event<ConverseHistoryAndFavorite>> = mutableFavorite

    private val mutablePairResult = MutableLiveData<Event<Pair<Int, Int>>>()
    private val pairResult: LiveData<Event<Pair<Int, Int>>> = mutablePairResult

    private val mutableFavoriteClick = MutableLiveData<Event<ConverseHistoryAndFavorite>>()
    private val favoriteClick: LiveData<Event<ConverseHistoryAndFavorite>> = mutableFavoriteClick

    /**
     * Holds the banner card set by fetchConverseBanner or postAirItem; fetchTranslateHistoryList
     * reads it to pick the banner, and clearItem resets it to null.
     */
    private val mutableItem = MutableLiveData<ConverseListData?>()
    private val itemData: LiveData<ConverseListData?> = mutableItem

    private val mutableFlag = MutableLiveData<Boolean>()
    private val mutableSearchText = MutableLiveData<String>()

    /**
     * Cleared and refilled in place by fetchTranslateHistoryList under listItemsMutex; observers
     * receive a copy, so a later rebuild does not change a list they already hold.
     */
    internal val listItems = mutableListOf<ConverseListData>()
    private val listItemsMutex = Mutex()

    /**
     * Last locale tag seen; isLanguageChanged compares against it and replaces it on every call.
     */
    private var languageTag: String
    private val mutableBannerVisible = MutableLiveData<Event<Boolean>>()
    /**
     * Network mode stored by createNetworkItem during a rebuild; the network and airplane
     * callbacks rebuild the list only when getNetStatus differs from it.
     */
    private var netStatus: Int

    private val bannerVisible: LiveData<Event<Boolean>> = mutableBannerVisible
    private val mutableCount = MutableLiveData<Event<Int>>()
    private val count: LiveData<Event<Int>> = mutableCount

    private val mutableSpeakResult = MutableLiveData<Event<Boolean>>()
    val speakResult: LiveData<Event<Boolean>> = mutableSpeakResult

    // Fixed list entries; the first argument is the item view type.
    val spacerItem: ConverseListData by lazy { ConverseListData(10) }
    /**
     * Tip card of type 7 in no-network mode; the same instance is reused by every rebuild.
     */
    val noNetItem: ConverseListData by lazy {
        ConverseListData(
            7, false, null, NoNetTipsView.noNetMode
        )
    }
    /**
     * Tip card of type 7 in airplane mode, chosen by createNetworkItem.
     */
    val airModeItem: ConverseListData by lazy {
        ConverseListData(
            7, false, null, NoNetTipsView.airplaneMode
        )
    }
    val toolkitItem: ConverseListData by lazy { ConverseListData(4) }
    val bannerItem: ConverseListData by lazy { ConverseListData(2) }
    val hintItem: ConverseListData by lazy { ConverseListData(8) }

    /**
     * Resolved on first access; when it is null, refreshUserInfo skips the refresh, hasUserService
     * returns false and the banner request sends the uid as "null" with an empty token.
     */
    private val userService: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }
    private val mutableLoading = MutableLiveData<Boolean>(false)
    private val mutableBadgeCount = MutableLiveData<Event<Int>>()
    private val badgeCount: LiveData<Event<Int>> = mutableBadgeCount
    /**
     * Size seen by the previous isScrollBottom call; 0 means no earlier size is known.
     */
    private var lastItemCount = 0
    /**
     * Created by the first download; every job added is cancelled and disposed in onCleared.
     */
    private var downloadJobs: MutableList<DownloadJob>? = null

    companion object {}

    /**
     * Runs on each construction: records the current locale tag and default network mode, resets
     * the recordDurReceived preference to false and starts the model-list request.
     */
    init {
        languageTag = Locale.getDefault().toLanguageTag()
        netStatus = NoNetTipsView.defaultMode
        HiSPUtil.putBoolean("recordDurReceived", false)
        getRemoteTranslateModelList()
    }

    /**
     * Without an engine nothing happens; when isReady() is true the engine is stopped, otherwise
     * the text is spoken only if a language was given.
     */
    private fun speakText(text: String, targetTextLang: String?) {
        val speaker = tts ?: return
        if (speaker.isReady()) {
            speaker.stop()
        } else {
            targetTextLang?.let { speaker.speak(text, it, false) }
        }
    }

    /**
     * The write runs on the IO dispatcher and returns at once, so callers do not wait for the row
     * to be stored.
     */
    fun updateTargetFile(fileInfo: FileTranslateHistory) {
        val context = App.getInstance() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            HiDatabase.getDatabase(context).fileTranslateHistoryDao.update(fileInfo)
        }
    }

    fun fetchTranslateHistoryList() {
        val context = App.getInstance() ?: return

        // The list is rebuilt in a fixed order: spacer, optional network tip, toolkit header,
        // toolkit data, optional banner, newest history entry, hint. The shared listItems instance
        // is rebuilt one fetch at a time, and a copy of it is posted to observers.
        viewModelScope.launch(Dispatchers.IO) {
            // Overlapping calls, such as a network and an airplane callback arriving together,
            // wait here so their clear and add steps never interleave on the shared list.
            listItemsMutex.withLock {
            try {
                listItems.clear()
                listItems.add(spacerItem)

                // createNetworkItem also stores the current mode in netStatus, which later network
                // callbacks compare against.
                createNetworkItem(context)?.let { listItems.add(it) }
                listItems.add(toolkitItem)
                listItems.add(loadToolkitListData(context))

                // A banner card from fetchConverseBanner is reused as is; otherwise bannerItem is
                // added only while offline. For example, itemData holding bannerItem while online
                // adds no banner, but the same state offline adds bannerItem through the second
                // branch.
                val existingBanner = itemData.value
                val shouldAddBanner = when {
                    existingBanner != null && existingBanner != bannerItem -> {
                        listItems.add(existingBanner); true
                    }
                    !PermissionUtils.isNetworkAvailable(context) -> {
                        listItems.add(bannerItem); true
                    }
                    else -> false
                }

                val latestConverse = queryFirstData(context)
                latestConverse?.let { listItems.add(it) }
                listItems.add(hintItem)

                // A copy is posted, so the next rebuild cannot change the list already delivered.
                mutableListData.postValue(listItems.toList())

                // The favorite lookup runs in its own coroutine, so posting the list does not wait
                // for it and the lock is released before it ends.
                latestConverse?.data?.let {
                    if (it is ConverseHistoryAndFavorite) {
                        viewModelScope.launch(Dispatchers.IO) {
                            it.queryFavorite()
                        }
                    }
                }

                // isScrollBottom also advances lastItemCount, so the count event fires only when
                // the history grew since the previous rebuild.
                if (isScrollBottom(context)) {
                    mutableCount.postValue(Event(listItems.size))
                }

                // The banner event is tracked only after the list has been posted.
                if (shouldAddBanner) {
                    EventTracker.track(context, "DC_Banner_show")
                }
            } catch (e: Exception) {
                "e==${e.message}".logInfo()
            }
            }
        }
    }

    /**
     * Returns without downloading when the application instance is missing or the URL is null or
     * empty. The file is saved under filesDir/translate_target_files with the name from
     * getTargetFileName. On completion the row update is only launched, so onDownloaded can run
     * before that write finishes.
     */
    fun downloadTargetFile(data: FileTranslateHistory, onDownloaded: ((FileTranslateHistory) -> Unit)?) {
        val context = App.getInstance() ?: return
        if (data.targetDownloadUrl.isNullOrEmpty()) return

        val fileName = FileTranslateUtils.getTargetFileName(data)
        val downloadUrl = data.targetDownloadUrl ?: ""
        val dir = File(context.filesDir, "translate_target_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Equal to the directory's absolute path.
        val path = File(dir.absolutePath).path
        // The job number of the history row is passed to the downloader's setup block.
        val downloader = Downloader { setJobNumber(data.jobNumber) }
        val job = downloader.download(context, downloadUrl, path, fileName)
            .setListener(object : DownloadListener {
                override fun onComplete() {
                    updateTargetFile(data)
                    onDownloaded?.invoke(data)
                }
            })
            .start()
        // The list is created on first use so that onCleared can cancel every started job.
        if (downloadJobs == null) {
            downloadJobs = ArrayList()
        }
        downloadJobs?.add(job)
    }

    fun getItemData(): LiveData<ConverseListData?> = itemData

    private val mutableHistoryPage = MutableLiveData<Event<Int>>()

    /** The history page a card asked to open, as its page type (1 text, 11 document, 12 image, 14 voice, 17 audio). */
    fun getHistoryPageEvent(): LiveData<Event<Int>> = mutableHistoryPage

    /**
     * Posts the given page type as a new event each time, so the same type can be sent repeatedly.
     */
    fun dispatchAction(pageType: Int) {
        mutableHistoryPage.postValue(Event(pageType))
    }

    private val mutableBannerClick = MutableLiveData<Boolean>()
    private val mutableOpenUrl = MutableLiveData<String?>()
    private val mutableOfflineMode = MutableLiveData<Event<Boolean>>()
    private val mutableFailed = MutableLiveData<Event<Pair<Int, Int?>>>()
    private val mutableShowRateDialog = MutableLiveData<Boolean>()
    private val mutableSubscribeState = MutableLiveData<Event<Boolean>>()

    fun getBannerClick(): LiveData<Boolean> = mutableBannerClick

    fun getOpenUrl(): LiveData<String?> = mutableOpenUrl

    fun getOfflineModeEvent(): LiveData<Event<Boolean>> = mutableOfflineMode

    /** A failure code (0 to 3) and the message id to show. */
    fun getFailedEvent(): LiveData<Event<Pair<Int, Int?>>> = mutableFailed

    fun getShowRateDialog(): LiveData<Boolean> = mutableShowRateDialog

    fun getSubscribeStateEvent(): LiveData<Event<Boolean>> = mutableSubscribeState

    /** A type-1 banner was tapped: the page runs its in-app click flow. */
    fun onBannerClick() {
        // The true is followed by false so that the held value does not stay true after the click
        // has been signalled.
        mutableBannerClick.update(true)
        mutableBannerClick.update(false)
    }

    /** A type-2 banner was tapped: the page opens its link. */
    fun openBanner(link: String?) {
        mutableOpenUrl.update(link)
    }

    /** After a login or on return to the page, the account state is refreshed and the subscription state posted. */
    fun refreshUserInfo() {
        // The subscription state posted is whatever isSubscribed returns right after refreshState
        // returns.
        userService?.refreshState(false)
        mutableSubscribeState.postValue(Event(isSubscribed()))
    }

    fun getPairResult(): LiveData<Event<Pair<Int, Int>>> = pairResult

    fun getFavoriteClick(): LiveData<Event<ConverseHistoryAndFavorite>> = favoriteClick

    /**
     * The argument is only logged; the rebuild depends on getNetStatus. For example, with
     * netStatus in default mode, turning airplane mode on with no connection yields airplaneMode,
     * so the list is rebuilt and the new mode is stored.
     */
    fun onAirplaneModeChanged(isAirplaneOn: Boolean) {
        "isAirplaneOn====$isAirplaneOn".logInfo()
        val status = getNetStatus()
        if (netStatus != status) {
            fetchTranslateHistoryList()
        }
    }

    fun getFavoriteData(): LiveData<Event<ConverseHistoryAndFavorite>> = favoriteData

    private val mutableExpand = MutableLiveData<Event<ConverseHistoryAndFavorite>>()

    /** The entry whose card's Full button was tapped, to show full screen; a star toggle posts to favoriteData only. */
    fun getExpandEvent(): LiveData<Event<ConverseHistoryAndFavorite>> = mutableExpand

    /**
     * Same rule as the airplane callback: nothing is rebuilt unless the computed mode differs from
     * the stored one.
     */
    fun onNetworkChanged(isNetAvailable: Boolean) {
        "isNetAvailable====$isNetAvailable".logInfo()
        val status = getNetStatus()
        if (netStatus != status) {
            fetchTranslateHistoryList()
        }
    }

    fun getMutableFlag(): MutableLiveData<Boolean> = mutableFlag

    fun getLoadingState(): MutableLiveData<Boolean> = mutableLoading

    fun getSearchText(): MutableLiveData<String> = mutableSearchText

    fun getListData(): LiveData<List<ConverseListData>> = listData

    /**
     * A ready offline model reports default mode, so no tip card appears even without a network. A
     * live connection wins over airplane mode, so airplane mode with Wi-Fi still reports default.
     */
    fun getNetStatus(): Int {
        if (TranslateModelHelper.getOfflineReady()) {
            return NoNetTipsView.defaultMode
        }
        val context = App.getInstance() ?: return NoNetTipsView.defaultMode
        val isNetworkAvailable = ShareUtils.isConnected(context)
        val isAirplaneModeOn = NetworkUtils.isAirplaneModeOn(context)
        return when {
            isNetworkAvailable -> NoNetTipsView.defaultMode
            isAirplaneModeOn -> NoNetTipsView.airplaneMode
            else -> NoNetTipsView.noNetMode
        }
    }

    fun getBadgeCount(): LiveData<Event<Int>> = badgeCount

    /**
     * Each call tracks a show event when a tip card is returned and stores the mode in netStatus;
     * connected or offline-ready states return null, so no tip card is added.
     */
    fun createNetworkItem(context: Context): ConverseListData? {
        return when (getNetStatus().also { netStatus = it }) {
            NoNetTipsView.noNetMode -> {
                EventTracker.track(context, "MA_nonetwork_show")
                noNetItem
            }
            NoNetTipsView.airplaneMode -> {
                EventTracker.track(context, "MA_airmode_show")
                airModeItem
            }
            else -> null
        }
    }

    /**
     * Stops quietly on a response code other than 1000, a missing dictionary or an empty one;
     * otherwise it stores the models and restores the current model id, passing the subscription
     * state. Exceptions are only printed.
     */
    fun getRemoteTranslateModelList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val ctx = App.getInstance() ?: return@launch
                val lang = Locale.getDefault().language
                val packageName = getAppPackageName(ctx)
                val versionCode = getVersionCode(ctx)
                val versionName = getVersionName(ctx)

                val response = DictRequestHelper.getApiServiceLang()
                    .getTranslateModelData(lang, packageName, versionCode, versionName)

                if (response.code != 1000) return@launch
                val dictionary = response.data?.dictionary ?: return@launch
                if (dictionary.isEmpty()) return@launch

                val helper = TranslateModelHelper
                helper.setModels(dictionary)
                helper.restoreCurrentModelId(isSubscribed())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getCount(): LiveData<Event<Int>> = count

    fun getBannerVisible(): LiveData<Event<Boolean>> = bannerVisible

    fun getText(): LiveData<String> = text

    fun getVoiceText(): LiveData<String> = voiceText

    /**
     * Wraps the newest completed file translation as a card of type 4, the same view type as
     * toolkitItem.
     */
    suspend fun getToolkitData(context: Context): ConverseListData =
        withContext(Dispatchers.IO) {
            ConverseListData(4, data = queryFileData(context))
        }

    fun toggleFlag() {
        // Ends on false so that the held value does not stay true after the signal.
        mutableFlag.update(true)
        mutableFlag.update(false)
    }

    /**
     * Posts null so that the next rebuild falls back to the offline check for its banner.
     */
    fun clearItem() {
        mutableItem.postValue(null)
    }

    /**
     * Posts only the newest history card and the hint; no spacer, tip, toolkit or banner is
     * included.
     */
    fun initLanguage() {
        val context = App.getInstance() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val historyData = queryFirstData(context)
            mutableListData.postValue(listOfNotNull(historyData, hintItem))

            // isLanguageChanged stores the new tag, so this branch runs at most once per locale
            // change.
            if (isLanguageChanged()) {
                val bannerData = queryFirstData(context)
                mutableListData.postValue(listOfNotNull(bannerData, hintItem))
            }
        }
    }

    /**
     * For example, a stored "en-US" with the locale now "de-DE" returns true and stores "de-DE",
     * and the next call returns false.
     */
    fun isLanguageChanged(): Boolean {
        val newTag = Locale.getDefault().toLanguageTag()
        val changed = newTag != languageTag
        languageTag = newTag
        return changed
    }

    fun hasUserService(): Boolean = userService?.userInfo != null

    /**
     * Uses the size of the page returned for arguments (1, 1). The first call stores that size and
     * returns false; later calls return true only when the size grew, for example from 3 to 4.
     */
    suspend fun isScrollBottom(context: Context): Boolean {
        val itemSize = HiDatabase.getDatabase(context).converseHistoryDao
            .getConverseAndFavoritesPage(1, 1).size
        val result = lastItemCount != 0 && itemSize > lastItemCount
        lastItemCount = itemSize
        return result
    }

    fun isSubscribed(): Boolean = SubscriptionManager.isSubscriptionUser

    fun setSearchText(text: String) {
        // Ends on an empty string so that the held value does not keep the search text after it
        // has been signalled.
        mutableSearchText.update(text)
        mutableSearchText.update("")
    }

    /**
     * Uses startActivitySafely to open the subscription page for PAGE_GPT.
     */
    fun openSubscription(context: Context) {
        val intent = SubscriptionManager.getSubscriptionIntent(
            context, 0, RouterManager.SubscriptionPage.PAGE_GPT
        )
        context.startActivitySafely(intent)
    }

    fun clickFavorite(item: ConverseHistoryAndFavorite) {
        mutableFavoriteClick.update(Event(item))
    }

    /**
     * Does nothing when the context is null or the entry has no translated text.
     */
    fun copyTranslated(context: Context?, item: ConverseHistoryAndFavorite) {
        item.getHistory()?.translated?.let { translatedText ->
            context?.let { copyText(it, translatedText) }
        }
    }

    /**
     * Assigning value directly requires the main thread, unlike the postValue calls elsewhere
     * here.
     */
    fun setFavoriteValue(item: ConverseHistoryAndFavorite) {
        mutableExpand.value = Event(item)
    }

    /**
     * Runs on the IO dispatcher, so the callback is invoked off the main thread. With no favorite,
     * the entry is saved and the callback gets the save result; otherwise the favorite is deleted,
     * cleared on the entry and the callback gets false. Non-conversation items are ignored.
     */
    fun onClickItemFavorites(item: ConverseListData, callback: ((Boolean) -> Unit)?) {
        val context = App.getInstance() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val data = item.data
            if (data is ConverseHistoryAndFavorite) {
                val favorite = data.favorite
                if (favorite == null) {
                    val result = data.saveFavoriteDb(context)
                    callback?.invoke(result)
                } else {
                    FavoritesDaoHelper.cancelFavorites(context, favorite.sourceText, favorite.sourceLanguage, favorite.targetLanguage)
                    data.favorite = null
                    callback?.invoke(false)
                }
                // The same entry object, now changed, is posted so the page can redraw its star.
                mutableFavorite.postValue(Event(data))
            }
        }
    }

    /**
     * Releases the shared speech engine and cancels and disposes every download job, so none
     * outlives the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        tts?.destroy()
        tts = null

        downloadJobs?.forEach { job ->
            job.cancel()
            job.dispose()
        }
        downloadJobs = null
    }

    /**
     * A null context returns null without speaking. Otherwise the tts field is returned, which may
     * be an engine just created by speakWithTime; with no translated text nothing is spoken, but
     * the current engine is still returned.
     */
    fun speakHistory(context: Context?, item: ConverseHistoryAndFavorite,
                     listener: UtteranceProgressListener?): SystemTts? {
        val ctx = context ?: return null

        item.getHistory()?.translated?.let { text ->
            val lang = item.getHistory()?.to
            val millis = item.getHistory()?.millis
            speakWithTime(ctx, text, lang, millis, listener)
        }
        return tts
    }

    suspend fun queryFileData(context: Context): FileTranslateHistory? =
        HiDatabase.getDatabase(context).fileTranslateHistoryDao.findLatestCompleted()

    /**
     * The three queries run concurrently. A missing record or timestamp counts as -1, and all
     * three at -1 give null. For example, conversation 100, file 200 and image -1 yield a file
     * card of type 11. On a tie the when order prefers conversation, then file, then image.
     */
    suspend fun queryFirstData(context: Context): ConverseListData? = withContext(Dispatchers.IO) {
        val textData = async { queryTextOrVoiceData(context) }
        val fileData = async { queryFileData(context) }
        val imageData = async { queryImageData(context) }

        val converseResult = textData.await()
        val fileResult = fileData.await()
        val imageResult = imageData.await()

        val converseTime = converseResult?.getHistory()?.millis ?: -1L
        val fileTime = fileResult?.createTime ?: -1L
        val imageTime = imageResult?.createTime ?: -1L

        if (converseTime == -1L && fileTime == -1L && imageTime == -1L) return@withContext null

        val latestTime = maxOf(converseTime, fileTime, imageTime)

        when (latestTime) {
            converseTime -> ConverseListData(1, data = converseResult)
            fileTime -> ConverseListData(11, data = fileResult)
            imageTime -> ConverseListData(12, data = imageResult)
            else -> null
        }
    }

    suspend fun queryImageData(context: Context): CameraTranslateHistory? =
        CameraDatabase.getDatabase(context).getHistoryDao().findLatest()

    /**
     * Attaches the first favorite that matches the entry's word and language pair, or null; when
     * the word or either language is missing, the favorite is cleared and the entry is returned
     * without a lookup.
     */
    suspend fun queryTextOrVoiceData(context: Context): ConverseHistoryAndFavorite? {
        val result = HiDatabase.getDatabase(context).converseHistoryDao
            .queryFirstConverseAndFavorite(1) ?: return null

        val historyItem = result.getHistory()
        val word = historyItem?.word
        val from = historyItem?.from
        val to = historyItem?.to

        if (word == null || from == null || to == null) {
            result.favorite = null
            return result
        }
        val favoriteList = FavoritesDaoHelper.queryCollects(context, word, from, to)
        result.favorite = if (favoriteList.isNotEmpty()) {
            favoriteList[0]
        } else {
            null
        }
        return result
    }

    /**
     * A new engine reports on initialisation whether the language is supported, or false if it
     * failed to start. An existing engine only gets a new state listener, and the result is posted
     * when that listener is called. A null language posts nothing.
     */
    fun speak(targetTextLang: String?) {
        val context = App.getInstance() ?: return
        val ttsInstance = tts

        if (ttsInstance == null) {
            tts = SystemTts(context) { isReady ->
                if (isReady) {
                    if (targetTextLang != null) {
                        mutableSpeakResult.update(
                            Event(tts?.isSupported(targetTextLang) ?: false)
                        )
                    }
                } else if (targetTextLang != null) {
                    mutableSpeakResult.update(Event(false))
                }
            }
        } else {
            ttsInstance.setOnStateListener { _ ->
                if (targetTextLang != null) {
                    val isSupported = tts?.isSupported(targetTextLang) ?: false
                    mutableSpeakResult.update(Event(isSupported))
                }
            }
        }
    }

    /**
     * Later speak calls create a fresh engine.
     */
    fun destroyTts() {
        tts?.destroy()
        tts = null
    }

    fun showBanner() { mutableBannerVisible.postValue(Event(true)) }

    /**
     * Each count is posted as a new event.
     */
    fun setBadgeCount(count: Int) {
        mutableBadgeCount.postValue(Event(count))
    }

    /**
     * A new engine speaks once its initialisation reports success, and the listener is attached
     * right after creation. An existing engine gets the new listener, and its state listener is
     * replaced, so speech starts when that listener is next called.
     */
    fun speakWithListener(
        context: Context,
        text: String,
        targetTextLang: String?,
        listener: UtteranceProgressListener?,
    ) {
        val ttsInstance = tts
        if (ttsInstance == null) {
            tts = SystemTts(context.applicationContext) { state ->
                if (state) speakText(text, targetTextLang)
            }
            if (listener != null) {
                tts?.setUtteranceProgressListener(listener)
            }
        } else {
            if (listener != null) {
                ttsInstance.setUtteranceProgressListener(listener)
            }
            tts?.setOnStateListener { _ -> speakText(text, targetTextLang) }
        }
    }

    /**
     * Returns without touching itemData when there is no connection. A failed request or an
     * invalid banner calls postAirItem, which sets a banner only when the network is reported
     * unavailable.
     */
    fun fetchConverseBanner() {
        Logger.log("ConverseViewModel", "fetchConverseBanner")
        val context = App.getInstance() ?: return

        if (!ShareUtils.isConnected(context)) return

        viewModelScope.launchSafe(Dispatchers.IO, onFailed = {
            postAirItem()
        }) {
            val uid = userService?.userInfo?.uid
            val token = userService?.userInfo?.token ?: ""
            val response = DictRequestHelper.getApiService()
                .fetchConverseBanner(uid.toString(), token)

            // Only a code of 1000 with a valid ConverseBanner result becomes a type-2 card held in
            // itemData for the next rebuild.
            if (response.code == 1000 && response.result is ConverseBanner &&
                (response.result as ConverseBanner).isBannerValid()) {
                mutableItem.postValue(ConverseListData(2, data = response.result))
                EventTracker.track(context, "DC_Banner_show")
            } else {
                postAirItem()
            }
        }
    }

    /**
     * Sets up the engine as speakWithListener does, then applies millis as the start time to the
     * new or existing engine when it is not null.
     */
    fun speakWithTime(
        context: Context,
        text: String,
        targetTextLang: String?,
        millis: Long?,
        listener: UtteranceProgressListener?,
    ) {
        val ttsInstance = tts
        if (ttsInstance == null) {
            tts = SystemTts(context.applicationContext) { state ->
                if (state) speakText(text, targetTextLang)
            }
            if (listener != null) {
                tts?.setUtteranceProgressListener(listener)
            }
        } else {
            if (listener != null) {
                ttsInstance.setUtteranceProgressListener(listener)
            }
            tts?.setOnStateListener { _ -> speakText(text, targetTextLang) }
        }
        millis?.let { tts?.setStartTime(it) }
    }

    /**
     * Posts bannerItem only while the network is unavailable; otherwise itemData keeps its
     * previous value.
     */
    fun postAirItem() {
        val context = App.getInstance() ?: return
        if (!PermissionUtils.isNetworkAvailable(context)) {
            mutableItem.postValue(bannerItem)
        }
    }

    /**
     * Runs on the IO dispatcher and does nothing when there is no engine or isReady() returns
     * false.
     */
    fun stopSpeak() {
        viewModelScope.launch(Dispatchers.IO) {
            tts?.apply {
                if (isReady()) stop()
            }
        }
    }
}
