/*
 * Backs the lock screen pager with a Compose snapshot list of word cards and image cards, and with
 * time and date state. initData loads rows for the stored dictionary, due rows first and then a
 * filler query. It mixes them with images read from assets and adds the result on the main thread.
 * Click handlers copy a card, replace it in the list on Main by equality, and persist the row
 * through the awaited database. currentDictionary is set by initData, and in favorite mode the
 * read and pager callbacks behave differently. fetchLearnWords builds a separate paged flow over
 * stored learn words, interleaved with image cards the same way.
 */
package com.lormetia.translate.lockscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.startup.AppInitializer
import com.google.accompanist.pager.PagerState
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lormetia.lib.base.activity.startLaunchASafeIntent
import com.lormetia.translate.lockscreen.repostory.query
import com.lormetia.translate.lockscreen.repostory.updateData
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.lockscreen.room.LockScreenDatabase
import com.lormetia.translate.lockscreen.v3.LearnWordsRemoteMediator
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDatabaseProvider
import unnamed.BaseViewModel
import unnamed.ContextUtils
import unnamed.ImageSource
import unnamed.ImageUriHolder
import unnamed.LearnDao
import unnamed.LockScreenDataDao
import unnamed.LockScreenLearnWord
import unnamed.LockScreenModel
import unnamed.ComplimentModel
import unnamed.Logger
import unnamed.StringResources
import unnamed.WordListItem
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader

class LockScreenViewModel : BaseViewModel() {
    /**
     * Stops a second paraphrase tap from launching while one is running; it is set inside the
     * coroutine and cleared at its end.
     */
    private var paraphraseLoading = false

    private var favoriteLoading = false

    /**
     * Page offset from the previous pager callback, kept so a settled swipe shows as a change from
     * non-zero to zero.
     */
    private var lastPageOffset = 0f

    /**
     * Filled on first use by getLockScreenDao and reused afterwards; getLearnDao does the same for
     * learnDao.
     */
    var lockScreenDao: LockScreenDataDao? = null
    var learnDao: LearnDao? = null

    @get:JvmName("lockScreenApplication")
    val application: Application = ContextUtils.getApplication()!!

    /**
     * Starts as DEFAULT, and initData replaces it only when the stored dictionary name matches an
     * entry. FAVORITE turns off exposure updates and turns a read click into a scroll back to page
     * 0.
     */
    private var currentDictionary: DictionaryName? = DictionaryName.DEFAULT
    /**
     * Holds LockScreenModel and ComplimentModel items in pager order. The mutations in this class
     * run inside withContext(Dispatchers.Main).
     */
    private val _lockScreenModelList = mutableStateListOf<ImageUriHolder>()
    val lockScreenModelList: SnapshotStateList<ImageUriHolder>
        get() = _lockScreenModelList
    /**
     * Receives the whole card list once initData has added its cards.
     */
    val learnWordsFlow = MutableSharedFlow<List<ImageUriHolder>>()

    // 时间显示
    private val _timeText = mutableStateOf("")
    val timeText: State<String>
        get() = _timeText

    // 日期时间信息
    val dateTimeFlow = MutableSharedFlow<Pair<String, String>>()

    private val _dateText = mutableStateOf("")
    val dateText: State<String>
        get() = _dateText

    /**
     * initializeComponent hands back a Deferred, so each user awaits it before touching the
     * database.
     */
    val databaseProvider: Deferred<LockScreenDatabase> by lazy {
        AppInitializer.getInstance(application).initializeComponent(LockscreenSetupProvider::class.java)
    }

    private val backgroundDrawable = mutableStateOf<Drawable?>(null)
    private val _firstGuideFlag = mutableStateOf(false)
    val firstGuideFlag: MutableState<Boolean> = _firstGuideFlag

    /**
     * Function reference given to the pager, called with current page, page offset and page count.
     */
    val pagerChangeListener: (Int, Float, Int) -> Unit = ::onPagerState

    @Suppress("UNCHECKED_CAST")
    @JvmName("getApplicationAs")
    private fun <T : Application> getApplication(): T {
        // Unchecked cast; every call in this class asks for Application itself, which matches the
        // stored value.
        return application as T
    }

    override fun onCleared() {
        logObject("onCleared")
        release()
        super.onCleared()
    }

    /**
     * A page counts as viewed when the offset falls back to 0 after a non-zero value. For example,
     * offsets 0.4, 0.9, then 0 on page 3 log the slide event with page "3" and update exposure for
     * index 3. The else branch catches the first call, where page, count and offset are all 0.
     */
    private fun onPagerState(currentPage: Int, currentPageOffset: Float, pageCount: Int) {
        logObject("onPagerState currentPage:$currentPage,currentPageOffset:$currentPageOffset,pageCount:$pageCount")
        if (currentPageOffset == 0f && lastPageOffset != 0f) {
            AppDatabaseProvider.getDatabase()?.logEvent(
                application,
                "Lock_slide_page",
                hashMapOf("page" to currentPage.toString())
            )
            if (currentDictionary != DictionaryName.FAVORITE) {
                updateExposure(currentPage)
            }
        } else if (currentPage == 0 && pageCount == 0 && currentPageOffset == 0f && currentDictionary != DictionaryName.FAVORITE) {
            updateExposure(currentPage)
        }
        // Must run on every call, or the settle check would compare against a stale offset.
        lastPageOffset = currentPageOffset
    }

    fun onReadClick(
        lockScreenModel: LockScreenModel,
        pageState: PagerState? = null,
        scope: CoroutineScope? = null,
        removeCurrent: Boolean = true
    ) {
        // In FAVORITE mode with a pager state, the card is left untouched and the pager is only
        // scrolled to the first page on the caller's scope.
        viewModelScope.launch(lockScreenDispatcher) {
            if (currentDictionary == DictionaryName.FAVORITE && pageState != null) {
                scope?.launch {
                    pageState.scrollToPage(0)
                }
                return@launch
            }
            logStartLearn("module_lock_learn")
            onLearnWordOperation(true, lockScreenModel)
            val nowDate = Date()
            // Locale.ENGLISH keeps the stored year-month-day string in the same digits whatever
            // the device locale.
            val nowDateStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(nowDate)
            val data = lockScreenModel.data.copy(isRead = true, readDate = nowDate, readDateString = nowDateStr)
            var delComplete: ComplimentModel? = null
            var addComplete: ComplimentModel? = null

            // When the card being read is the last one, one image card is added so the pager does
            // not end up empty.
            if (_lockScreenModelList.size == 1 && _lockScreenModelList.contains(lockScreenModel)) {
                val source = getApplication<Application>().readLockScreenImages().shuffled()
                if (source.isNotEmpty()) {
                    addComplete = ComplimentModel(source.first())
                }
            } else {
                // When the card sits between two image cards, the image before it is removed too,
                // so two image cards never touch. For example, [image, word, image] at index 1
                // leaves only [image].
                val index = _lockScreenModelList.indexOf(lockScreenModel)
                if (index > 0 && index < _lockScreenModelList.size - 1) {
                    val pre = _lockScreenModelList.getOrNull(index - 1)
                    val next = _lockScreenModelList.getOrNull(index + 1)
                    if (pre is ComplimentModel && next is ComplimentModel) {
                        delComplete = pre
                    }
                }
            }
            logObject("onReadClick delComplete=$delComplete,addComplete=$addComplete", printStacktrace = true)
            logObject("onReadClick before remove _lockScreenModelList Size=${_lockScreenModelList.size}", printStacktrace = true)
            // List changes run on Main because the snapshot list backs the UI. The row is written
            // only after the list has changed.
            withContext(Dispatchers.Main) {
                if (removeCurrent) {
                    _lockScreenModelList.remove(lockScreenModel)
                }
                delComplete?.let { _lockScreenModelList.remove(it) }
                addComplete?.let { _lockScreenModelList.add(it) }
            }

            val database = databaseProvider.await()
            database.updateData(arrayListOf(data))
        }
    }

    /**
     * Picks the ServiceLoader implementation whose class name contains "AppDatabaseImpl"; if none
     * is found, null is passed on. The play event is logged right away, without waiting for the
     * speech coroutine.
     */
    fun onSpeakClick(lockScreenModel: LockScreenModel) {
        val databaseInterface = ServiceLoader.load(
            AppDatabaseInterface::class.java,
            AppDatabaseInterface::class.java.classLoader
        ).find {
            it.javaClass.name.contains("AppDatabaseImpl")
        }
        viewModelScope.launch(lockScreenDispatcher) {
            speakLockScreenWord(databaseInterface, lockScreenModel)
        }
        AppDatabaseProvider.getDatabase()
            ?.logEvent(getApplication<Application>(), "Lock_screen_play")
    }

    /**
     * Uses the row's stored translation, falling back to getTranslation. If both are empty, a
     * failure toast is shown on Main and the empty or null value is still returned, so callers
     * must check it themselves.
     */
    private suspend fun fetchRequiredTranslation(lockScreenModel: LockScreenModel): String? {
        var requiredTranslation = lockScreenModel.data.translation
        if (TextUtils.isEmpty(requiredTranslation)) {
            requiredTranslation = getTranslation(lockScreenModel)
        }
        if (TextUtils.isEmpty(requiredTranslation)) {
            val getTranslationFailure = StringResources.get_translation_failure
            withContext(Dispatchers.Main) {
                Toast.makeText(getApplication<Application>(), getTranslationFailure, Toast.LENGTH_SHORT).show()
            }
        }
        return requiredTranslation
    }

    // 请求需要的翻译结果
    fun applyRequiredTranslation(lockScreenModel: LockScreenModel) {
        viewModelScope.launch(lockScreenDispatcher) {
            val requiredTranslation = fetchRequiredTranslation(lockScreenModel)
            if (!TextUtils.isEmpty(requiredTranslation)) {
                withContext(Dispatchers.Main) {
                    // The card is copied here, after any tap while the translation was fetched,
                    // so the translated card keeps the card's answer and the row's marks.
                    val data = lockScreenModel.data.copy(translation = requiredTranslation)
                    val newLa = lockScreenModel.copy(data = data).also {
                        it.isClicked = lockScreenModel.isClicked
                        it.isKnown = lockScreenModel.isKnown
                        it.showedBlurAnim = lockScreenModel.showedBlurAnim
                    }
                    // The card is found by equality after the suspension; if it was removed
                    // meanwhile, the update is dropped. The new list goes to the pager, and the
                    // row is stored with its translation.
                    updateRequiredTranslation(this@LockScreenViewModel, lockScreenModel, newLa, data)
                }
            }
        }
    }

    fun setFavorite(lockScreenModel: LockScreenModel) {
        viewModelScope.launch(lockScreenDispatcher) {
            // Only a null translation stops this path. The flag is set on the existing row object,
            // so the list item is not replaced here.
            val requiredTranslation = fetchRequiredTranslation(lockScreenModel) ?: return@launch
            lockScreenModel.data.isFavorite = true
            updateLockScreenData(lockScreenModel.data)
            updateDictFavorite(lockScreenModel.data, true, requiredTranslation)
        }
    }

    /**
     * Thin suspend wrapper over setupLockScreen.
     */
    suspend fun initLockScreen(context: Context) {
        setupLockScreen(context)
    }

    /**
     * Loads at most pageSize rows: due rows first, then the rest from query. For example, with 120
     * due rows the query is asked for 380 more.
     */
    suspend fun initData() {
        withContext(lockScreenDispatcher) {
            logObject("initData---", printStacktrace = true)
            val application = getApplication<Application>()
            val pageSize = 500
            // 获取当前模版key
            val dictionaryNameText = application.lockScreenDictionaryName()
            logObject("dictionaryNameText:$dictionaryNameText", "lbx_LockScreen")
            // An unknown stored name leaves currentDictionary as it was, and a null dictionary
            // ends the load.
            DictionaryName.entries.find { it.dictionaryName == dictionaryNameText }?.let {
                currentDictionary = it
            }
            val dictionary = currentDictionary ?: return@withContext
            val imageUrlList = application.readLockScreenImages().shuffled()
            val mergeModelList = ArrayList<ImageUriHolder>()

            // The current time in milliseconds is the cutoff passed to queryDueData.
            val todayLimit = System.currentTimeMillis()
            val listGet = getLockScreenDao().queryDueData(
                dictionary.dictionaryName, todayLimit, pageSize.toLong()
            )
            val listDataTable = ArrayList<LockScreenDataTable>()
            listDataTable.addAll(listGet)

            val limitFilterSize = pageSize - listDataTable.size
            if (limitFilterSize > 0) {
                // 从数据库从中获取指定数量的词
                val database = databaseProvider.await()
                listDataTable.addAll(
                    database.query(
                        application, dictionary,
                        limitFilterSize
                    )
                )
            }

            // With no images, no cards are added at all; only the date and time are set.
            if (imageUrlList.isEmpty()) {
                formatCurrentDate()
                return@withContext
            }

            // every fifth card is an image card, the first two images are loaded in advance
            listDataTable.mapIndexed { index, table ->
                val imageSource = imageUrlList[index % imageUrlList.size]
                if (index < 2) {
                    preloadImage(application, imageSource)
                }
                if (index % 5 == 4) {
                    mergeModelList.add(ComplimentModel(imageSource))
                } else {
                    mergeModelList.add(LockScreenModel(table, false, imageSource))
                }
            }
            Logger.d(
                "LockScreen",
                "imageUrlList Size=${imageUrlList.size}, listDataTable Size = ${listDataTable.size}, mergeModelList Size = ${mergeModelList.size}"
            )
            // The cards are added on Main and the list is then emitted to learnWordsFlow.
            withContext(Dispatchers.Main) {
                _lockScreenModelList.addAll(mergeModelList)
                learnWordsFlow.emit(lockScreenModelList)
            }
            formatCurrentDate()
        }
    }

    /**
     * Parses the asset JSON array. Each element must be an object with imageUri, while bgColor and
     * blur may be missing; an element without imageUri makes the call fail.
     */
    private fun Context.readLockScreenImages(): List<ImageSource> {
        val json = assets.open("lock_screen_images.json").let {
            val reader = InputStreamReader(it)
            val json = Gson().fromJson(reader, JsonArray::class.java)
            reader.close()
            json
        }
        return json.map {
            val imageJson = it as JsonObject
            val uri = imageJson["imageUri"].asString
            val color = imageJson["bgColor"]?.asString
            val blur = imageJson["blur"]?.asString
            ImageSource(uri, color, blur)
        }
    }

    // 获取一条词句
    suspend fun getTranslation(lockScreenModel: LockScreenModel): String? {
        return withContext(lockScreenDispatcher) {
            translateLockScreenModel(lockScreenModel)
        }
    }

    fun release() {

    }

    /**
     * Takes the card at the pager index; an image card or an index out of range is skipped.
     * Otherwise the row is stored unchanged through updateLockScreenData.
     */
    fun updateExposure(currentPage: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = _lockScreenModelList.getOrNull(currentPage) as? LockScreenModel ?: return@launch
            updateLockScreenData(model.data)
        }
    }

    suspend fun updateLockScreenData(data: LockScreenDataTable) {
        val database = databaseProvider.await()
        database.updateData(arrayListOf(data))
    }

    /**
     * Awaits the same setup component as databaseProvider, but caches only the DAO in
     * lockScreenDao.
     */
    private suspend fun getLockScreenDao(): LockScreenDataDao {
        lockScreenDao?.let { return it }
        val database = AppInitializer.getInstance(ContextUtils.getApplication()!!)
            .initializeComponent(LockscreenSetupProvider::class.java)
            .await()
        val dao = database.lockScreenDataDao
        lockScreenDao = dao
        return dao
    }

    private suspend fun getLearnDao(): LearnDao {
        learnDao?.let { return it }
        val database = AppInitializer.getInstance(ContextUtils.getApplication()!!)
            .initializeComponent(LockscreenSetupProvider::class.java)
            .await()
        val dao = database.lockScreenLearnWordDao
        learnDao = dao
        return dao
    }

    /**
     * Sets the flag to the negation of the stored isLockScreenGuideFirst value.
     */
    fun isFirstGuide(context: Context) {
        viewModelScope.launch {
            _firstGuideFlag.value = !context.isLockScreenGuideFirst()
        }
    }

    /**
     * True when the current theme key matches no DictionaryName entry.
     */
    suspend fun isLearnPkg(): Boolean {
        val themeKey = getThemeKey()
        return DictionaryName.entries.find { it.dictionaryName == themeKey } == null
    }

    /**
     * Flips whether the card shows its translation and keeps the fetched translation on the copy.
     * The copy replaces the equal card on Main, and is dropped if that card has left the list.
     * Nothing is written to the database here.
     */
    fun onParaphraseClick(lockScreenModel: LockScreenModel) {
        if (paraphraseLoading) return
        viewModelScope.launch(lockScreenDispatcher) {
            paraphraseLoading = true
            AppDatabaseProvider.getDatabase()?.logEvent(
                getApplication<Application>(),
                "Lock_trans_click"
            )

            logStartLearn("module_lock_translate")
            onLearnWordOperation(false, lockScreenModel)
            val requiredTranslation = fetchRequiredTranslation(lockScreenModel)
            if (!TextUtils.isEmpty(requiredTranslation)) {
                val data = lockScreenModel.data.copy(translation = requiredTranslation)
                val newLa = lockScreenModel.copy(
                    data = data,
                    isShowTranslation = !lockScreenModel.isShowTranslation
                )
                withContext(Dispatchers.Main) {
                    val index = _lockScreenModelList.indexOf(lockScreenModel)
                    if (index >= 0) {
                        _lockScreenModelList[index] = newLa
                    }
                }
            }
            paraphraseLoading = false
        }
    }

    /**
     * Toggles the favorite mark. An empty translation clears the loading flag and stops before
     * anything changes. Otherwise the list item is replaced, the row is stored, the learn-word
     * entry is added or removed, and the click is logged with the new state.
     */
    fun onFavoriteClick(lockScreenModel: LockScreenModel) {
        if (favoriteLoading) return
        viewModelScope.launch(lockScreenDispatcher) {
            favoriteLoading = true
            val requiredTranslation = fetchRequiredTranslation(lockScreenModel)
            logStartLearn("module_lock_star")
            if (TextUtils.isEmpty(requiredTranslation)) {
                favoriteLoading = false
                return@launch
            }

            val favorite = !lockScreenModel.data.isFavorite
            val newData = lockScreenModel.data.copy(isFavorite = favorite)
            val newLa = lockScreenModel.copy(data = newData)
            withContext(Dispatchers.Main) {
                val index = _lockScreenModelList.indexOf(lockScreenModel)
                if (index >= 0) {
                    _lockScreenModelList[index] = newLa
                }
            }

            val database = databaseProvider.await()
            database.updateData(arrayListOf(newData))
            updateDictFavorite(lockScreenModel.data, favorite, requiredTranslation!!)
            AppDatabaseProvider.getDatabase()?.logEvent(
                getApplication<Application>(),
                "Lock_star_click",
                hashMapOf("star" to favorite.toString())
            )
            favoriteLoading = false
        }
    }

    /**
     * Learn-word entries are keyed by theme key and row id. Unfavoriting deletes that entry, and
     * favoriting inserts one built from the row with the fetched translation and no example
     * sentence.
     */
    private suspend fun updateDictFavorite(
        data: LockScreenDataTable,
        favorite: Boolean,
        requiredTranslation: String
    ) {
        withContext(lockScreenDispatcher) {
            if (!favorite) {
                getLearnDao().deleteById(getThemeKey(), data._id)
            } else {
                getLearnDao().insertAll(
                    listOf(
                        LockScreenLearnWord(
                            id = data._id,
                            key = getThemeKey(),
                            word = data.word,
                            from = data.sourceLanguage,
                            to = data.targetLanguage,
                            translate = requiredTranslation,
                            phonetic = data.pron,
                            exampleSentence = null,
                            type = data.pos
                        )
                    )
                )
            }
        }
    }

    /**
     * Returns the stored dictionary name, or an empty string when ContextUtils has no application.
     */
    suspend fun getThemeKey(): String {
        val application =
            ContextUtils.getApplication()
        return application?.lockScreenDictionaryName() ?: ""
    }

    /**
     * The time uses the 24-hour "HH:mm" pattern and the date uses abbreviated month, day and
     * weekday, both in the default locale. The states are set at once and the pair is emitted from
     * a launched coroutine.
     */
    fun formatCurrentDate() {
        val now = Date()

        val timeFormat = "HH:mm"
        val dateFormat = "MMM d / EEE"
        val timeFormatter = SimpleDateFormat(timeFormat, Locale.getDefault())
        val dateFormatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        val timeText = timeFormatter.format(now)
        val dateText = dateFormatter.format(now)
        _dateText.value = dateText

        _timeText.value = timeText

        viewModelScope.launch {
            dateTimeFlow.emit(dateText to timeText)
        }
    }

    /**
     * Logged on IO without waiting, so callers carry on at once.
     */
    private fun logStartLearn(moduleType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabaseProvider.getDatabase()?.logEvent(
                getApplication<Application>(),
                "Trans_start_learn",
                hashMapOf("moduleType" to moduleType)
            )
        }
    }

    /**
     * Pages learn words for the stored dictionary key from the DAO's paging source, while
     * LearnWordsRemoteMediator fills the table. The first load takes three pages' worth, and pages
     * are prefetched two items before the end.
     */
    @OptIn(ExperimentalPagingApi::class)
    suspend fun fetchLearnWords(from: String, pageSize: Int): Flow<PagingData<ImageUriHolder>> {
        val application =
            ContextUtils.getApplication()!!
        val imageUrlList = application.readLockScreenImages().shuffled()
        val dao = getLearnDao()
        val app =
            ContextUtils.getApplication()!!
        val key = app.lockScreenDictionaryName()
        logObject("fetchLearnWords key:$key  from:$from  key:$key ", "lbx_LockScreen")
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 2,
                enablePlaceholders = false,
                initialLoadSize = pageSize * 3
            ),
            remoteMediator = LearnWordsRemoteMediator(key, from, dao),
            pagingSourceFactory = { dao.getPagingSource(key) }
        ).flow.map { pagingData ->
            // Words are counted as they pass; every fifth becomes an image card.
            var position = 0
            // The counter restarts for each new PagingData. Items at positions 4, 9 and so on
            // become image cards and their words are not shown, while the rest become WordListItem
            // with a random image.
            pagingData.map<LockScreenLearnWord, ImageUriHolder> { want ->
                val inserAfter = position++ % 5 == 4
                if (inserAfter) {
                    ComplimentModel(imageUrlList.random())
                } else {
                    WordListItem(want, imageUrlList.random())
                }
            }
        }.map { pagingData ->
            pagingData.insertSeparators { before: ImageUriHolder?, after: ImageUriHolder? ->
                if (before == null && after != null && imageUrlList.isNotEmpty()) {
                    ComplimentModel(imageUrlList.first())
                } else {
                    null
                }
            }
        }.cachedIn(viewModelScope)
    }

    /**
     * Only logs the operation on lockScreenDispatcher; it changes no state.
     */
    suspend fun onLearnWordOperation(isSelected: Boolean, model: ImageUriHolder) {
        withContext(lockScreenDispatcher) {
            logObject("onLearnWordOperation isSelected=$isSelected, model=$model")
        }
    }

    // 更多词句
    fun onFindMoreClick(activity: Activity) {
        AppDatabaseProvider.getDatabase()?.logEvent(
            activity.application,
            "Lock_Find_More"
        )

        logStartLearn("module_lock_findmore")
        // Reuses the app's own launch intent with the dictionary deep link as its data. The intent
        // may be null if the package has no launch activity, and the activity finishes right
        // after.
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        val uri = Uri.parse("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=105")
        intent?.data = uri
        activity.startLaunchASafeIntent(intent)
        activity.finish()
    }
}
