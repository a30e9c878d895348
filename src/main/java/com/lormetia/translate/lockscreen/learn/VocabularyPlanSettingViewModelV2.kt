/*
 * Backs a vocabulary-plan setup screen and publishes every result through LiveData. On creation it
 * fills the target-language options from a cached JSON list, or from an English-only default, and
 * builds the source-language options. It then refreshes that cache from the network at most once
 * every three days. nextToTheme builds the theme list from a cached HTTP list, then local asset
 * JSON, then a one-item fallback, and pairs each theme with lock-screen data. selectTheme,
 * nextToPeriod and nextToDone read that list, so they only have an effect once nextToTheme has
 * published it; nextToDone turns the chosen theme into a saved VocabularyPlan and reports the
 * outcome in buttonState.
 */
package com.lormetia.translate.lockscreen.learn

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.runCallback
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.vocabulary.bean.LearnLanguage
import com.lormetia.translate.ui.vocabulary.bean.LearnPurpose
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.RoomDatabaseHolder
import androidx.lifecycle.MutableLiveData
import unnamed.BaseViewModel
import unnamed.LanguageItem
import unnamed.LanguageNameProvider
import unnamed.Logger
import unnamed.R
import unnamed.ServiceProvider
import unnamed.getAppContext
import unnamed.getSupportLanguageCodes
import unnamed.setValueSafely

class VocabularyPlanSettingViewModelV2(application: Application, private val listMode: Int = 1) :
    BaseViewModel(application) {
    /**
     * Lazily cast from the app context; it is null when that context does not implement
     * LanguageNameProvider, and then every LanguageItem built here gets a null display name.
     */
    val resourceProvider: LanguageNameProvider? by lazy {
        getAppContext() as? LanguageNameProvider
    }

    private val toLanguageOptionsData = MutableLiveData<List<LanguageItem>>()
    val toLanguageOptions: LiveData<List<LanguageItem>> = toLanguageOptionsData

    private val toLanguageData = MutableLiveData<String>()
    val toLanguage: LiveData<String> = toLanguageData

    private val fromLanguageOptionsData = MutableLiveData<List<LanguageItem>>()
    val fromLanguageOptions: LiveData<List<LanguageItem>> = fromLanguageOptionsData

    private val fromLanguageData = MutableLiveData<String>()
    val fromLanguage: LiveData<String> = fromLanguageData

    /**
     * Each theme is paired with the lock-screen row whose map key equals the theme key, or with
     * null when the fetched map has no such key.
     */
    private val themeItemsData = MutableLiveData<List<Pair<LearnTheme, LockScreenDataTable?>>>()
    /**
     * The public property is the same MutableLiveData object as the private one, and
     * getLearnThemes returns it as well, so callers can also write to it.
     */
    val themeItems: MutableLiveData<List<Pair<LearnTheme, LockScreenDataTable?>>> = themeItemsData
    fun getLearnThemes() = themeItems

    private val selectedThemeData = MutableLiveData<LearnTheme>()
    val selectedTheme: MutableLiveData<LearnTheme> = selectedThemeData

    private val defaultThemeData = MutableLiveData<LearnTheme>()
    val defaultTheme: MutableLiveData<LearnTheme> = defaultThemeData

    /**
     * Holds the outcome of nextToDone. (false, true) means no theme could be resolved, and (false,
     * false) means no latest plan or no questions were found. On success it holds true paired with
     * whether a new plan was created.
     */
    private val buttonStateData = MutableLiveData<Pair<Boolean, Boolean>>()
    val buttonState: LiveData<Pair<Boolean, Boolean>> = buttonStateData

    /**
     * Holds one entry per theme that already has a saved plan, filled by refreshPlanProgress.
     */
    private val progressData = MutableLiveData<List<PlanProgress>>()
    val progress: LiveData<List<PlanProgress>> = progressData

    /**
     * Starts true and setLanguage sets it back to true; within this class it is otherwise only
     * read and written through setNeedRefresh and isNeedRefresh.
     */
    private var needRefresh = true

    /**
     * Cached options are posted before the network refresh runs. refreshSupportToLanguages only
     * writes preferences, so a refreshed list shows up only the next time options are read from
     * the cache, not in this instance.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            toLanguageOptionsData.postValue(getSupportToLanguages())
            fromLanguageOptionsData.postValue(buildLanguageOptions())
            refreshSupportToLanguages()
        }
    }

    private fun getSupportedLanguages() = getSupportLanguageCodes().toTypedArray()

    /**
     * Puts the device language first, then every supported code except the device language. For
     * example, device "de" with supported [en, de, fr] yields de, en, fr, and the comparator then
     * keeps de at the front.
     */
    private fun buildLanguageOptions(): List<LanguageItem> {
        val deviceLanguage = Locale.getDefault().language
        val options = mutableListOf<LanguageItem>()
        val resources = getAppContext()?.resources
        options.add(
            LanguageItem(deviceLanguage, resources?.let { resourceProvider?.getLanguageName(it, deviceLanguage) })
        )

        if (options.size == 1) {
            getSupportedLanguages().forEach {
                if (it != deviceLanguage) {
                    options.add(
                        LanguageItem(it, resources?.let { res -> resourceProvider?.getLanguageName(res, it) })
                    )
                }
            }
        }

        // PRIMARY strength ignores case and accent differences, so names that differ only in those
        // respects compare as equal.
        val collator = Collator.getInstance(Locale.getDefault()).apply {
            strength = Collator.PRIMARY
        }
        // The device language always comes first, the rest is sorted by display name.
        val compareLanguages = { a: LanguageItem, b: LanguageItem ->
            when {
                a.languageCode == deviceLanguage && b.languageCode != deviceLanguage -> -1
                b.languageCode == deviceLanguage && a.languageCode != deviceLanguage -> 1
                else -> {
                    // A missing display name compares as an empty string, so unnamed languages
                    // sort ahead of named ones.
                    val aName = a.displayName ?: ""
                    val bName = b.displayName ?: ""
                    collator.compare(aName, bName)
                }
            }
        }

        return options.sortedWith { a, b -> compareLanguages(a, b) }
    }

    /**
     * Reads the cached JSON array of language codes. An empty cache, an empty array or any
     * exception yields the English-only default. A null parse result fails at the !! and lands in
     * the catch block.
     */
    private suspend fun getSupportToLanguages(): List<LanguageItem> {
        try {
            val cachedString = HiSPUtil.instance.getStringSuspend(getSupportLanguagesKey(), "")
            if (cachedString.isNullOrEmpty()) {
                return getDefaultLanguageOptions()
            }
            val typeToken = object : TypeToken<List<String>>() {}.type
            val languages = Gson().fromJson<List<String>>(cachedString, typeToken)
            val options = mutableListOf<LanguageItem>()
            val resources = getAppContext()?.resources
            languages!!.forEach {
                options.add(LanguageItem(it, resources?.let { res -> resourceProvider?.getLanguageName(res, it) }))
            }
            if (options.isEmpty()) {
                return getDefaultLanguageOptions()
            }
            return options
        } catch (e: Exception) {
            e.printStackTrace()
            return getDefaultLanguageOptions()
        }
    }

    private fun getSupportThemeTimeKey(): String {
        return 1702543148.toString()
    }

    /**
     * Each language falls back first to the stored selection, then to the first option, then to a
     * fixed default. The source language defaults to the device language and the target language
     * defaults to "en".
     */
    fun nextToDone(dailyCount: Int, existsPlan: VocabularyPlan?) {
        viewModelScope.launch(Dispatchers.IO) {
            val fromLang = fromLanguageData.value ?: fromLanguageOptionsData.value?.firstOrNull()?.languageCode
                ?: Locale.getDefault().language
            val toLang = toLanguageData.value ?: toLanguageOptionsData.value?.firstOrNull()?.languageCode ?: "en"

            val planTheme = resolveSelectedTheme() ?: run {
                buttonStateData.setValueSafely(false to true)
                return@launch
            }

            val themeName = planTheme.name
            val totalWords = planTheme.size
            // Ceiling division gives the number of days, for example 500 words at 30 a day gives
            // 16 + 1 = 17 days, and at 20 a day gives exactly 25.
            val totalDays = totalWords / dailyCount + (if (totalWords % dailyCount == 0) 0 else 1)
            // An existing plan keeps its languages, theme and other fields; only the daily count,
            // word total and day count are replaced before it is passed to insertPlan.
            val plan = existsPlan?.copy(dailyCount = dailyCount, themeAllCount = totalWords, completeDays = totalDays)
                ?: VocabularyPlan(
                    fromLanguage = fromLang,
                    toLanguage = toLang,
                    dailyCount = dailyCount,
                    themeKey = planTheme.key ?: "123",
                    themeName = themeName,
                    themeAllCount = totalWords,
                    completeDays = totalDays
                )
            val createPlanId = createPlan(getApplication(), plan)
            Logger.w("SkyPlan", "createPlanId:$createPlanId")

            // The source language is recorded only the first time a plan is made; later plans
            // leave the stored value unchanged.
            val firstFromLanguage = HiSPUtil.instance.getStringSuspend("word_book_lang_from_first", "")
            if (firstFromLanguage.isNullOrEmpty()) {
                val language = fromLang
                HiSPUtil.instance.putString("word_book_lang_from_first", language)
                "save WORD_BOOK_LANG_FROM_FIRST:$language".logDebug("dev_VocabularyPlanSettingViewModelV2")
            }

            // Questions are loaded for the latest plan from the database rather than for the id
            // returned by createPlan.
            val lastPlan = RoomDatabaseHolder.INSTANCE.configProvider?.getLatestPlan()
            if (lastPlan == null) {
                buttonStateData.setValueSafely(false to false)
                return@launch
            }
            val planId = lastPlan.id
            Logger.w("SkyPlan", "planId:$planId")
            // The third argument tells loadMoreQuestions whether this call created a new plan.
            val questions = loadMoreQuestions(lastPlan, getApplication(), existsPlan == null)
            if (questions.isNullOrEmpty()) {
                buttonStateData.setValueSafely(false to false)
            } else {
                // The current clock value is what gets stored under the study-time key.
                saveLastStudyTime(System.currentTimeMillis())
                // On success the second value repeats whether a plan was newly created, so the
                // screen can tell a fresh plan from an edited one.
                buttonStateData.setValueSafely(true to (existsPlan == null))
            }
        }
    }

    fun nextToPeriod() {
        Logger.d(TAG, "nextToPeriod")
        viewModelScope.launch(Dispatchers.IO) {
            val planTheme = resolveSelectedTheme() ?: return@launch
            // Stores the resolved theme as the default, which nextToTheme then keeps instead of
            // replacing it with the first list item.
            defaultThemeData.setValueSafely(planTheme)
        }
    }

    /**
     * An explicit selection wins; otherwise the first loaded theme is used, and the result is null
     * before any themes are loaded.
     */
    fun resolveSelectedTheme(): LearnTheme? {
        return selectedThemeData.value
            ?: themeItemsData.value?.firstOrNull()?.first
    }

    fun getSelectedThemeName(): String? {
        return resolveSelectedTheme()?.name
    }

    fun nextToTheme() {
        // Unlike nextToDone, the source language here skips the first-option fallback and goes
        // straight to the device language.
        val fromLang = fromLanguageData.value ?: Locale.getDefault().language
        val toLang = toLanguageData.value ?: toLanguageOptionsData.value?.firstOrNull()?.languageCode ?: "en"
        viewModelScope.launch(Dispatchers.IO) {
            val list = getLearnTheme(fromLang, toLang)
            Logger.d(TAG, "getLearnTheme _lastPlanWordCount:${defaultThemeData.value}, themeList:${list.size}")

            // The default theme is only set when none exists yet, so a value stored earlier by
            // nextToPeriod survives a reload.
            if (defaultThemeData.value == null && list.isNotEmpty()) {
                defaultThemeData.setValueSafely(list[0])
            }

            "themeList:$list".logDebug("dev_VocabularyPlanSettingViewModelV2")
            val lockScreenDataMap = fetchLockScreenData(getAppContext()!!, list)
            themeItemsData.setValueSafely(list.map {
                it to lockScreenDataMap[it.key]
            })
            // The theme cache is refreshed after the list has been published, so newly fetched
            // themes appear only on a later call.
            refreshSupportTheme(fromLang, toLang)
        }
    }

    fun setLanguage(language: String?, isTo: Boolean) {
        language ?: return
        if (isTo) {
            toLanguageData.setValueSafely(language)
        } else {
            fromLanguageData.setValueSafely(language)
        }
        this.needRefresh = true
    }

    /**
     * A position outside the loaded list, or a call before any themes exist, leaves the selection
     * unchanged.
     */
    fun selectTheme(position: Int) {
        val itemData = themeItemsData.value?.getOrNull(position)
        Logger.d(TAG, "onClickSelectedTheme position:$position,itemData:$itemData")
        itemData?.let {
            selectedThemeData.setValueSafely(it.first)
        }
    }

    /**
     * For each theme it looks up the latest plan by theme key and sums the studied words over all
     * of that plan's progress cells. For example, cells with 10, 12 and null studied lists give
     * 22. Themes without a plan are dropped, so positions do not line up with themeItems and
     * planId identifies the entry.
     */
    fun refreshPlanProgress(context: Context?) {
        context ?: return
        viewModelScope.launch {
            val themeList = themeItemsData.value ?: emptyList()
            val vocabularyPlanDao = RoomDatabaseHolder.INSTANCE.configProvider

            val thisList = themeList.map {
                val lastPlan = vocabularyPlanDao?.getLatestPlanByTheme(it.first.key ?: "")
                if (lastPlan != null) {
                    val themAllCount = lastPlan.themeAllCount
                    val progress = vocabularyPlanDao?.getPlanProgressList(lastPlan.id)
                    var allDoneCount = 0
                    progress?.forEach { cell ->
                        allDoneCount += cell.studiedWord?.size ?: 0
                    }

                    PlanProgress(lastPlan.id, allDoneCount, themAllCount)
                } else {
                    null
                }
            }
            "refreshPlanProgress themeList:$themeList".logDebug("dev_VocabularyPlanSettingViewModelV2")
            progressData.value = thisList.filterNotNull()
        }
    }

    /**
     * Local themes exist only for an English target. The asset keys have the form "<from>_<name>",
     * and the second segment selects the covers. For example, "fr_travel" with source "fr" gives
     * "travel" with both travel drawables, while an unmapped name gets null covers. Every local
     * theme has a size of 500.
     */
    private fun getLocalThemes(fromNation: String, targetNation: String): List<LearnTheme>? {
        if (!targetNation.equals("en", true)) {
            return null
        }
        val nameToRes = hashMapOf("work" to R.drawable.work, "travel" to R.drawable.travel, "hobby" to R.drawable.hobby)
        val nameToResHd =
            hashMapOf("work" to R.drawable.work_hd, "travel" to R.drawable.travel_hd, "hobby" to R.drawable.hobby_hd)
        val json = getApplication().readAssetJson<KeyBean>(
            "vocabulary/themes.json",
            KeyBean::class.java
        )
        json ?: return null
        val list = mutableListOf<LearnTheme>()
        json.key?.forEach {
            it.entries.forEach { entry ->
                if (entry.key.startsWith("${fromNation}_")) {
                    val nameEn = entry.key.split("_")[1]
                    val name = entry.value
                    list.add(
                        LearnTheme(
                            name,
                            500,
                            nameEn,
                            coverResIt = nameToRes[nameEn],
                            coverHdResIt = nameToResHd[nameEn]
                        )
                    )
                }
            }
        }
        return list.takeIf { it.isNotEmpty() }
    }

    /**
     * The sources are tried in order: the cached HTTP list, then the local assets, then the
     * fallback.
     */
    private suspend fun getLearnTheme(source: String, target: String): List<LearnTheme> {
        // List mode 2 shows the themes without the personal word book entry.
        val lastLearnThemes = getLastHttpLearnTheme(source, target)
        if (!lastLearnThemes.isNullOrEmpty()) {
            return if (listMode == 2) {
                lastLearnThemes
            } else {
                lastLearnThemes.appendDefaultTheme()
            }
        }

        val localThemes = getLocalThemes(source, target)
        if (!localThemes.isNullOrEmpty()) {
            return if (listMode == 2) {
                localThemes
            } else {
                localThemes.appendDefaultTheme()
            }
        }

        val fallback = getFallbackThemes(source, target)
        return if (listMode == 2) fallback else fallback.appendDefaultTheme()
    }

    /**
     * The personal word-book entry is prepended with size 1 and key "Vocabulary". It is left out
     * only when the feature config exists and reports itself disabled; a null config still adds
     * the entry.
     */
    private fun List<LearnTheme>?.appendDefaultTheme(): List<LearnTheme> {
        val safeThemes = this ?: emptyList()
        val context = getApplication()
        if (ServiceProvider.featureConfig()?.isEnabled() == false) {
            return safeThemes
        } else {
            return mutableListOf<LearnTheme>().apply {
                add(
                    LearnTheme(
                        context.getString(R.string.my_word),
                        1,
                        "Vocabulary",
                        coverResIt = R.mipmap.work_book_default,
                        coverHdResIt = R.drawable.ic_my_work_book_cover_hd
                    )
                )
                addAll(safeThemes)
            }
        }
    }

    private suspend fun refreshSupportTheme(source: String, target: String) {
        val lastCheckTime = HiSPUtil.instance.getLongSuspend(getSupportThemeTimeKey(), 0L)
        // The window is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an Int before the
        // Long subtraction is compared with it.
        if (lastCheckTime != null && System.currentTimeMillis() - lastCheckTime < 3 * 24 * 60 * 60 * 1000) {
            Logger.i("SkyHttp", "refreshSupportTheme, limit 3 day.")
            return
        }

        // The arguments are swapped here, so the target language is sent as nation and the source
        // language as mainNation.
        val result = requestLearnPurposeSafe(target, source)
        val themeList = mutableListOf<LearnTheme>()
        // Each response map key is copied onto the theme's key, which is what the lock-screen map
        // and the plan lookups match on.
        result?.data?.forEach { (type, learnTheme) ->
            learnTheme.key = type
            themeList.add(learnTheme)
        }
        // An empty or failed response leaves the existing cache untouched.
        if (themeList.isEmpty()) return

        runCallback {
            val json = Gson().toJson(themeList)
            HiSPUtil.instance.putString(getThemeCacheKey(source, target), json)
        }
    }

    /**
     * Returns null when nothing is cached or the JSON cannot be parsed, which makes getLearnTheme
     * fall through to the local themes.
     */
    private suspend fun getLastHttpLearnTheme(source: String, target: String): List<LearnTheme>? {
        val themeListKey = getThemeCacheKey(source, target)
        val themeListCache = HiSPUtil.instance.getStringSuspend(themeListKey, "")
        if (!themeListCache.isNullOrEmpty()) {
            return try {
                val type = object : TypeToken<List<LearnTheme>>() {}.type
                Gson().fromJson<List<LearnTheme>>(themeListCache, type)
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    private fun getThemeCacheKey(source: String, target: String): String {
        // Each source and target pair gets its own cache entry, keyed by the decimal hash of a
        // string such as "key_theme_en_fr".
        return "key_theme_${source}_${target}".hashCode().toString()
    }

    /**
     * Uses the same three-day throttle as the theme refresh. The language list and its timestamp
     * are written together, so a failed, null or empty response writes neither and the next start
     * tries again.
     */
    private suspend fun refreshSupportToLanguages() {
        val refreshTime = HiSPUtil.instance.getLongSuspend(getSupportLanguagesTimeKey(), 0L)
        if (refreshTime != null && System.currentTimeMillis() - refreshTime < 3 * 24 * 60 * 60 * 1000) {
            Logger.i("SkyHttp", "refreshSupportToLanguages, limit 3 day.")
            return
        }

        val language = requestLearnLanguageSafe() ?: return
        val data = language.data ?: return
        if (data.isEmpty()) return
        runCallback {
            HiSPUtil.instance.putString(getSupportLanguagesKey(), Gson().toJson(data))
            HiSPUtil.instance.putLong(getSupportLanguagesTimeKey(), System.currentTimeMillis())
        }
    }

    private fun getSupportLanguagesKey() = 224764215.toString()

    private fun getSupportLanguagesTimeKey() = 724941635.toString()

    private suspend fun saveLastStudyTime(time: Long) {
        HiSPUtil.instance.putLongSuspend(getCacheTag(), time)
    }

    private suspend fun requestLearnLanguageSafe(): LearnLanguage? {
        return try {
            DictRequestHelper.instance.getApiService().requestLearnLanguage()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns a single "Work" theme whose size comes from getLanguageQuestionCount for the source
     * language.
     */
    private fun getFallbackThemes(source: String, target: String): List<LearnTheme> {
        val lastPlanWordCount = getLanguageQuestionCount(getApplication(), source)
        if ("hi" == source) {
            return listOf(LearnTheme("Work", lastPlanWordCount, "work", null, null))
        }
        return listOf(LearnTheme("Work", lastPlanWordCount, "work", null, null))
    }

    /**
     * Used whenever the cached target-language list is missing, empty or unreadable.
     */
    private fun getDefaultLanguageOptions(): List<LanguageItem> {
        val resources = getAppContext()?.resources
        return listOf(LanguageItem("en", resources?.let { resourceProvider?.getLanguageName(it, "en") }))
    }

    /**
     * Each map key is copied into its value's type field, and runCatching keeps a failure in that
     * loop from discarding the response.
     */
    private suspend fun requestLearnPurposeSafe(nation: String, mainNation: String): LearnPurpose? {
        return try {
            val purpose = DictRequestHelper.instance.getApiService().requestLearnPurpose(nation, mainNation)
            runCatching {
                purpose?.data?.forEach { type ->
                    type.value.type = type.key
                }
            }
            purpose
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun createPlan(
        context: Context,
        vocabularyPlan: VocabularyPlan
    ): Long? {
        return RoomDatabaseHolder.INSTANCE.configProvider?.insertPlan(vocabularyPlan)
    }

    /**
     * Returns null for a null or empty argument without touching the database. Otherwise it passes
     * the string to getLatestPlanByTheme, the same lookup that refreshPlanProgress uses with theme
     * keys.
     */
    suspend fun getExitPlan(context: Context, fromNation: String?): VocabularyPlan? {
        if (fromNation.isNullOrEmpty()) return null

        return RoomDatabaseHolder.INSTANCE.configProvider?.getLatestPlanByTheme(fromNation)
    }

    suspend fun fetchLockScreenData(
        context: Context,
        list: List<LearnTheme>
    ): Map<String, LockScreenDataTable> = coroutineScope {
        try {
            this.fetchLockScreenData(context, list)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    /**
     * learnedWordsCount is the summed studied words across all of a plan's progress cells, and
     * themAllCount is the plan's stored word total.
     */
    data class PlanProgress(val planId: Long, val learnedWordsCount: Int, val themAllCount: Int)

    companion object {
        private const val TAG = "VocabularyPlanSettingViewModelV2"
    }

    /**
     * Lets the screen clear or set the flag after it has reacted to a language change.
     */
    fun setNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
    }

    fun isNeedRefresh(): Boolean {
        return needRefresh
    }
}
