/*
 * Drives a two-step study setup screen: step 0 picks the native and learn languages, step 1 picks
 * a vocabulary scene, and the result is a vocabulary plan stored through RoomDatabaseHolder's
 * configProvider. initialize stores an optional pair of scene keys and enters step 0. clickNext
 * then either moves to step 1 or, when both keys are present, finds or creates the plan for that
 * scene directly. All screen state lives in LiveData fields that the methods read back as the
 * current selection, so setMyLanguage, setLearnLanguage and selectScene must run before clickNext
 * for a choice to count. Scene and language lists are read from local storage first and refreshed
 * from the network, with language refreshes limited by a stored timestamp.
 */
package com.lormetia.translate.lockscreen.learn

import android.content.Context
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.study.bean.LearnLanguageBean
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Event
import unnamed.LogUtil
import unnamed.R
import unnamed.RoomDatabaseHolder
import unnamed.SupportedLanguages
import unnamed.setValueSafely
import java.util.Locale

class StudySettingViewModel : ViewModel() {

    companion object

    private val _languageList = MutableLiveData<List<String>>()
    val languageListLive: LiveData<List<String>> = _languageList
    private val _myLanguage = MutableLiveData<String>()
    val myLanguageLive: LiveData<String> = _myLanguage
    private val _candidateLanguages = MutableLiveData<List<String>>()
    val candidateLanguagesLive: LiveData<List<String>> = _candidateLanguages
    private val _learnLanguage = MutableLiveData<String>()
    val learnLanguageLive: LiveData<String> = _learnLanguage
    private val _buttonText = MutableLiveData<Int>()
    val buttonTextLive: LiveData<Int> = _buttonText
    private val _titleRes = MutableLiveData<Int>()
    val titleResLive: LiveData<Int> = _titleRes
    private val _stepState = MutableLiveData<Int>() // 0: language step, 1: scene step
    val stepStateLive: LiveData<Int> = _stepState
    private val _sceneList = MutableLiveData<List<SceneBeanV2>>()
    val sceneListLive: LiveData<List<SceneBeanV2>> = _sceneList
    private val _selectedScene = MutableLiveData<SceneBeanV2>()
    val selectedSceneLive: LiveData<SceneBeanV2> = _selectedScene
    /**
     * Receives the id of a plan that was just inserted and read back, or null when the read-back
     * finds nothing; both step 1 and createPlanNotExist post here.
     */
    private val _planIdResult = MutableLiveData<Event<Long?>>()
    val planIdResultLive: LiveData<Event<Long?>> = _planIdResult
    /**
     * Receives the id of an existing plan that createPlanNotExist found for the preset scene keys,
     * so observers can tell reuse from creation by which LiveData fires.
     */
    private val _createdPlanId = MutableLiveData<Event<Long>>()
    val createdPlanIdLive: LiveData<Event<Long>> = _createdPlanId
    /**
     * Pair passed to initialize; when both parts are non-empty, step 0 skips scene selection and
     * the parts are matched against a scene's parentKey and key.
     */
    private val languagePair = MutableLiveData<Pair<String?, String?>>()
    private val _loadingFlag = MutableLiveData<Event<Boolean>>()
    val loadingFlagLive: LiveData<Event<Boolean>> = _loadingFlag

    /**
     * Resets the screen to step 0. The button reads as start rather than next only when both
     * preset keys exist, because clickNext then creates the plan without showing step 1.
     */
    fun toStepLanguage(context: Context) {
        val lan1 = languagePair.value?.first ?: ""
        val lan2 = languagePair.value?.second ?: ""
        if (lan1.isEmpty() || lan2.isEmpty()) {
            _buttonText.setValueSafely(R.string.next_step)
        } else {
            _buttonText.setValueSafely(R.string.vocabulary_start)
        }
        _titleRes.setValueSafely(R.string.i_want_to_learn)
        _stepState.setValueSafely(0)

        viewModelScope.launch {
            val languages = getLearnLanguages(context)
            _languageList.setValueSafely(languages)
            // The first stored learn language becomes my language, with "en" when storage returns
            // no codes.
            val my = languages.firstOrNull() ?: "en"
            _myLanguage.setValueSafely(my)

            val candidates = getLanguageCandidates(my).also { list ->
                _candidateLanguages.setValueSafely(list)
            }
            // A learn language already chosen, for example before returning from step 1, is kept;
            // only an unset one takes the first candidate.
            if (_learnLanguage.value == null) {
                candidates.firstOrNull()?.let { candidate ->
                    _learnLanguage.setValueSafely(candidate)
                }
            }
        }
    }

    /**
     * Switches to step 1 and fills the scene list for the current language pair, falling back to
     * the device language and "en" when none is set.
     */
    suspend fun toStepScene(context: Context) {
        val learnLanguage = _learnLanguage.value ?: Locale.getDefault().language
        val myLanguage = _myLanguage.value ?: "en"

        _buttonText.setValueSafely(R.string.vocabulary_start)
        _titleRes.setValueSafely(R.string.choose_a_scene)
        _stepState.setValueSafely(1)
        val listScene = fetchLearnScenes(context, learnLanguage, myLanguage)
        // With no stored scenes, the loading flag brackets a network refresh and the list is read
        // again afterwards; otherwise stored scenes are shown at once and a refresh runs in the
        // background.
        if (listScene.isEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                _loadingFlag.setValueSafely(Event(true))
                // 接口没缓存数据，需要请求接口
                refreshLearnScene(context, learnLanguage, myLanguage)
                _loadingFlag.setValueSafely(Event(false))
                onSceneListLoaded(fetchLearnScenes(context, learnLanguage, myLanguage))
            }
        } else {
            onSceneListLoaded(listScene)
            viewModelScope.launch(Dispatchers.Main) {
                // 接口有缓存数据，也更新
                refreshLearnScene(context, learnLanguage, myLanguage)
            }
        }
    }

    /**
     * Only in step 1: clears the scene list and returns to step 0, returning true so the caller
     * knows the step changed; in step 0 it does nothing and returns false.
     */
    fun tryStartLearning(context: Context): Boolean {
        if (_stepState.value != 1) return false
        _sceneList.setValueSafely(emptyList())
        toStepLanguage(context)
        return true
    }

    /**
     * Entry point for the screen; lan1 or lan2 may be null, which makes step 0 lead to scene
     * selection.
     */
    fun initialize(context: Context, lan1: String?, lan2: String?) {
        languagePair.setValueSafely(Pair(lan1, lan2))
        toStepLanguage(context)
        viewModelScope.launch(Dispatchers.Main) {
            // 初始化，更新学习语言
            refreshLearnLanguage()
        }
    }

    fun setMyLanguage(language: String) {
        _myLanguage.setValueSafely(language)
    }

    fun setLearnLanguage(language: String) {
        _learnLanguage.setValueSafely(language)
    }

    /**
     * A null scene is ignored, so the previous selection stays.
     */
    fun selectScene(scene: SceneBeanV2?) {
        scene?.let {
            _selectedScene.setValueSafely(it)
        }
    }

    /**
     * Matches by key rather than identity, so a selection still resolves in a reloaded list;
     * returns 0 when nothing is selected or the key is absent.
     */
    fun getSelectedSceneIndex(): Int {
        val target = _selectedScene.value ?: return 0
        // The return inside forEachIndexed leaves the whole function, because the lambda is
        // inlined.
        _sceneList.value?.forEachIndexed { index, item ->
            if (item.key == target.key) return index
        }
        return 0
    }

    fun clickNext(context: Context) {
        viewModelScope.launch {
            clickNextImpl(context)
        }
    }

    /**
     * Does nothing without a context or before any step has been set.
     */
    private suspend fun clickNextImpl(context: Context?) {
        if (context == null) return
        when (_stepState.value ?: return) {
            0 -> {
                val myLanguage = languagePair.value?.first
                val learnLanguage = languagePair.value?.second
                // Without both preset keys the user must pick a scene; with them, the plan for
                // that scene is found or created directly.
                if (myLanguage.isNullOrEmpty() || learnLanguage.isNullOrEmpty()) {
                    toStepScene(context)
                } else {
                    createPlanNotExist(context, myLanguage, learnLanguage)
                }
                // The choice is tracked as learn&my, for example "ja&en", and is skipped if either
                // language is still unset.
                viewModelScope.launch(Dispatchers.Main) {
                    val selectedLearn = _learnLanguage.value ?: return@launch
                    val selectedMy = _myLanguage.value ?: return@launch
                    val appContext = context.applicationContext
                    appContext.trackEvent("Course_language_select",
                        mapOf("choice" to "$selectedLearn&$selectedMy"))
                }
            }
            1 -> {
                val learnLanguage = _learnLanguage.value ?: return
                val myLanguage = _myLanguage.value ?: return
                val selectedScene = _selectedScene.value ?: return
                // The daily count is fixed at 5 and completeDays uses integer division, so a
                // 23-word scene gives 23 / 5 = 4 days; missing keys become "123".
                val plan = VocabularyPlan(
                    toLanguage = learnLanguage,
                    fromLanguage = myLanguage,
                    themeKey = selectedScene.parentKey ?: "123",
                    lessonKey = selectedScene.key ?: "123",
                    themeName = selectedScene.name ?: "",
                    themeAllCount = selectedScene.size,
                    dailyCount = 5,
                    completeDays = (selectedScene.size / 5),
                    planType = 1
                )

                val planId = insertPlan(context, plan)

                // A null id ends the flow without posting any result.
                if (planId == null) return

                LogUtil.d("SkyPlan", "createPlanId:$planId")

                // The posted id comes from the row read back by id; Event(null) is posted when
                // that lookup finds nothing.
                RoomDatabaseHolder.INSTANCE.configProvider?.getPlanById(planId)?.let { curVocent ->
                    LogUtil.d("SkyPlan", "planId:${curVocent.id}")
                    _planIdResult.setValueSafely(Event(curVocent.id))
                    viewModelScope.launch(Dispatchers.Main) {
                        val appContext = context.applicationContext
                        appContext.trackEvent("Course_scene_select",
                            mapOf("choice" to selectedScene.key.toString()))
                    }
                } ?: run {
                    _planIdResult.setValueSafely(Event(null))
                }
            }
        }
    }

    /**
     * Requires both languages to be selected. Uses the current scene list and fetches stored
     * scenes only when it is null; an empty list, as tryStartLearning leaves it, is used as is, so
     * no scene matches and nothing happens.
     */
    private suspend fun createPlanNotExist(context: Context, lan1: String, lan2: String) {
        val learnLanguage = _learnLanguage.value ?: return
        val nativeLanguage = _myLanguage.value ?: return
        val firstLevelKey = lan1
        val secondLevelKey = lan2
        val listScene = _sceneList.value ?: fetchLearnScenes(context, learnLanguage, nativeLanguage)
        // When several scenes match both parentKey and key, the last one wins.
        val current = listScene.lastOrNull { it.parentKey == firstLevelKey && it.key == secondLevelKey } ?: return

        // The match becomes the selected scene even when an existing plan is reused below.
        selectScene(current)
        val planDao = RoomDatabaseHolder.INSTANCE.configProvider
        // An existing type-1 plan for the same languages and keys is reused and reported on
        // createdPlanIdLive instead of being inserted again.
        val vocent = planDao?.getPlanByKeys(nativeLanguage, learnLanguage, firstLevelKey, secondLevelKey, 1)
        if (vocent != null) {
            val planId = vocent.id
            LogUtil.d("SkyPlan", "planId:$planId")
            _createdPlanId.setValueSafely(Event(planId))
            return
        }
        // A new plan takes the daily count of the latest type-1 plan, else 5; with a daily count
        // of 10, a 35-word scene gives 35 / 10 = 3 complete days.
        val dailyCount = planDao?.getLatestPlanByType(1)?.dailyCount ?: 5

        val createdPlan = VocabularyPlan(
            toLanguage = learnLanguage,
            fromLanguage = nativeLanguage,
            themeKey = firstLevelKey,
            lessonKey = secondLevelKey,
            themeName = current.name ?: "",
            themeAllCount = current.size,
            dailyCount = dailyCount,
            completeDays = (current.size / dailyCount),
            planType = 1
        )

        val planId = insertPlan(context, createdPlan)

        if (planId == null) return
        LogUtil.d("SkyPlan", "createPlanId:$planId")

        RoomDatabaseHolder.INSTANCE.configProvider?.getPlanById(planId)?.let { curVocent ->
            LogUtil.d("SkyPlan", "planId:${curVocent.id}")
            _planIdResult.setValueSafely(Event(curVocent.id))
        } ?: run {
            _planIdResult.setValueSafely(Event(null))
        }
    }

    /**
     * Calls the package-level function of the same name by its full name, since an unqualified
     * call here resolves to this member; beans without a code are dropped and order is kept.
     */
    private suspend fun getLearnLanguages(context: Context): List<String> {
        val language = ArrayList<String>()
        com.lormetia.translate.lockscreen.learn.getLearnLanguages(context).forEach {
            it.code?.let { code -> language.add(code) }
        }
        return language
    }

    /**
     * The first entry is the first of the primary device language, the second device language and
     * "hi" that differs from my language; for device locales fr, de and my language fr, the list
     * starts with de. All supported languages follow without duplicates.
     */
    private fun getLanguageCandidates(myLanguage: String): List<String> {
        val language1 = pickLanguage(0)
        val language2 = pickLanguage(1)
        val list = ArrayList<String>()
        when {
            language1 != myLanguage -> list.add(language1)
            language2 != myLanguage -> list.add(language2)
            "hi" != myLanguage -> list.add("hi")
            else -> list.add(myLanguage)
        }
        SupportedLanguages.getRealLanguage().forEach {
            if (!list.contains(it)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Returns the device locale's language at the given position when it is supported, else "en"
     * for position 0 and "hi" for any other position.
     */
    private fun pickLanguage(index: Int): String {
        val fallback = when (index) {
            0 -> Locale.ENGLISH.language
            else -> "hi"
        }
        val list = LocaleListCompat.getDefault()
        return if (list.size() > index) {
            val language = list.get(index)?.language ?: fallback
            if (SupportedLanguages.getRealLanguage().contains(language)) {
                language
            } else {
                fallback
            }
        } else {
            fallback
        }
    }

    /**
     * Keeps an existing selection; only while nothing is selected does a non-empty list select its
     * first scene.
     */
    private fun onSceneListLoaded(listScene: List<SceneBeanV2>) {
        _sceneList.setValueSafely(listScene)
        if (_selectedScene.value == null) {
            listScene.firstOrNull()?.let { scene ->
                _selectedScene.setValueSafely(scene)
            }
        }
    }

    /**
     * Flattens the scenes of every stored category into one list on the main dispatcher, skipping
     * categories whose scene list is null.
     */
    private suspend fun fetchLearnScenes(
        context: Context,
        learnLanguage: String,
        myLanguage: String,
    ): List<SceneBeanV2> {
        return withContext(Dispatchers.Main) {
            val list = ArrayList<SceneBeanV2>()
            getAllLearnCategories(context, learnLanguage, myLanguage).forEach {
                it.scene?.apply {
                    list.addAll(this)
                }
            }
            list
        }
    }

    /**
     * Returns null when configProvider is absent, which callers treat as a failed insert.
     */
    private suspend fun insertPlan(context: Context, plan: VocabularyPlan): Long? {
        return RoomDatabaseHolder.INSTANCE.configProvider?.insertPlan(plan)
    }

    /**
     * Downloads the supported learn languages at most once per three days: 259200000 ms is 3 × 24
     * × 60 × 60 × 1000. A missing timestamp defaults to 0, so the first call always requests.
     */
    private suspend fun refreshLearnLanguage() {
        val sp = HiSPUtil
        val timeLong = sp.getLongSuspend(getSceneRequestKey(), 0L)
        if (timeLong != null) {
            val timeDifference = System.currentTimeMillis() - timeLong
            // at most one request every 3 days
            if (timeDifference < 259200000L) {
                LogUtil.i("SkyHttp", "refreshLearnLanguage, limit 3 day.")
                return
            }
        }
        try {
            val result = DictRequestHelper.getApiService()
                .learnLanguageSupport()
            val languageCodes =
                ArrayList<LearnLanguageBean>()
            result?.languageCodes?.let { codes ->
                for (languageCode in codes) {
                    // Skips null beans and null or empty codes, since isEmpty() != false is true
                    // both for null and for an empty code.
                    if (languageCode?.code?.isEmpty() != false) continue
                    // Duplicates are found with the bean's equals.
                    if (languageCodes.contains(languageCode)) continue
                    languageCodes.add(languageCode)
                }
            }
            // An empty or failed response saves nothing and leaves the timestamp unchanged, so the
            // next initialize tries again.
            if (languageCodes.isEmpty()) {
                return
            }
            runSafely {
                saveLearnLanguages(languageCodes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the list as JSON under the languages key, then records the current time, which starts
     * the next three-day window.
     */
    private fun saveLearnLanguages(languages: ArrayList<LearnLanguageBean>) {
        val value = Gson().toJson(languages)
        val key = getLanguagesKey()
        val sp = HiSPUtil
        sp.putString(key, value)
        // 更新最新时间戳
        sp.putLong(
            getSceneRequestKey(),
            System.currentTimeMillis()
        )
    }
}
