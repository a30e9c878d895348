/*
 * Builds the list of lock-screen dictionary entries shown on the settings screen, tracks which one
 * is selected, and keeps the word and collection counts in wordCountState. initData starts
 * initEngineList, which refreshes the bound helper view models, reads the stored settings, and
 * emits entries into mutableInfo twice: first without counts, then with counts filled in.
 * mergedData turns each mutableInfo emission into a list of StudyItem for the UI. onItemClick
 * sends an item either to the engine path or to the theme path. Each path unchecks the other
 * group, saves the new selection, and then the counts are refreshed. bindViewModels should run
 * before initData and before mergedData is first read, because both use planViewModel and
 * vocabularyViewModel, and every call on those is skipped while they are null.
 */
package com.lormetia.translate.lockscreen.setting

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.lib.ext.orZero
import com.lormetia.translate.lockscreen.DictionaryName
import com.lormetia.translate.lockscreen.LockscreenSetupProvider
import com.lormetia.translate.lockscreen.getCollectCount
import com.lormetia.translate.lockscreen.getDictionaryDayCount
import com.lormetia.translate.lockscreen.getEnabledDictionaryName
import com.lormetia.translate.lockscreen.getWordCount
import com.lormetia.translate.lockscreen.hasDictionaryData
import com.lormetia.translate.lockscreen.isLockScreenOpen
import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.lockscreen.learn.VocabularyViewModelV2
import com.lormetia.translate.lockscreen.repostory.getDictionaryCounts
import com.lormetia.translate.lockscreen.repostory.getLockScreenDataList
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.lockscreen.saveSelectedDictionary
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import androidx.startup.AppInitializer
import unnamed.DictionaryConfig
import unnamed.DictionaryEngineInfo
import unnamed.Logger
import unnamed.StudyItem
import unnamed.currentApplication
import unnamed.updateValue

class LockScreenSettingViewModel : BaseViewModel() {

    /**
     * The first value is the engine entries. The flag is true on emissions from initEngineList and
     * false after onInfoItemClick.
     */
    private val mutableInfo = MutableLiveData<Pair<List<DictionaryEngineInfo>, Boolean>>()
    val info: LiveData<Pair<List<DictionaryEngineInfo>, Boolean>> = mutableInfo

    // 合并两条数据源
    val mergedData: MediatorLiveData<Pair<List<StudyItem>, Boolean>>
        // 使用延迟初始化
        by lazy { createMergedData() }

    /**
     * The first value is the word count and the second is the collect count. Both stay 0 until
     * initEngineList or refreshWordCount emits.
     */
    val wordCountState = MutableStateFlow(0 to 0)

    /**
     * Set only by bindViewModels. While it is null, the theme lookups in createMergedData,
     * onThemeClick, onInfoItemClick and initEngineList do nothing.
     */
    var planViewModel: VocabularyPlanSettingViewModelV2? = null
        private set
    var vocabularyViewModel: VocabularyViewModelV2? = null
        private set

    /**
     * Only mutableInfo is registered as a source, so themeList stays null here and each emission is
     * built from the engine list alone. Because mergedData is lazy, planViewModel is read on first
     * access, so that access needs to come after bindViewModels for the theme call to happen.
     */
    private fun createMergedData(): MediatorLiveData<Pair<List<StudyItem>, Boolean>> {
        val mediatorLiveData = MediatorLiveData<Pair<List<StudyItem>, Boolean>>()

        var themeList: MutableList<Pair<LearnTheme, LockScreenDataTable>>? = null
        var engineList: MutableList<DictionaryEngineInfo>? = null
        var isChecked = false
        planViewModel?.getLearnThemes()

        mediatorLiveData.addSource(mutableInfo) {
            printLog("addSource infoValue:$it", TAG)
            // The list is copied, but the DictionaryEngineInfo objects inside it are the same ones
            // mutableInfo holds. Later changes to checked or wordCount on them show up in the next
            // emission built here.
            engineList = CopyOnWriteArrayList(it.first)
            isChecked = it.second
            onInfoChanged(engineList, themeList, mediatorLiveData, isChecked)

        }

        return mediatorLiveData
    }


    private fun onInfoChanged(
        engineList: MutableList<DictionaryEngineInfo>?,
        themeList: MutableList<Pair<LearnTheme, LockScreenDataTable>>?,
        mediatorLiveData: MediatorLiveData<Pair<List<StudyItem>, Boolean>>,
        isChecked: Boolean,
    ) {
        // Nothing is emitted only when both lists are null. An empty list counts as present and
        // produces an empty emission.
        if (engineList == null && themeList == null) {
            return
        }
        val themeItems =
            themeList?.map { StudyItem(it.first).apply { setLockScreenData(it.second) } }
                ?: emptyList()
        val engineItems = engineList?.map { StudyItem(it) } ?: emptyList()

        // Theme items come before engine items. For example, 2 themes and 3 engines give 5 items,
        // with the themes at indices 0 and 1.
        val combinedList = themeItems + engineItems
        printLog("list1 + list2:${combinedList}", TAG)
        // 发送合并后列表到 mediatorLiveData
        mediatorLiveData.updateValue(combinedList to isChecked)
    }


    /**
     * Clicking a theme that is already checked does nothing. Otherwise the engine entries are
     * unchecked and the theme is selected only if vocabularyViewModel reports a suitable result.
     */
    fun onThemeClick(context: Context, itemData: LearnTheme) {
        if (itemData.isChecked) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Engine checks are cleared in place and mutableInfo is not re-emitted, so observers
            // only see this on the next info emission.
            mutableInfo.value?.first?.forEach {
                it.checked = false
            }
            val planViewData = planViewModel?.getLearnThemes() ?: return@launch
            val list = planViewData.value ?: return@launch
            // The theme is matched by type so that the entry stored in the plan's list is changed,
            // not the itemData that was passed in.
            val targetTheme = list.find {
                it.first.type == itemData.type
            } ?: return@launch
            if (targetTheme.first.isChecked) {
                return@launch
            }

            // A result of -1 or 1 goes on to select the theme. A result of 0 only logs, and any
            // other value stops, so in those cases nothing is saved or re-posted.
            vocabularyViewModel?.onClickItemIfAttached(context, itemData) { result ->
                if (result != -1) {
                    if (result == 0) {
                        printLog("点击没创建计划的item  跳转页面", TAG)
                        return@onClickItemIfAttached
                    }
                    if (result != 1) {
                        return@onClickItemIfAttached
                    }
                }
                list.forEach {
                    it.first.isChecked = false
                }
                targetTheme.first.isChecked = true
                saveSelectedDictionary(context, targetTheme.first.type)
                // The same list is posted again so that observers see the changed isChecked flags.
                planViewModel?.getLearnThemes()?.updateValue(list)
            }

        }
    }

    /**
     * When currentApplication() gives null, orZero makes both counts 0, so the emission becomes 0
     * to 0.
     */
    suspend fun refreshWordCount() {
        coroutineScope {
            val countState = wordCountState
            val wordCount = currentApplication()?.let { getWordCount(it) }.orZero()
            val collect = currentApplication()?.let { getCollectCount(it) }.orZero()
            countState.emit(wordCount to collect)
        }
    }


    /**
     * Only the two references are stored. Call this before initData and before the first read of
     * mergedData.
     */
    fun bindViewModels(
        owner: LifecycleOwner,
        planViewModel: VocabularyPlanSettingViewModelV2?,
        vocabularyViewModel: VocabularyViewModelV2
    ) {
        this.planViewModel = planViewModel
        this.vocabularyViewModel = vocabularyViewModel


    }

    /**
     * The check runs for DEFAULT when DictionaryConfig.isDefaultEnabled() is true and for BEGINNER
     * otherwise. It runs on the IO dispatcher.
     */
    suspend fun hasOnlineLockScreenData(context: Context): Boolean = withContext(Dispatchers.IO) {
        val type = if (DictionaryConfig.isDefaultEnabled()) {
            DictionaryName.DEFAULT
        } else {
            DictionaryName.BEGINNER
        }
        hasDictionaryData(context, type.dictionaryName)
    }




    /**
     * The coroutine receives the application context instead of the context that was passed in.
     */
    fun initData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            initEngineList(context.applicationContext)

        }
    }


    private suspend fun initEngineList(context: Context) {
        coroutineScope {
            // The helper view models are refreshed first, then there is a 100 ms wait before the
            // lock-screen settings are read.
            vocabularyViewModel?.refreshDictionaryState(context)
            planViewModel?.nextToTheme()
            delay(100)
            val infoList = ArrayList<DictionaryEngineInfo>()

            val isAlwaysOpen = isLockScreenOpen(context)
            val enableName = getEnabledDictionaryName(context)

            val vocabularyName = DictionaryName.VOCABULARY.dictionaryName

            val dayCount = getDictionaryDayCount(context, vocabularyName)
            // The vocabulary entry replaces the default entry only once the day count reaches 35.
            // For example, 34 days still gives a DEFAULT entry.
            val showVocabulary = dayCount >= 35

            val countState = wordCountState
            val wordCount = currentApplication()?.let { getWordCount(it) }.orZero()
            val collect = currentApplication()?.let { getCollectCount(it) }.orZero()
            countState.emit(wordCount to collect)

            Logger.d(TAG, "init, name:$enableName, showFavoriteItem:$showVocabulary")

            // The value obtained here is what the background child later passes to
            // getDictionaryCounts and getLockScreenDataList.
            val deferred = AppInitializer.getInstance(context)
                .initializeComponent(LockscreenSetupProvider::class.java)
                .await()

            // Both maps start empty, so every entry in the first emission has a null wordCount and
            // a null firstWordInfo. The background child fills them in.
            val counts = mutableMapOf<String, Int>()
            val customData = mutableMapOf<String, LockScreenDataTable>()

            val vocabulary = if (showVocabulary) {
                DictionaryEngineInfo(
                    type = DictionaryName.VOCABULARY,
                    enabled = isAlwaysOpen,
                    checked = enableName == DictionaryName.VOCABULARY.dictionaryName,
                    wordCount = counts[DictionaryName.VOCABULARY.dictionaryName],
                    firstWordInfo = customData[DictionaryName.VOCABULARY.dictionaryName]
                )
            } else {
                DictionaryEngineInfo(
                    type = DictionaryName.DEFAULT,
                    enabled = isAlwaysOpen,
                    checked = enableName == DictionaryName.DEFAULT.dictionaryName,
                    wordCount = counts[DictionaryName.DEFAULT.dictionaryName],
                    firstWordInfo = customData[DictionaryName.DEFAULT.dictionaryName]
                )
            }

            printLog("counts:$counts", TAG)
            // With online data, the list is the vocabulary or default entry followed by every
            // other DictionaryName in declaration order, except DEFAULT, FAVORITE and VOCABULARY.
            // Without online data, it holds that single entry.
            if (hasOnlineLockScreenData(context)) {
                infoList.add(vocabulary)
                val engines = DictionaryName.entries
                    .filter {
                        it != DictionaryName.DEFAULT
                                && it != DictionaryName.FAVORITE
                                && it != DictionaryName.VOCABULARY
                    }
                    .map { name ->
                        DictionaryEngineInfo(
                            type = name,
                            enabled = isAlwaysOpen,
                            checked = enableName == name.dictionaryName,
                            wordCount = counts[name.dictionaryName],
                            firstWordInfo = customData[name.dictionaryName]
                        )
                    }

                infoList.addAll(engines)
            } else {
                infoList.add(vocabulary)
            }
            printLog("data:${infoList.map { it.wordCount }}", TAG)
            // The first emission carries the entries without counts, and the background child,
            // started once the list is built, emits it again once the counts are filled.
            mutableInfo.updateValue(infoList to true)

            // 在后台读取词数和锁屏数据，读完后刷新列表
            launch(Dispatchers.IO) {
                // This is a child of the surrounding coroutineScope, so initEngineList returns
                // only after the counts have been loaded and emitted.
                counts.putAll(getDictionaryCounts(deferred).associate { it.dictionaryName to it.count })

                customData.putAll(getLockScreenDataList(deferred).associateBy { it.dictionaryName })

                // An entry whose dictionary name is missing from the loaded maps keeps or gets
                // null.
                infoList.forEach {
                    it.wordCount = counts[it.type.dictionaryName]
                    it.firstWordInfo = customData[it.type.dictionaryName]
                }
                mutableInfo.updateValue(infoList to true)
            }
        }
    }

    /**
     * Selects one engine entry and clears every theme check. A click on an entry that is already
     * checked does nothing.
     */
    fun onInfoItemClick(context: Context?, itemData: DictionaryEngineInfo, position: Int) {

        Logger.i(
            "SkyLockScreen",
            "click, name:${itemData.type.dictionaryName}, position:$position, isChecked:${itemData.checked}"
        )

        if (itemData.checked) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The themes are unchecked in place, and the theme LiveData is not posted again here.
            val list = planViewModel?.getLearnThemes()?.value
            list?.forEach {
                it.first.isChecked = false
            }

            val listData = mutableInfo.value ?: return@launch
            val itemList = listData.first ?: return@launch
            itemList.forEach {
                if (it.type == itemData.type && itemData.checked) {
                    return@launch
                }
                // Only entries with the clicked type end up checked. For example, a click on the
                // third of three entries leaves false, false, true. The selection is saved only
                // when a context is given.
                it.checked = it.type == itemData.type
                if (it.checked) {
                    if (context != null) {
                        saveSelectedDictionary(context, it.type.dictionaryName)
                    }

                    Logger.i("SkyLockScreen", "save, name:${it.type.dictionaryName}")
                }
            }
            // This emits with the flag set to false, unlike the emissions from initEngineList.
            mutableInfo.updateValue(itemList to false)
        }
    }

    fun onItemClick(context: Context, itemData: StudyItem, position: Int) {
        // Items without isLearn set are sent to the engine path, which requires info to be
        // non-null. Items with isLearn set are sent to the theme path, and that path requires
        // learnTheme to be non-null.
        val isInfo = !itemData.isLearn()
        if (isInfo) {
            onInfoItemClick(context, itemData.getInfo()!!, position)
        } else {
            if (itemData.isLearn()) {
                onThemeClick(context, itemData.getLearnTheme()!!)
            }
        }
        // The counts are refreshed in a separate coroutine from the click handling, so this may
        // finish before the selection has been saved.
        viewModelScope.launch(Dispatchers.IO) {
            refreshWordCount()
        }
    }

    companion object {

        private const val TAG = "lbx_LockScreenSettingViewModel"

    }
}
