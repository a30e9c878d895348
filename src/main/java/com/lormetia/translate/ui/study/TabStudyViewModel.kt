/*
 * Drives the study tab: it loads the category and scene tree and the list of learnable languages,
 * restores the last vocabulary plan id from preferences, and turns that plan's stored progress
 * into LiveData for today's count, the current week, the total studied, the remaining words and a
 * percentage. Loading a plan goes through updatePlanIdImpl, which saves the id and calls
 * updatePlanInfo. When that plan is already completed, updatePlanInfo moves to the first
 * unfinished type-1 plan or creates a new one, and then repeats itself for that plan. The current
 * values of _planId and _plan are shared state that the click, daily-count and language handlers
 * read before acting. One-shot UI requests such as dialogs, notices and scene choices are wrapped
 * in Event so each is handled once.
 */
package com.lormetia.translate.ui.study

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lockscreen.learn.getLearnLanguage
import com.lormetia.translate.lockscreen.learn.getCategoriesWithScenes
import com.lormetia.translate.lockscreen.learn.getLearnLanguages
import com.lormetia.translate.lockscreen.learn.getLearnScene
import com.lormetia.translate.lockscreen.learn.isBuiltInLessonKey
import com.lormetia.translate.lockscreen.learn.isPlanCompleted
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.study.bean.CategoryBean
import com.lormetia.translate.ui.study.bean.LearnLanguageBean
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.study.incentive.LearnIncentive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateUtils2
import unnamed.Event
import unnamed.Logger2
import unnamed.contentSize
import unnamed.getLastPlanIdKey
import unnamed.updateValue
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap

/**
 * Each private MutableLiveData is paired with a read-only LiveData of the same type, so only this
 * class can publish values.
 */
class TabStudyViewModel : ViewModel() {

    private val _planId = MutableLiveData<Long?>()
    val planIdLive: LiveData<Long?> = _planId

    private val _plan = MutableLiveData<VocabularyPlan?>()
    val planLive: LiveData<VocabularyPlan?> = _plan

    private val _language = MutableLiveData<LearnLanguageBean?>()
    val languageLive: LiveData<LearnLanguageBean?> = _language

    private val _progressText = MutableLiveData<String?>()
    val progressTextLive: LiveData<String?> = _progressText

    private val _scene = MutableLiveData<SceneBeanV2?>()
    val sceneLive: LiveData<SceneBeanV2?> = _scene

    private val _weekStatus = MutableLiveData<List<Boolean>?>()
    val weekStatusLive: LiveData<List<Boolean>?> = _weekStatus

    private val _studiedCount = MutableLiveData<Int?>()
    val studiedCountLive: LiveData<Int?> = _studiedCount

    private val _remainingCount = MutableLiveData<Int?>()
    val remainingCountLive: LiveData<Int?> = _remainingCount

    private val _progressPercent = MutableLiveData<Int?>()
    val progressPercentLive: LiveData<Int?> = _progressPercent

    private val _languageList = MutableLiveData<List<LearnLanguageBean>?>()
    val languageListLive: LiveData<List<LearnLanguageBean>?> = _languageList

    private val _languageChange = MutableLiveData<Event<LearnLanguageBean>>()
    val languageChangeLive: LiveData<Event<LearnLanguageBean>> = _languageChange

    private val _showPlanDialog = MutableLiveData<Event<Boolean>>()
    val showPlanDialogLive: LiveData<Event<Boolean>> = _showPlanDialog

    private val _categories = MutableLiveData<List<CategoryBean>?>()
    val categoriesLive: LiveData<List<CategoryBean>?> = _categories

    private val _showLearnDialog = MutableLiveData<Event<Boolean>>()
    val showLearnDialogLive: LiveData<Event<Boolean>> = _showLearnDialog

    private val _showSceneDialog = MutableLiveData<Event<Boolean>>()
    val showSceneDialogLive: LiveData<Event<Boolean>> = _showSceneDialog

    private val _showCategoryDialog = MutableLiveData<Event<Boolean>>()
    val showCategoryDialogLive: LiveData<Event<Boolean>> = _showCategoryDialog

    private val _showNotice = MutableLiveData<Event<Boolean>>()
    val showNoticeLive: LiveData<Event<Boolean>> = _showNotice

    private val _sceneChoice = MutableLiveData<Event<Pair<CategoryBean, SceneBeanV2>>>()
    val sceneChoiceLive: LiveData<Event<Pair<CategoryBean, SceneBeanV2>>> = _sceneChoice

    /**
     * Unlike the other event streams, this one has no public LiveData; it is reached only through
     * accessPendingAction.
     */
    private val _pendingAction = MutableLiveData<Event<Boolean>>()

    // Reached by the coroutine bodies in LoadSceneList.kt, LoadStudyLanguages.kt and CheckContinueEnabled.kt.
    internal fun accessPendingAction() = _pendingAction
    internal fun accessCategories() = _categories
    internal fun accessLanguageList() = _languageList
    internal fun accessNotice() = _showNotice

    /**
     * A null context is ignored. The scene list and plan restore each launch their own coroutine,
     * so they run alongside the language list load instead of before it, and _categories may still
     * be empty when a plan is first resolved.
     */
    fun init(context: Context?) {
        if (context == null) {
            return
        }
        viewModelScope.launch {
            initSceneList(context)
            initImpl(context)
            withContext(Dispatchers.IO) {
                _languageList.updateValue(getLearnLanguages(context))
            }
        }
    }

    private fun initImpl(context: Context) {
        viewModelScope.launch {
            val lastPlanId = getLastPlanId(context)
            var planId = lastPlanId

            // For example, if the saved id 42 belongs to a built-in lesson, planId becomes null,
            // so _planId is cleared and 0 is written back to preferences.
            if (lastPlanId != null) {
                val stored = HiDatabase.instance(context)
                    .vocabularyPlanDao()
                    .getPlanById(lastPlanId)
                // plans of built-in lessons are not restored on start
                if (stored?.lessonKey?.isBuiltInLessonKey() == true) {
                    planId = null
                }
            }
            updatePlanIdImpl(context, planId)
        }
    }

    private suspend fun getLastPlanId(context: Context): Long? {
        // Zero is both the default and the value stored for no plan, so any non-positive stored id
        // becomes null.
        return HiSPUtil.instance.getLongSuspend(getLastPlanIdKey(), 0L).takeIf { it > 0 }
    }

    private fun initSceneList(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = getCategoriesWithScenes(context)
            _categories.updateValue(list)
        }
    }

    /**
     * Does nothing unless both a plan id and a loaded plan exist. If the two refer to different
     * plans, for example while another plan is still loading, completion is not checked and the
     * pending action is posted.
     */
    fun onClickContinue(context: Context?) {
        if (context == null) return
        _planId.value?.let { planId ->
            _plan.value?.let { plan ->
                viewModelScope.launch(Dispatchers.IO) {
                    if (planId == plan.id && plan.isPlanCompleted(context)) {
                        _showNotice.updateValue(Event(true))
                    } else {
                        _pendingAction.updateValue(Event(true))
                    }
                }
            }
        }
    }

    fun selectScene(categoryInfo: CategoryBean, sceneInfo: SceneBeanV2) {
        _sceneChoice.updateValue(Event(Pair(categoryInfo, sceneInfo)))
    }

    fun updatePlanId(context: Context, planId: Long) {
        viewModelScope.launch {
            updatePlanIdImpl(context, planId)
        }
    }

    /**
     * Behaves the same as updatePlanId.
     */
    fun createPlanId(context: Context, planId: Long) {
        viewModelScope.launch {
            updatePlanIdImpl(context, planId)
        }
    }

    /**
     * Recomputes all plan LiveData on the IO dispatcher for the current id; nothing happens when
     * no plan is selected.
     */
    fun resume(context: Context?) {
        if (context == null) return
        _planId.value?.let { planId ->
            viewModelScope.launch(Dispatchers.IO) {
                updatePlanInfo(context, planId)
            }
        }
    }

    /**
     * Null is saved as 0, which getLastPlanId reads back as no plan. Only a positive id loads plan
     * details and initialises LearnIncentive, so a null or zero id leaves the other plan LiveData
     * unchanged.
     */
    private suspend fun updatePlanIdImpl(context: Context, id: Long?) {
        _planId.updateValue(id)

        HiSPUtil.instance.putLong(getLastPlanIdKey(), id ?: 0L)

        if (id != null && id > 0) {
            updatePlanInfo(context, id)
            LearnIncentive.init(context.applicationContext)
        }
    }

    /**
     * The plan is read again from the database instead of _plan. The write and refresh are skipped
     * when the count is unchanged, and resume then launches a new recompute for the same id.
     */
    fun changeDailyCount(context: Context, dailyCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val planId = _planId.value ?: return@launch
            val planDao = HiDatabase.instance(context).vocabularyPlanDao()
            val plan = planDao.getPlanById(planId) ?: return@launch
            if (plan.dailyCount != dailyCount) {
                plan.dailyCount = dailyCount
                planDao.updatePlan(plan)
                resume(context)
            }
        }
    }

    fun changeLanguage(context: Context, selected: LearnLanguageBean?) {
        viewModelScope.launch {
            changeLanguageImpl(context, selected)
        }
    }

    /**
     * Returns early if nothing is selected, the code matches the current target language, or no
     * plan is loaded yet. Otherwise the current plan is copied with only the target language
     * changed.
     */
    private suspend fun changeLanguageImpl(context: Context, selected: LearnLanguageBean?) {
        val oldLanguage = _language.value?.code
        val newToLanguage = selected?.code ?: return
        if (newToLanguage == oldLanguage) {
            return
        }

        val currentPlan = _plan.value ?: return

        val curFromLanguageCode = currentPlan.fromLanguage
        val curThemeKey = currentPlan.themeKey
        val curLessonKey = currentPlan.lessonKey.orEmpty()

        val themeName = currentPlan.themeName
        val themeAllCount = currentPlan.themeAllCount
        val planDaily = currentPlan.dailyCount
        val planDao = HiDatabase.instance(context).vocabularyPlanDao()

        // An existing plan with the same source language, theme and lesson but the new target
        // language is reused, so switching back and forth does not create duplicates.
        val oldPlan = planDao.getPlanByKeys(curFromLanguageCode, newToLanguage, curThemeKey, curLessonKey, 1)
        if (oldPlan != null) {
            updatePlanIdImpl(context, oldPlan.id)
            return
        }

        val newPlan = VocabularyPlan(
            fromLanguage = curFromLanguageCode,
            toLanguage = newToLanguage,
            dailyCount = planDaily,
            themeKey = curThemeKey,
            lessonKey = curLessonKey,
            themeName = themeName,
            themeAllCount = themeAllCount,
            completeDays = (themeAllCount + planDaily - 1) / planDaily,
            planType = 1
        )
        // completeDays above rounds up: 23 words at 5 a day gives (23 + 4) / 5 = 5 days.
        val id = planDao.insertPlan(newPlan)
        updatePlanIdImpl(context, id)
    }

    /**
     * Only emits the event for observers; it does not change the plan, and a null language is
     * ignored.
     */
    fun postLanguageChange(toLanguage: LearnLanguageBean?) {
        toLanguage?.let {
            _languageChange.updateValue(Event(it))
        }
    }

    private suspend fun getLanguageBean(context: Context, code: String): LearnLanguageBean? {
        return getLearnLanguage(context, code)
    }

    /**
     * If the id has no stored plan, returns without touching any LiveData. Switching to another
     * plan below ends this call, and updatePlanIdImpl then runs this method again for the new id.
     */
    private suspend fun updatePlanInfo(context: Context, curPlanId: Long) {
        val planDao = HiDatabase.instance(context).vocabularyPlanDao()
        val plan = planDao.getPlanById(curPlanId) ?: return

        if (plan.isPlanCompleted(context)) {

            planDao.getPlansByType(1)?.let {
                for (candidate in it) {
                    if (!candidate.isPlanCompleted(context)) {
                        updatePlanIdImpl(context, candidate.id)
                        return
                    }
                }
            }

            // If no plan can be created, execution falls through and the completed plan is still
            // shown.
            val newPlanId = createNewPlanForUser(context)
            if (newPlanId != null) {
                updatePlanIdImpl(context, newPlanId)
                return
            }
        }

        _plan.updateValue(plan)
        _language.updateValue(getLanguageBean(context, plan.toLanguage))

        val planDailyCount = plan.dailyCount

        val scene = getLearnScene(
            context,
            plan.themeKey,
            plan.lessonKey,
            plan.fromLanguage,
            plan.toLanguage
        )

        // When no scene is found, the previously published scene stays visible.
        if (scene != null) {
            _scene.updateValue(scene)
        }

        var curPlanStudiedWordCount = 0
        var todayStudiedWordCount = 0
        val todayDate = DateUtils2.today()

        // Total and today's counts add every progress row, but a week day is marked only if its
        // date is already a key in the map. A day is done when studied words reach the needed list
        // size, or 5 when that list is null: 3 studied with no list gives false.
        buildWeekMap(todayDate).let { map ->
            val planProgressList = planDao.getPlanProgressList(curPlanId)
            planProgressList?.apply {
                for (progress in this) {
                    curPlanStudiedWordCount += progress.studiedWord?.size ?: 0

                    if (todayDate == progress.date) {
                        todayStudiedWordCount += progress.studiedWord?.size ?: 0
                    }

                    if (map.containsKey(progress.date)) {
                        val studiedCount = progress.studiedWord?.size ?: 0
                        val needCount = progress.needStudyWords?.size ?: 5
                        map[progress.date] = studiedCount >= needCount
                    }
                }
            }

            // For example, 3 words today on a 10-a-day plan shows "3/10".
            _progressText.updateValue("$todayStudiedWordCount/$planDailyCount")

            // TreeMap keys are in ascending date order, so the list runs from the first day of the
            // week to today.
            _weekStatus.updateValue(
                map.entries.map {
                    Logger2.d("SkyWeek", "week day:${it.key}, count:${it.value}")
                    it.value
                }
            )
        }

        _studiedCount.updateValue(curPlanStudiedWordCount)

        val curPlanAllWordCount = plan.themeAllCount
        val curPlanNeedLearnWordCount = curPlanAllWordCount - curPlanStudiedWordCount
        _remainingCount.updateValue(curPlanNeedLearnWordCount)

        // Any studied word shows at least 1 percent: 1 of 300 words is 0.33 percent, shown as 1. A
        // result above 100 is capped at 100, and a theme count of 0 gives an infinite ratio that
        // also clamps to 100.
        val progressPercent = if (curPlanStudiedWordCount == 0) {
            0
        } else {
            ((curPlanStudiedWordCount.toFloat() / curPlanAllWordCount) * 100).toInt()
                .coerceIn(1, 100)
        }
        _progressPercent.updateValue(progressPercent)

        Logger2.d("SkyWeek", "progressPercent:$progressPercent, curPlanStudiedWordCount:$curPlanStudiedWordCount")
        Logger2.d("SkyWeek", "themeAllCount:$curPlanAllWordCount")
        Logger2.d("SkyWeek", "curPlanNeedLearnWordCount:$curPlanNeedLearnWordCount")
    }

    fun showCategoryDialog() {
        _showCategoryDialog.updateValue(Event(true))
    }

    fun showLearnDialog() {
        _showLearnDialog.updateValue(Event(true))
    }

    fun showSceneDialog() {
        _showSceneDialog.updateValue(Event(true))
    }

    /**
     * Returns null while no language is loaded; a code missing from the list yields 0 rather than
     * -1.
     */
    fun indexOfCurrentLanguage(list: List<LearnLanguageBean>): Int? {
        return _language.value?.code?.let { code ->
            return list.indexOfFirst { it.code == code }.coerceAtLeast(0)
        }
    }

    /**
     * Scenes already used as the lesson key of any type-1 plan are skipped, and the first
     * remaining scene in category order is chosen. When every scene is taken, a random one is
     * reused, and null is returned if there are no categories.
     */
    private suspend fun createNewPlanForUser(context: Context): Long? {
        val planDao = HiDatabase.instance(context).vocabularyPlanDao()
        val existingPlans = planDao.getPlansByType(1).orEmpty()

        val takenSceneKeys = existingPlans.mapNotNull { it.lessonKey }

        val candidateScenes = ArrayList<SceneBeanV2>()
        // Uses the cached category list when it has loaded, otherwise fetches it directly.
        val categories = _categories.value ?: getCategoriesWithScenes(context)
        for (category in categories) {
            for (scene in category.scene.orEmpty()) {
                if (scene.key !in takenSceneKeys) {
                    candidateScenes.add(scene)
                }
            }
        }

        val selectedScene = candidateScenes.firstOrNull() ?: pickRandomScene(categories)
        ?: return null

        // The source language follows the device locale, while the target is fixed to English.
        val fromLanguage = Locale.getDefault().language
        val toLanguage = "en"
        val themeName = selectedScene.name.orEmpty()
        val themeAllCount = selectedScene.contentSize()

        val oldPlan = planDao.getLatestPlan()
        // The daily count is carried over from the latest plan, or 5 if none exists. Total days
        // round up: 23 words at 5 a day gives 4 + 1 = 5, while 20 words gives exactly 4.
        val dailyCount = oldPlan?.dailyCount ?: 5
        val totalDays = if (themeAllCount % dailyCount != 0) {
            themeAllCount / dailyCount + 1
        } else {
            themeAllCount / dailyCount
        }

        val newPlan = VocabularyPlan(
            fromLanguage = fromLanguage,
            toLanguage = toLanguage,
            dailyCount = dailyCount,
            themeKey = selectedScene.parentKey.orEmpty(),
            lessonKey = selectedScene.key.orEmpty(),
            themeName = themeName,
            themeAllCount = themeAllCount,
            completeDays = totalDays,
            planType = 1
        )

        val newPlanId = planDao.insertPlan(newPlan)
        Logger2.w("SkyPlan", "createNewPlanForUser:$newPlanId")

        return newPlanId
    }

    /**
     * The chosen scene object is changed in place: a missing parentKey is filled from its category
     * so the new plan gets a non-empty theme key.
     */
    private fun pickRandomScene(categories: List<CategoryBean>): SceneBeanV2? {
        val category = categories.randomOrNull() ?: return null
        return category.scene?.random()?.apply {
            if (parentKey.isNullOrEmpty()) {
                parentKey = category.key
            }
        }
    }

    /**
     * Calendar.DAY_OF_WEEK counts Sunday as 1, so the map covers Sunday through today. On a
     * Wednesday (4) it holds today plus 1, 2 and 3 days ago, four keys all false. updatePlanInfo
     * matches these keys by equality with progress dates.
     */
    fun buildWeekMap(todayDate: Long): TreeMap<Long, Boolean> {

        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        Logger2.i("SkyWeek", "getWeekListDate, dayOfWeek:$dayOfWeek, today:$todayDate")

        val map = TreeMap<Long, Boolean>()
        map[todayDate] = false

        for (i in 1 until dayOfWeek) {
            val previousDay = DateUtils2.daysAgo(i)
            map[previousDay] = false
        }

        return map
    }

    /**
     * The LearnIncentive cache is cleared when this ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        LearnIncentive.clearCache()
    }
}
