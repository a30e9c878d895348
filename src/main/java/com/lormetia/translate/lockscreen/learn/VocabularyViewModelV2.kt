/*
 * Resolves the current vocabulary plan and publishes it, its progress entries and today's study
 * and review progress through LiveData. A plan comes from an explicit argument, from the plan id
 * kept in preferences, or from the provider's latest plan. Each successful resolution writes its
 * id back to preferences, so the next query without a plan starts from it. Theme clicks run
 * checkThemeBeforeClick and then checkPlanBeforeClick, which may publish the theme's plan and
 * start a refresh before the click result is emitted. Ad readiness and enablement are read from
 * the application object when it is an AdHelper.
 */
package com.lormetia.translate.lockscreen.learn

import android.content.Context
import androidx.lifecycle.LiveData
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.ext.booleanOrFalse
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import unnamed.AdHelper
import unnamed.ContextUtils
import unnamed.DateUtils2
import unnamed.Dispatchers
import unnamed.Event
import unnamed.Logger2
import androidx.lifecycle.MutableLiveData
import unnamed.PairFactory
import unnamed.RoomDatabaseHolder
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import unnamed.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext

/**
 * Each private MutableLiveData here is written only inside this class and exposed through a
 * LiveData view, except _uncreatedThemeClick.
 */
class VocabularyViewModelV2 : ViewModel() {
    private val _planLiveData = MutableLiveData<VocabularyPlan>()
    val plan: LiveData<VocabularyPlan> = _planLiveData

    /**
     * onClickReview emits exactly one of reviewEvent or learnEvent per call, always carrying true;
     * isReviewOver on the current plan decides which one.
     */
    private val _reviewEvent = MutableLiveData<Event<Boolean>>()
    val reviewEvent: LiveData<Event<Boolean>> = _reviewEvent
    private val _learnEvent = MutableLiveData<Event<Boolean>>()
    val learnEvent: LiveData<Event<Boolean>> = _learnEvent

    /**
     * 判断是否可以学习，true 表示可以学习，false 表示学习结束
     */
    private val _canStudyLiveData = MutableLiveData<Boolean>()
    /**
     * Set to false when no plan with a positive id is found; otherwise set to the negation of
     * isPlanCompleted.
     */
    val canStudy: LiveData<Boolean> = _canStudyLiveData

    /**
     * Both ratios pass through updateProgress, so the published values always lie between 0.001
     * and 1.
     */
    private val _studyProgressData = MutableLiveData<Float>()
    val studyProgress: LiveData<Float> = _studyProgressData
    private val _reviewProgressData = MutableLiveData<Float>()
    val reviewProgress: LiveData<Float> = _reviewProgressData
    private val _todayStudiedCountLiveData = MutableLiveData<Int>()
    val todayStudiedCount: LiveData<Int> = _todayStudiedCountLiveData
    private val _todayReviewedCountLiveData = MutableLiveData<Int>()
    val todayReviewedCount: LiveData<Int> = _todayReviewedCountLiveData
    private val _totalWordCountLiveData = MutableLiveData<Int>()
    val totalWordCount: LiveData<Int> = _totalWordCountLiveData
    /**
     * Holds (words studied today, plan.dailyCount); for example, (5, 20) after five words today on
     * a 20-a-day plan.
     */
    private val _todayProgressLiveData = MutableLiveData<Pair<Int, Int>>()
    val todayProgressPair: LiveData<Pair<Int, Int>> = _todayProgressLiveData
    /**
     * Carries the negation of isAdEnabled, posted from an IO coroutine in refreshDictionaryState.
     */
    private val _dictionaryStateLiveData = MutableLiveData<Event<Boolean>>()
    val dictionaryState: LiveData<Event<Boolean>> = _dictionaryStateLiveData


    /**
     * Replaced on each query that finds a valid plan; a null list from the provider is published
     * as an empty list.
     */
    private val _planProgressList = MutableLiveData<List<VocabularyPlanProgress>>()
    val planProgressList: LiveData<List<VocabularyPlanProgress>> = _planProgressList

    private val _createdThemeClick = MutableLiveData<Event<LearnTheme>>()
    val createdThemeClick: LiveData<Event<LearnTheme>> = _createdThemeClick
    /**
     * Exposed as the MutableLiveData itself, with no read-only view; onClickItem emits here when
     * checkThemeBeforeClick returns true.
     */
    val _uncreatedThemeClick = MutableLiveData<Event<LearnTheme>>()
    private val _themeClick = MutableLiveData<Event<LearnTheme>>()
    val themeClick: LiveData<Event<LearnTheme>> = _themeClick

    /**
     * Emitted by checkPlanBeforeClick for an unfinished plan whose isStudyDoneWithSkip is true.
     */
    private val _curVocabularyPlanLiveData = MutableLiveData<Event<Long>>()
    val lastPlanId: LiveData<Event<Long>> = _curVocabularyPlanLiveData

    /**
     * 未完成的计划 id
     */
    private val _unfinishPlanId = MutableLiveData<Event<Long>>()
    /**
     * Emitted by checkPlanBeforeClick for an unfinished plan whose isStudyDoneWithSkip is false.
     */
    val unfinishedPlanId: LiveData<Event<Long>> = _unfinishPlanId


    /**
     * Skips the stored id and hands the provider's latest plan to queryPlan, so a newly created
     * plan becomes current even while preferences still hold an older id. A null latest plan falls
     * back to the normal lookup inside queryPlanSuspend.
     */
    private suspend fun refreshPlanAfterCrateImpl(context: Context?) {
        if (context == null) {
            return
        }
        val lastPlan = RoomDatabaseHolder.INSTANCE.configProvider?.getLatestPlan()
        Logger2.log(TAG, "refreshPlanAfterCrateImpl lastPlan:${lastPlan?.themeKey}")
        queryPlan(context, lastPlan)

    }

    /**
     * 刷新计划
     */
    suspend fun refreshPlan(context: Context?) {
        // Unlike queryPlan, this does not switch to IO, so the database reads run on the caller's
        // dispatcher.
        Logger2.log(TAG, "refreshPlan")
        queryPlanSuspend(context)
    }


    /**
     * 缓存最后一个计划的 id
     */
    private fun saveLastPlan(planId: Long) {
        logInfo("saveLastPlan:${planId}", TAG, true)
        // getLastPlanId reads this value on the next query made without an explicit plan.
        HiSPUtil.putLong(lastPlanIdKey(), planId)

    }

    /**
     * Publishes the total word count, today's counts and both progress ratios for one plan. It
     * uses the caller's progress list when given and queries the provider otherwise.
     */
    private suspend fun updateTodayProgress(
        plan: VocabularyPlan?,
        context: Context?,
        planProgressList: List<VocabularyPlanProgress>?
    ) {

        // These floor values are published only when plan is null; otherwise both are overwritten
        // below.
        var progressStudied = 0.001f
        var progressReview = 0.001f
        if (plan == null) {
            updateProgress(progressStudied, progressReview)
            return
        }

        val planId = plan.id

        _totalWordCountLiveData.update(plan.themeAllCount)


        var todayNeedStudyWord = 0
        var todayNeedReviewWord = 0
        // Only a null argument triggers the provider query; an empty list is used as it is and
        // gives zero counts.
        val progresses = planProgressList
            ?: RoomDatabaseHolder.INSTANCE.configProvider?.getPlanProgressList(planId)

        todayNeedStudyWord = plan.dailyCount

        val dayCompare = DateUtils2.currentDay().compareTo(plan.createDate)

        // The daily target serves as both the study goal and the review goal.
        todayNeedReviewWord = plan.dailyCount

        val today = DateUtils2.currentDay()
        var curPlanStudiedWord = 0
        var todayStudiedWord = 0
        var todayReviewWord = 0
        // curPlanStudiedWord sums every entry, but only entries whose date equals the current day
        // add to today's counts; null word lists count as zero.
        progresses?.forEach {
            curPlanStudiedWord += (it.studiedWord?.size ?: 0)
            if (today == it.date) {
                todayStudiedWord += (it.studiedWord?.size ?: 0)
                todayReviewWord += (it.reviewedWord?.size ?: 0)
            }
        }

        ("dailyCount:${plan.dailyCount}" +
                " todayStudiedWord:$todayStudiedWord" +
                " todayReviewWord:$todayReviewWord").logInfo(TAG)

        ("curPlanStudiedWordCount:$curPlanStudiedWord").logInfo(TAG)
        _todayProgressLiveData.update(
            PairFactory.create(
                todayStudiedWord,
                plan.dailyCount
            )
        )
        _todayStudiedCountLiveData.update(todayStudiedWord)
        _todayReviewedCountLiveData.update(todayReviewWord)

        // A zero daily count reports 1. Otherwise, with dailyCount 20 and 5 words studied today,
        // the ratio is 0.25.
        progressStudied = if (todayNeedStudyWord == 0) {
            1f
        } else {
            todayStudiedWord.toFloat() / todayNeedStudyWord
        }

        progressReview = if (todayNeedReviewWord == 0) {
            1f
        } else {
            todayReviewWord.toFloat() / todayNeedReviewWord
        }
        Logger2.log(
            "Sky",
            "updateTodayProgress, planId:${planId}, todayStudiedWord:$todayStudiedWord" +
                    ", todayReviewWord:$todayReviewWord, todayNeedStudyWord:$todayNeedStudyWord" +
                    ", todayNeedReviewWord:$todayNeedReviewWord, progressStudied:$progressStudied" +
                    ", progressReview:$progressReview"
        )

        updateProgress(progressStudied, progressReview)

    }

    private fun updateProgress(studyProgress: Float, reviewProcess: Float) {
        // Clamping maps a ratio of 0 to 0.001 and one of 1.5, such as 30 of 20 words, to 1.
        val progress = studyProgress.coerceAtMost(1f).coerceAtLeast(0.001f)
        _studyProgressData.update(progress)
        val reviewProgress = reviewProcess.coerceAtMost(1f).coerceAtLeast(0.001f)
        _reviewProgressData.update(reviewProgress)
    }

    private suspend fun getLastPlanId(): Long? {
        // A missing key yields 0, which, like any non-positive stored id, is returned as null.
        var id = HiSPUtil.getLongSuspend(lastPlanIdKey(), 0L)
        if (id <= 0) {
            id = -1
        }
        return if (id < 0) null else id
    }

    private fun getAppDelegate(): AdHelper? {
        // Yields null when the application object is not an AdHelper; showAd then does nothing.
        return ContextUtils.application() as? AdHelper
    }

    fun isAdReady(context: Context): Boolean {
        val adHelper = getAppDelegate()
        return adHelper?.isAdReady(context).booleanOrFalse
    }

    fun refreshDictionaryState(context: Context?) {
        if (context == null) {
            return
        }
        // The plan refresh and the ad-state post run in separate coroutines, so their results may
        // arrive in either order.
        launchRefreshPlan(context)
        viewModelScope.launch(Dispatchers.IO) {
            val adHelper = getAppDelegate()
            val adEnabled = adHelper?.isAdEnabled(context).booleanOrFalse
            val notEnabled = !adEnabled
            _dictionaryStateLiveData.postValue(Event(notEnabled))
        }
    }

    fun isVocabularyTheme(studyTheme: LearnTheme): Boolean {
        return studyTheme.key == "Vocabulary"
    }

    /**
     * 对外暴露的方法，用于点击复习/学习
     */
    fun onClickReview(context: Context) {

        viewModelScope.launch(Dispatchers.IO) {

            // The plan value is read when the coroutine runs; with no plan yet, reviewOver is
            // false and learnEvent fires.
            val reviewOver =
                _planLiveData.value?.let { it.isReviewOver(context) } ?: false


            if (reviewOver) {
                _reviewEvent.update(Event(true))
            } else {
                _learnEvent.update(Event(true))
            }
        }

    }

    /**
     * 在 IO 线程中查询计划
     */
    suspend fun queryPlan(
        context: Context?,
        plan: VocabularyPlan? = null,
    ) {

        // Moves the whole lookup, including the DAO calls, onto the IO dispatcher.
        withContext(Dispatchers.IO) {

            queryPlanSuspend(context, plan)
        }
    }

    /**
     * @return true 表示已创建过未完成的计划，false 表示没有有效计划或计划已完成
     */
    private suspend fun checkPlanBeforeClick(
        context: Context?,
        plan: VocabularyPlan?,
        studyTheme: LearnTheme?
    ): Boolean {
        // Returns true only for a positive-id plan that is not completed, after publishing it as
        // current and saving its id.
        if (plan == null || plan.id <= 0) {
            return false
        }
        val progresses =
            RoomDatabaseHolder.INSTANCE.configProvider?.getPlanProgressList(plan.id)

        // A null context returns false, but only after the progress list has already been queried.
        val ctx = context ?: return false
        val planCompleted = plan.isPlanCompleted(ctx, progresses)
        val reviewOver = plan.isReviewOver(ctx)

        ("isPlanCompleted:${planCompleted}" +
                "  isReviewOver:${reviewOver}"
                ).logInfo(TAG)

        if (planCompleted) {
            // 计划已完成
            return false
        }

        val isStudyDoneWithSkip = plan.isStudyDoneWithSkip(ctx, progresses)
        ("isStudyDoneWithSkip:${isStudyDoneWithSkip}").logInfo(TAG)
        // Both branches publish the plan, save its id and refresh; they differ only in which id
        // event they emit.
        if (isStudyDoneWithSkip) {

            "beforeClickCheck 11 _planLiveData set value plan:${plan.themeKey}".logInfo(TAG)
            _planLiveData.update(plan)
            saveLastPlan(plan.id)
            _curVocabularyPlanLiveData.update(Event(plan.id))
            // The refresh started here looks up the saved id written just above, so it resolves to
            // this same plan.
            refreshDictionaryState(context)
        } else {
            Logger2.log(
                TAG,
                "beforeClickCheck 22 _planLiveData set value plan:${plan.themeKey}"
            )
            _planLiveData.update(plan)
            saveLastPlan(plan.id)
            _unfinishPlanId.update(Event(plan.id))
            refreshDictionaryState(context)
        }

        // 已创建过计划
        return true
    }

    /**
     * @return
     * true 表示创建过计划
     * false 表示从未创建过，或计划已完成
     */
    private suspend fun checkThemeBeforeClick(
        context: Context?,
        studyTheme: LearnTheme
    ): Boolean {
        "beforeClickCheck learnThemeKey:${studyTheme.key}".logInfo(TAG)
        // A theme without a key counts as having no plan.
        val themeKey = studyTheme.key ?: return false
        // 查询该 themeKey 对应的计划
        val queryByThemeKey =
            RoomDatabaseHolder.INSTANCE.configProvider?.getLatestPlanByTheme(themeKey)

        "beforeClickCheck plan:$queryByThemeKey".logInfo(TAG)

        if (queryByThemeKey == null || queryByThemeKey.id <= 0) {
            return false
        }
        // The theme's latest plan is judged by the same completion rules as any other plan.
        return checkPlanBeforeClick(context, queryByThemeKey, studyTheme)
    }

    /**
     * Public entry that lets callers run the theme check without going through onClickItem.
     */
    suspend fun invokeCheckThemeBeforeClick(context: Context?, learnTheme: LearnTheme) = checkThemeBeforeClick(context, learnTheme)

    /**
     * function 参数：-1 表示我的单词本，0 表示从未创建过计划，1 表示已创建计划
     */
    private suspend fun onClickItem(
        context: Context?, learnTheme: LearnTheme, function: (suspend (Int) -> Unit)?
    ) {
        // The theme whose key is "Vocabulary" skips the plan check entirely. For other themes, the
        // check may already have published a plan and started a refresh before the callback runs.
        if (!isVocabularyTheme(learnTheme)) {
            val exits = checkThemeBeforeClick(context, learnTheme)

            // 当前主题未创建计划
            if (!exits) {
                "点击没创建计划的item:$learnTheme".logInfo(TAG)
                // Callback code 0 and an event on _createdThemeClick follow a false check result.
                function?.invoke(0)
                _createdThemeClick.update(Event(learnTheme))
            } else {
                // 已创建计划
                "点击已创建计划的item:$learnTheme".logInfo(TAG)
                // Callback code 1 and an event on _uncreatedThemeClick follow a true check result.
                function?.invoke(1)
                _uncreatedThemeClick.update(Event(learnTheme))
            }
        } else {
            "点击我的单词本:$learnTheme".logInfo(TAG)
            function?.invoke(-1)
            // 点击我的单词本
            _themeClick.update(Event(learnTheme))
        }
    }

    /**
     * context 为空时不处理
     */
    suspend fun onClickItemIfAttached(
        context: Context?,
        learnTheme: LearnTheme,
        function: (suspend (Int) -> Unit)? = null
    ) {
        // A null context stops here, so neither the callback nor any click event fires.
        if (context == null) {
            return
        }
        onClickItem(context, learnTheme, function)
    }


    fun showAd(context: Context) {
        getAppDelegate()?.showAd(context)
    }


    /**
     * Resolution order: the explicit plan, then the stored id, then the provider's latest plan.
     * Without a context or a provider it returns before touching any LiveData.
     */
    private suspend fun queryPlanSuspend(
        context: Context?,
        plan: VocabularyPlan? = null,
    ) {
        // This value is just the non-null context, passed on to isPlanCompleted and
        // updateTodayProgress.
        val localDataViewModel =
            context ?: return
        val vocabularyPlanDao = RoomDatabaseHolder.INSTANCE.configProvider ?: return

        ("queryPlan:$plan").logInfo(TAG)

        var curPlan = plan
        if (curPlan == null) {
            val lastPlanId = getLastPlanId()
            Logger2.log(
                TAG,
                "queryPlan KV lastPlanId :${lastPlanId}"
            )
            if (lastPlanId != null && lastPlanId > 0) {
                curPlan =
                    vocabularyPlanDao.getPlanById(lastPlanId)
                Logger2.log(
                    TAG,
                    "queryPlan dao query id:${lastPlanId} plan:${curPlan?.themeKey}"
                )
            }

            // Also reached when getPlanById returns null for a stored id.
            if (curPlan == null) {
                curPlan = vocabularyPlanDao.getLatestPlan()
                Logger2.log(
                    TAG,
                    "queryPlan dao queryLast plan:${curPlan?.themeKey}"
                )
            }


        }
        // The only failure signal is canStudy false; plan and progress LiveData keep whatever they
        // held before.
        if (curPlan == null || curPlan.id <= 0) {
            _canStudyLiveData.update(false)
            return
        }

        Logger2.log(
            TAG,
            "queryPlan _planLiveData set value plan:${curPlan.themeKey}"
        )
        _planLiveData.update(curPlan)

        // Writing the id back makes the fallback choice sticky for later queries.
        saveLastPlan(curPlan.id)

        val progressList = RoomDatabaseHolder.INSTANCE.configProvider?.getPlanProgressList(curPlan.id)
        _planProgressList.update(progressList ?: ArrayList())

        val planCompleted = curPlan.isPlanCompleted(localDataViewModel, progressList)
        _canStudyLiveData.update(!planCompleted)
        // Today's progress is computed only for an unfinished plan, so after completion the
        // progress LiveData keep their previous values.
        if (!planCompleted) {
            updateTodayProgress(curPlan, localDataViewModel, progressList)
        }

    }

    /**
     * Fire-and-forget variant of queryPlan, bound to the ViewModel's lifetime.
     */
    fun launchRefreshPlan(context: Context?) {
        Logger2.log(TAG, "refreshPlan")

        viewModelScope.launch {
            queryPlan(context)
        }
    }

    /**
     * Fire-and-forget variant of refreshPlanAfterCrateImpl, bound to the ViewModel's lifetime.
     */
    fun launchRefreshPlanAfterCrate(context: Context?) {
        viewModelScope.launch {
            refreshPlanAfterCrateImpl(context)
        }
    }

    /** Preference key of the plan the vocabulary tab showed last. */
    private fun lastPlanIdKey() = "key_vocabulary_last_plan_id"

    companion object {
        /**
         * Tag passed to Logger2 and logInfo for every log line in this class except the one in
         * updateTodayProgress.
         */
        private const val TAG = "lbx_VocabularyViewModelV2"
    }
}
