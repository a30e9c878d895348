/*
 * Computes a learner's score for each language pair from their vocabulary study history, reports
 * scores that have risen to the server, and keeps server data in shared preferences: base score
 * levels, achievement tiers and daily rank results. `init` runs on the IO dispatcher. When no
 * Firebase user is signed in it only sets the user id. Otherwise `initImpl` computes the scores,
 * sets `initialized`, posts `scoreLiveData`, loads base levels, syncs scores and refreshes
 * achievements, then observes the study-item LiveData for good so that each change reruns
 * `updateScores`. The bits in `flightFlags` allow at most one request of each kind to run at a
 * time, and `clearCache` detaches the observer and empties the maps.
 */
package com.lormetia.translate.ui.study.incentive

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.firstEntryPair
import com.lormetia.lib.base.activity.hasFlag
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.App
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logObject
import com.lormetia.translatf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AchievementConfig
import unnamed.AchievementResponse
import unnamed.BaseScoreResponse
import unnamed.CoverImageLoader
import unnamed.LocaleResources
import unnamed.Logger2
import unnamed.ScoreLevel
import unnamed.ScoreRankBean
import unnamed.ScoreRankResponse
import unnamed.ScoreReportReq
import unnamed.UserIdHolder
import unnamed.VocabularyPlanDao
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("RedundantVisibilityModifier", "RedundantNullableReturnType")
object LearnIncentive {

    /**
     * Equals 8, the rank bit in `flightFlags`.
     */
    private const val rankFlag = 1 shl 3
    /**
     * `MainScope` dispatches on the main thread by default, so work that must not block it
     * switches to `Dispatchers.IO` itself.
     */
    val scope: CoroutineScope = MainScope()
    /**
     * Keys come from `formatLanguagePair`, such as "en-fr". Each value is the sum of the scores of
     * every type-1 plan that shares that pair.
     */
    val wordScores = ConcurrentHashMap<String, Int>()
    /**
     * Maps each `ScoreLevel.key` to its score. `loadBaseScoreLevels` fills it, and
     * `getCurrentLanguagePair` falls back to its first entry.
     */
    val baseScoreLevels = ConcurrentHashMap<String, Int>()
    /**
     * The posted value is the `wordScores` map itself, so observers hold the same map that later
     * recomputations clear and refill.
     */
    val scoreLiveData: MutableLiveData<ConcurrentHashMap<String, Int>> = MutableLiveData()
    /**
     * Set to true only after the first `updateAllScores` in `initImpl`. Until then `updateScores`
     * does nothing.
     */
    val initialized = AtomicBoolean(false)

    // Bits of requests in flight: 1 my score, 2 score report, 4 achievement, 8 rank
    private var flightFlags = 0
    /**
     * Makes each clear-recompute-post-sync pass in `updateScores` finish before the next one
     * starts, so two observer triggers cannot interleave clearing and accumulating.
     */
    private val scoreMutex = Mutex()

    /**
     * Test-and-set under the object's monitor. With `flightFlags` = 2, bit 2 returns false; bit 8
     * makes the flags 10 and returns true.
     */
    private fun tryAcquireFlag(bit: Int): Boolean = synchronized(this) {
        if (flightFlags.hasFlag(bit)) false else { flightFlags = flightFlags.or(bit); true }
    }

    /**
     * Clears only the given bit. With flags 10 and bit 8, the result is 10 and ~8 = 2.
     */
    private fun releaseFlag(bit: Int) = synchronized(this) { flightFlags = flightFlags.and(bit.inv()) }
    /**
     * In-memory copy of the id that `setDeviceId` persists and `loadIds` restores.
     */
    private var deviceId: String? = null
    var initId: String? = null
    /**
     * Kept so that `clearCache` can remove the exact observer that `initImpl` registered with
     * `observeForever`.
     */
    var studyItemLiveData: LiveData<List<VocabularyStudyItemInfo>>? = null
    var studyItemObserver: Observer<List<VocabularyStudyItemInfo>>? = null

    /**
     * A user counts as logged in when the Firebase uid is non-empty. Any exception counts as
     * logged out.
     */
    private fun isLoggedIn(): Boolean {
        return try {
            !firebaseUid().isNullOrEmpty()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * A null context returns at once. Both branches set the user id, but only a logged-in user
     * gets scoring and observation.
     */
    fun init(context: Context?) {
        context ?: return

        if (!isLoggedIn()) {
            scope.launch(Dispatchers.IO) {
                initUserId(context)
            }
            return
        }
        scope.launch(Dispatchers.IO) {
            initImpl(context)
        }
    }

    suspend fun queryRank(kind: String): ScoreRankBean? {
        if (!isLoggedIn()) return null
        return queryRankImpl(kind)
    }

    /**
     * A stored value replaces the in-memory id only when the preference read returns non-null.
     */
    private suspend fun loadIds() {
        val deviceIdKey = HiSPUtil.getStringSuspend(deviceIdKey())
        deviceIdKey?.let { deviceId = it }
        val initIdKey = HiSPUtil.getStringSuspend(initIdKey())
        initIdKey?.let { initId = it }
    }

    /**
     * A stored plan id of 0 means no current plan, so the database is not queried.
     */
    private suspend fun getCurrentPlan(context: Context?): VocabularyPlan? {
        context ?: return null
        val currentPlan = HiSPUtil.getLongSuspend(CoverImageLoader.currentPlanIdKey(), 0L)
        if (currentPlan == 0L) return null
        val planDao = HiDatabase.getInstance(context).vocabularyPlanDao()
        return planDao.getPlanById(currentPlan)
    }

    /**
     * Every preference key in this object is a fixed integer, or a string's hash code, turned into
     * text.
     */
    private fun initIdKey(): String {
        return 1148811073.toString()
    }

    /**
     * Uses the current plan's pair when there is one. Otherwise it takes the first base-level key,
     * which is null when none are loaded.
     */
    suspend fun getCurrentLanguagePair(context: Context?): String? {
        if (!isLoggedIn()) return null

        val plan = getCurrentPlan(context)
        return if (plan == null) {
            baseScoreLevels.firstEntryPair()?.first
        } else {
            formatLanguagePair(plan)
        }
    }

    fun getDisplayName(): String? {
        return try {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) currentUser.displayName else null
        } catch (e: Exception) {
            Logger2.e("LearnIncentive", "userName err: ${e.message}")
            null
        }
    }

    fun getUserAvatar(): String? {
        return try {
            val currentUser = FirebaseAuth.getInstance().currentUser
            currentUser?.photoUrl?.toString()
        } catch (e: Exception) {
            Logger2.e("LearnIncentive", "userHead err: ${e.message}")
            null
        }
    }

    /**
     * The first call picks the advertising id, or a random UUID when that lookup returns null. It
     * persists the id, so later calls reuse the same value.
     */
    private suspend fun fetchDeviceId(context: Context?): String {
        deviceId?.let { return it }

        val newId = getGaId(context ?: App.getInstance()) ?: UUID.randomUUID().toString()
        setDeviceId(newId)
        return newId
    }

    /**
     * The advertising-id lookup blocks, so it runs on the IO dispatcher.
     */
    suspend fun getGaId(context: Context): String? = withContext(Dispatchers.IO) {
        fetchGaId(context)
    }

    internal suspend fun updateScores(
        planDao: VocabularyPlanDao,
        context: Context
    ) {
        withContext(Dispatchers.IO) {
            if (!initialized.get()) return@withContext
            // The map is cleared first because `updateAllScores` adds to existing entries; without
            // the clear, each pass would double the scores.
            scoreMutex.withLock {
                wordScores.clear()
                updateAllScores(planDao, context)
                scoreLiveData.postValue(wordScores)
                syncScore()
            }
        }
    }

    /**
     * Orders configs by ascending minimum interval and treats a null config as 0.
     */
    private fun compareAchievement(o1: AchievementConfig?, o2: AchievementConfig?): Int {
        return (o1?.getMinInterval() ?: 0).minus(o2?.getMinInterval() ?: 0)
    }

    /**
     * Returns the 1-based position in the sorted list of the first config whose inclusive range
     * holds the total. If the third default config gives 301 and 500, a total of 350 yields (3,
     * that config). A total outside every range yields null.
     */
    suspend fun findAchievementInfo(totalScore: Int): Pair<Int, AchievementConfig>? {
        val configs = fetchAchievementConfigs()
        val sorted = configs.sortedWith { o1, o2 -> compareAchievement(o1, o2) }
        for ((index, config) in sorted.withIndex()) {
            if (totalScore <= config.getMaxInterval() && config.getMinInterval() <= totalScore) {
                return Pair(index + 1, config)
            }
        }
        return null
    }

    private fun achievementListKey(): String {
        return (-1475632303).toString()
    }

    /**
     * Falls back to the defaults when nothing is stored, when parsing throws, or when Gson returns
     * null, because `!!` then throws into the catch.
     */
    private suspend fun fetchAchievementConfigs(): List<AchievementConfig> {
        val achievementList = HiSPUtil.getStringSuspend(achievementListKey())

        return if (achievementList.isNullOrEmpty()) {
            defaultAchievementConfigs()
        } else {
            try {
                val type = object : TypeToken<MutableList<AchievementConfig>>() {}.type
                Gson().fromJson<List<AchievementConfig>>(achievementList, type)!!
            } catch (e: Exception) {
                defaultAchievementConfigs()
            }
        }
    }

    /**
     * Six tiers with types 0 to 5, the same values the icon and string mappers below handle.
     */
    private fun defaultAchievementConfigs(): List<AchievementConfig> {
        val outschoolLevelDesc = ""
        val outschoolLevel = ""

        return arrayListOf(
            AchievementConfig(outschoolLevelDesc, outschoolLevel, "0-100", 0),
            AchievementConfig(outschoolLevelDesc, outschoolLevel, "101-300", 1),
            AchievementConfig(outschoolLevelDesc, outschoolLevel, "301-500", 2),
            AchievementConfig(outschoolLevelDesc, outschoolLevel, "501-700", 3),
            AchievementConfig(outschoolLevelDesc, outschoolLevel, "701-1200", 4),
            AchievementConfig(outschoolLevelDesc, outschoolLevel, "1201-9999", 5)
        )
    }

    private fun lastAchievementTimeKey(): String {
        return (-1947446392).toString()
    }

    /**
     * Types 0 to 5 map to a resource; any other type gives null. The three mappers below follow
     * the same rule.
     */
    fun getLevelIcon(info: AchievementConfig): Int? {
        return when (info.type) {
            0 -> R.mipmap.incentive_score_lv_0
            1 -> R.mipmap.incentive_score_lv_1
            2 -> R.mipmap.incentive_score_lv_2
            3 -> R.mipmap.incentive_score_lv_3
            4 -> R.mipmap.incentive_score_lv_4
            5 -> R.mipmap.incentive_score_lv_5
            else -> null
        }
    }

    fun getLevelIconSmall(info: AchievementConfig): Int? {
        return when (info.type) {
            0 -> R.mipmap.incentive_score_lv_0_small
            1 -> R.mipmap.incentive_score_lv_1_small
            2 -> R.mipmap.incentive_score_lv_2_small
            3 -> R.mipmap.incentive_score_lv_3_small
            4 -> R.mipmap.incentive_score_lv_4_small
            5 -> R.mipmap.incentive_score_lv_5_small
            else -> null
        }
    }

    fun getLevelDotRes(info: AchievementConfig): Int? {
        return when (info.type) {
            0 -> R.string.lv_dot_0
            1 -> R.string.lv_dot_1
            2 -> R.string.lv_dot_2
            3 -> R.string.lv_dot_3
            4 -> R.string.lv_dot_4
            5 -> R.string.lv_dot_5
            else -> null
        }
    }

    fun getLevelDescRes(info: AchievementConfig): Int? {
        return when (info.type) {
            0 -> R.string.lv_0_desc
            1 -> R.string.lv_1_desc
            2 -> R.string.lv_2_desc
            3 -> R.string.lv_3_desc
            4 -> R.string.lv_4_desc
            5 -> R.string.lv_5_desc
            else -> null
        }
    }

    /**
     * Returns true only when the server answers with code 1000. `syncScore` saves the score
     * locally only then.
     */
    private suspend fun reportScore(planId: String, score: Int): Boolean {
        try {
            // Until base levels are persisted, nothing is reported. The call starts their load and
            // returns false, so the score is retried on a later sync.
            if (isBaseScoreEmpty()) {
                loadBaseScoreLevels()
                return false
            }
            // Bit 2 guards the score report. If a report is already in flight, this call returns
            // false at once.
            if (!tryAcquireFlag(1 shl 1)) return false

            val response = DictRequestHelper.apiService.scoreReport(
                ScoreReportReq(
                    getDisplayName(),
                    getUserAvatar(),
                    firebaseUid(),
                    fetchDeviceId(null),
                    score,
                    planId
                )
            )

            releaseFlag(1 shl 1)
            if (response == null) return false
            return response.code == 1000
        } catch (e: Exception) {
            e.printStackTrace()
            releaseFlag(1 shl 1)
            return false
        }
    }

    /**
     * Checks the persisted JSON, not the in-memory `baseScoreLevels` map.
     */
    private suspend fun isBaseScoreEmpty(): Boolean {
        val isBascScoreEmpty = HiSPUtil.getStringSuspend(baseScoreKey())
        return isBascScoreEmpty.isNullOrEmpty()
    }

    /**
     * Each entry is compared with the last accepted score, stored under the same key. Example:
     * local 40 against stored 30 is reported, and 40 is saved if accepted; the next sync then
     * skips it. Equal or lower scores are never sent.
     */
    internal suspend fun syncScore() {
        for ((planId, localScore) in wordScores) {
            val currentScore = getWordScore(planId)
            if (localScore > currentScore) {
                if (reportScore(planId, localScore)) {
                    saveWordScore(planId, localScore)
                }
            }
        }
    }

    /**
     * Returns 0 for a key that has no computed score.
     */
    fun getScore(planId: String): Int {
        return wordScores.getOrElse(planId) { 0 }
    }

    fun liveScores(): LiveData<ConcurrentHashMap<String, Int>> {
        return scoreLiveData
    }

    /**
     * The score key itself serves as the preference key.
     */
    private suspend fun getWordScore(planId: String): Int {
        return HiSPUtil.getIntSuspend(planId, 0)
    }

    private fun baseScoreKey(): String {
        return (-1588704349).toString()
    }

    /**
     * Each rank kind gets its own cache key and its own timestamp key.
     */
    private fun rankKey(kind: String): String {
        return ("_key_rank_$kind").hashCode().toString()
    }

    private fun rankUpdateTimeKey(kind: String): String {
        return ("_key_rank_last_update_time_$kind").hashCode().toString()
    }

    /**
     * A null id is persisted as an empty string.
     */
    private fun setDeviceId(deviceId: String?) {
        LearnIncentive.deviceId = deviceId
        HiSPUtil.putString(deviceIdKey(), deviceId ?: "")
    }

    internal fun setInitId(initId: String?) {
        LearnIncentive.initId = initId
        HiSPUtil.putString(initIdKey(), initId ?: "")
    }

    /**
     * When nothing is stored, it fetches the levels, fills the map and persists them. A null
     * response, a busy bit 1 or a code other than 1000 leaves both the map and storage unchanged.
     * Otherwise the stored JSON is parsed into the map.
     */
    internal suspend fun loadBaseScoreLevels() {
        val storedData = HiSPUtil.getStringSuspend(baseScoreKey())
        if (storedData.isNullOrEmpty()) {
            val response = fetchMyLevelBean() ?: return
            if (response.code != 1000) return

            val levels = response.levels ?: emptyList()
            for (level in levels) {
                baseScoreLevels[level.key] = level.score
            }
            val serializedData = Gson().toJson(levels)
            HiSPUtil.putString(baseScoreKey(), serializedData)
        } else {
            val type = object : TypeToken<MutableList<ScoreLevel>>() {}.type
            val parsedList: List<ScoreLevel>? = Gson().fromJson(storedData, type)
            if (parsedList != null) {
                for (level in parsedList) {
                    baseScoreLevels[level.key] = level.score
                }
            }
        }
    }

    /**
     * Bit 1 guards this request. The log lines record the flag state before and after acquiring
     * and releasing it.
     */
    private suspend fun fetchMyLevelBean(): BaseScoreResponse? {
        return try {
            Logger2.d("SkyScore", "1 httpStatus:$flightFlags")
            if (!tryAcquireFlag(1 shl 0)) return null
            Logger2.d("SkyScore", "2 httpStatus:$flightFlags")

            val response = DictRequestHelper.apiService.getMyAllScore(firebaseUid(), fetchDeviceId(null))
            releaseFlag(1 shl 0)
            Logger2.d("SkyScore", "3 httpStatus:$flightFlags")
            response
        } catch (e: Exception) {
            e.printStackTrace()
            releaseFlag(1 shl 0)
            Logger2.d("SkyScore", "4 httpStatus:$flightFlags")
            null
        }
    }

    private fun saveWordScore(key: String, score: Int) {
        HiSPUtil.putInt(key, score)
    }

    private fun deviceIdKey(): String {
        return (-997162285).toString()
    }

    /**
     * Bit 4 guards the achievement request.
     */
    private suspend fun fetchAchievementBean(): AchievementResponse? {
        return try {
            if (!tryAcquireFlag(1 shl 2)) return null

            val response = DictRequestHelper.apiService.getScoreAchievement()
            releaseFlag(1 shl 2)
            response
        } catch (e: Exception) {
            e.printStackTrace()
            releaseFlag(1 shl 2)
            null
        }
    }

    /**
     * Runs at most once every three days. If the fetch fails, the defaults are persisted and the
     * timestamp still advances, so the next attempt waits the full interval.
     */
    internal suspend fun queryScoreAchievement() {
        try {
            val lastTime = HiSPUtil.getLongSuspend(lastAchievementTimeKey(), 0L)
            if (System.currentTimeMillis() - lastTime < achievementRefreshInterval()) return

            val bean = fetchAchievementBean()
            val config = bean?.list ?: defaultAchievementConfigs()

            HiSPUtil.putString(achievementListKey(), Gson().toJson(config))
            HiSPUtil.putLong(lastAchievementTimeKey(), System.currentTimeMillis())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun fetchGaId(context: Context): String? {
        return try {
            val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingId.id
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 86,400,000 ms is one day, so this is 259,200,000 ms, or three days.
     */
    private fun achievementRefreshInterval(): Long {
        return 86400000L * 3
    }

    /**
     * Only plans of type 1 count. The resources use each plan's source language, so the known and
     * not-known answer texts match what was recorded. Two "en-fr" plans scoring 20 each give
     * "en-fr" = 40.
     */
    internal suspend fun updateAllScores(planDao: VocabularyPlanDao, context: Context) {
        val plans = planDao.getPlansByType(1) ?: return
        for (plan in plans) {
            val pairKey = formatLanguagePair(plan)
            val items = planDao.getStudyItems(plan.id, false)
            val score = analyzeWords(
                LocaleResources().getResourcesForLanguage(context, plan.fromLanguage),
                items
            )
            wordScores[pairKey] = score.plus(wordScores[pairKey] ?: 0)
        }
    }

    // Points are only granted when the count of words seen so far is a multiple of five
    private fun analyzeWords(
        resources: Resources,
        planId: List<VocabularyStudyItemInfo>?
    ): Int {
        // A null item list scores 0.
        if (planId == null) return 0

        // A non-zero `questionId` from a type-9 item marks a word as active. After the word
        // closes, the value is null, so type 1, 2 and 5 items are ignored until the next type 9.
        var previousCorrect: Long? = 0L
        var score = 0
        var wordSessionCount = 0
        var consecutiveCount = 0
        var streakBonus = 0

        for (item in planId) {
            when (item.tipType) {
                1 -> if (previousCorrect.orZero() > 0) consecutiveCount++
                2 -> {
                    if (previousCorrect.orZero() > 0) {
                        // A word that closes with no earlier type-1 or "known" event adds 3 to the
                        // bonus; otherwise it adds 2.
                        streakBonus += if (consecutiveCount > 0) 2 else 3
                        if (wordSessionCount % 5 == 0) {
                            // Example: five words, each a type 9 followed by a type 2. At the
                            // fifth, the count is 5 and the bonus is 15, so 15 points are added;
                            // the first four add nothing.
                            score += if (streakBonus == 15) 15 else 10
                        }
                        consecutiveCount = 0
                        previousCorrect = null
                    }
                }
                5 -> {
                    if (previousCorrect.orZero() > 0) {
                        // A type-5 item closes the word like type 2 when the answer is "not
                        // known", and counts like type 1 when it is "known". Any other text
                        // changes nothing.
                        if (isJudgeNotKnown(resources, item.question)) {
                            streakBonus += if (consecutiveCount > 0) 2 else 3
                            if (wordSessionCount % 5 == 0) {
                                score += if (streakBonus == 15) 15 else 10
                            }
                            consecutiveCount = 0
                            previousCorrect = null
                        } else if (isJudgeKnown(resources, item.question)) {
                            consecutiveCount++
                        }
                    }
                }
                // Starts a new word: it records the question id and counts the word.
                9 -> {
                    previousCorrect = item.questionId
                    wordSessionCount++
                }
            }
        }

        return score
    }

    /**
     * Compares with the localized string, so the `resources` passed in must match the plan's
     * source language.
     */
    private fun isJudgeNotKnown(resources: Resources, question: String?): Boolean {
        return if (question == null) {
            false
        } else {
            question == resources.getString(R.string.vocabulary_judge_not_known)
        }
    }

    private fun isJudgeKnown(resources: Resources, question: String?): Boolean {
        return if (question == null) {
            false
        } else {
            question == resources.getString(R.string.vocabulary_judge_known)
        }
    }

    /**
     * Lets a null `previousCorrect` compare as 0.
     */
    private fun Long?.orZero(): Long {
        return this ?: 0
    }

    fun getUserName(): String? {
        return getDisplayName()
    }

    fun getUserHeadUrl(): String? {
        return getUserAvatar()
    }

    internal fun reset() {

    }

    /**
     * A plan from "en" to "fr" gives "en-fr".
     */
    private fun formatLanguagePair(plan: VocabularyPlan): String {
        return "${plan.fromLanguage}-${plan.toLanguage}"
    }

    /**
     * Removes the study observer only when both the LiveData and the observer are set, then drops
     * both references.
     */
    fun clearCache() {
        wordScores.clear()
        baseScoreLevels.clear()
        studyItemLiveData?.let { liveData ->
            val observer = studyItemObserver ?: return@let
            liveData.removeObserver(observer)
        }
        studyItemObserver = null
        studyItemLiveData = null
        logObject("主动回收LearnIncentive-------")
    }

    /**
     * The Firebase uid is used when present; otherwise the device id, which is created on first
     * need.
     */
    internal suspend fun initUserId(context: Context) {
        loadIds()
        UserIdHolder.setUserId(firebaseUid() ?: fetchDeviceId(context))
    }

    /**
     * The user id is set before any request runs, because requests send `firebaseUid` and
     * `fetchDeviceId`.
     */
    private suspend fun initImpl(context: Context) {
        initUserId(context)
        val planDao = HiDatabase.getInstance(context).vocabularyPlanDao()
        // `initialized` becomes true only after the first full computation, so observer-triggered
        // `updateScores` calls do not clear the map in the middle of it.
        scope.launch {
            updateAllScores(planDao, context)
            initialized.set(true)
            scoreLiveData.postValue(wordScores)
            loadBaseScoreLevels()
            syncScore()
            queryScoreAchievement()
        }
        // `observeForever` must be called on the main thread. The observer may fire at once with
        // the current list, but its `updateScores` pass only runs once `initialized` is true.
        withContext(Dispatchers.Main) {
            val liveData = planDao.getStudyItemsLive(false)
            val observer = Observer<List<VocabularyStudyItemInfo>> {
                scope.launch { updateScores(planDao, context) }
            }
            liveData.observeForever(observer)
            studyItemLiveData = liveData
            studyItemObserver = observer
        }
    }

    /**
     * A cached rank is reused only if it was stored today, as judged by `DateUtils.isToday`. If
     * the cache fails to parse, a fresh fetch follows.
     */
    private suspend fun queryRankImpl(kind: String): ScoreRankBean? {
        try {
            val storedTimestamp = HiSPUtil.getLongSuspend(rankUpdateTimeKey(kind), 0L)
            if (DateUtils.isToday(storedTimestamp)) {
                val cachedRank = HiSPUtil.getStringSuspend(rankKey(kind))
                if (!cachedRank.isNullOrEmpty()) {
                    try {
                        return Gson().fromJson(cachedRank, ScoreRankBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Bit 8 guards the rank request. Another request already in flight makes this call
            // return null.
            if (!tryAcquireFlag(rankFlag)) {
                return null
            }

            val result: ScoreRankResponse? = DictRequestHelper.apiService.getScoreRank(
                getDisplayName(),
                getUserAvatar(),
                firebaseUid(),
                fetchDeviceId(null),
                kind
            )
            releaseFlag(rankFlag)

            // Only code 1000 with non-null data is cached, and the timestamp is stored with it.
            return if (result?.code == 1000) {
                val bean = result.data ?: return null
                HiSPUtil.putString(rankKey(kind), Gson().toJson(bean))
                HiSPUtil.putLong(rankUpdateTimeKey(kind), System.currentTimeMillis())
                bean
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            releaseFlag(rankFlag)
            return null
        }
    }

    /**
     * Returns the signed-in user's uid, or null when there is no user or the lookup throws.
     */
    private fun firebaseUid(): String? {
        return try {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) currentUser.uid else null
        } catch (e: Exception) {
            Logger2.e("LearnIncentive", "firebaseUID err: ${e.message}")
            null
        }
    }

}
