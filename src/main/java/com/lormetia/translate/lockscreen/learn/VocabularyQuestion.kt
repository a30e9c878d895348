package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.unzipFromAssets
import com.lormetia.translate.lib.ext.booleanOrFalse
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.Converters
import com.lormetia.translate.ui.dictionary.favorites.room.Data
import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestionBean
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.study.bean.SubSceneBean
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Type
import unnamed.Logger4
import unnamed.RoomDatabaseHolder

suspend fun fetchQuestionId(
    vocabularyQuestion: VocabularyQuestion,
    context: Context
): Long? {
    return RoomDatabaseHolder.INSTANCE.configProvider
        ?.getQuestionsByType(vocabularyQuestion.planKey, vocabularyQuestion.questionId, vocabularyQuestion.questionType)
        ?.firstOrNull()?.id
}

fun VocabularyPlan.isBuiltInLesson(): Boolean {
    return lessonKey.isBuiltInLessonKey()
}

fun String?.isBuiltInLessonKey(): Boolean {
    // Only these exact lesson keys are built in; null and any other string are not.
    return when (this) {
        "Meeting",
        "Works nine to five",
        "I expect to...",
        "On holiday",
        "Where is the station?",
        "How much is it?",
        "University life",
        "Academic words",
        "Navigating texts",
        -> {
            true
        }

        else -> {
            false
        }
    }
}

suspend fun VocabularyPlan.isPlanCompleted(
    context: Context,
    list: List<VocabularyPlanProgress>? = null
): Boolean {
    // A caller-supplied list is used as is; the database is queried only when none is given.
    val progressList = list ?: RoomDatabaseHolder.INSTANCE.configProvider
        ?.getPlanProgressList(id)
    var studied = 0
    var review = 0
    if (progressList != null) {
        progressList.forEach {
            studied += it.studiedWord?.size ?: 0
            studied += it.skipWord?.size ?: 0
            review += it.reviewedWord?.size ?: 0
        }

    }
    // Skipped words count as studied, but review must still reach the full theme count, so a
    // skipped word that is never reviewed keeps the plan from completing.
    return studied == themeAllCount && review == themeAllCount
}

fun VocabularyPlanProgress.isAllReviewed(): Boolean {
    // An empty or missing needStudyWords list never counts as fully reviewed.
    return needStudyWords?.isNotEmpty() ?: false && reviewedWord != null && needStudyWords?.size == reviewedWord?.size
}

suspend fun VocabularyPlan.isReviewOver(
    context: Context,
    list: List<VocabularyPlanProgress>? = null
): Boolean {
    val progressList = list ?: RoomDatabaseHolder.INSTANCE.configProvider
        ?.getPlanProgressList(id)
    var all = 0
    var review = 0
    if (progressList != null) {
        progressList.forEach {
            all += it.studiedWord?.size ?: 0
            all += it.skipWord?.size ?: 0
            review += it.reviewedWord?.size ?: 0
        }
    }
    // With nothing studied both totals are zero, and the review > 0 check stops that counting as
    // finished.
    return review == all && review > 0
}

fun containsPositiveId(id: Long, list: List<Long>?): Boolean {
    return (list?.any {
        // Ids of zero or below never match, even when equal to id.
        it == id && it > 0
    } ?: false)
}


fun containsPositiveIdAlt(id: Long, list: List<Long>?): Boolean {
    return (list?.any {
        it == id && it > 0
    } ?: false)
}

fun VocabularyPlanProgress.isAllStudied(): Boolean {
    return needStudyWords?.isNotEmpty() ?: false && needStudyWords != null && needStudyWords?.size == studiedWord?.size
}

suspend fun VocabularyPlan.isStudyDoneWithSkip(
    context: Context,
    list: List<VocabularyPlanProgress>? = null
): Boolean {
    val progressList = list ?: RoomDatabaseHolder.INSTANCE.configProvider
        ?.getPlanProgressList(id)
    var studied = 0
    if (progressList != null) {
        progressList.forEach {
            studied += it.studiedWord?.size ?: 0
            studied += it.skipWord?.size ?: 0
        }
    }
    // Unlike isPlanCompleted, this ignores reviews and counts skipped words together with studied
    // ones.
    return studied == themeAllCount
}

fun getCacheTag(): String {
    return (-859856538).toString()
}


fun <T> Context.readAssetJson(
    fileName: String,
    type: Type
): T? {
    var reader: Reader? = null
    return try {
        val inputStream = assets.open(fileName)
        reader = InputStreamReader(inputStream)
        return reader.use { Gson().fromJson<T>(it, type) }
    } catch (e: Exception) {
        e.printStackTrace()
        // The reader is closed by use on success and here on failure.
        reader?.close()
        null
    }
}

fun getQuestionPage(
    plan: VocabularyPlan,
    context: Context,
    page: Int,
    pageSize: Int
): VocabularyQuestionBean? {
    // Page n (1-based) starts at dailyCount*(n-1), not pageSize*(n-1); e.g. dailyCount 10, page 3,
    // pageSize 5 reads indices 20..24.
    val end = plan.dailyCount * (page - 1) + pageSize
    val lib = loadQuestionsForLanguage(plan.fromLanguage, context) ?: return null
    // Any page that would run past the end of the library yields null rather than a shorter page.
    if (lib.size < end) {
        return null
    }
    val data = mutableListOf<Data>()
    for (i in (end - pageSize) until end) {
        data.add(lib[i])
    }
    if (data.size != pageSize) {
        return null
    }
    // 1000 and "success" are fixed here; the page always reports them when it is returned.
    return VocabularyQuestionBean(1000, data, "success")
}


fun loadQuestionsForLanguage(
    fromLanguage: String,
    context: Context,
): List<Data>? {
    val type = object : TypeToken<List<Data>>() {}.type
    return context.readAssetJson<List<Data>>(
        getQuestionAssetPath(fromLanguage),
        type
    )

}

fun loadDefaultStudyData(
    context: Context,
    themeKey: String,
    lessonKey: String,
    subLessonKey: String,
    fromLanguage: String,
    skipCount: Int,
    needSize: Int,
    existsWords: Boolean
): List<Data>? {
    val start = System.currentTimeMillis()
    val dictPath = context.filesDir
    var dict = File(dictPath, "keys.json")
    // A missing or zero-length index triggers a fresh unpack of the bundled archive.
    if (!dict.exists() || dict.length() == 0L) {
        // Unpack the bundled question archive when the key index is missing or empty
        val unzipDir = context.unzipFromAssets("study/questions.zip", dictPath)
            ?: return null
        dict = File(unzipDir, "keys.json")
    }
    val mapType = object : TypeToken<Map<String, String>>() {}.type
    val listType = object : TypeToken<List<String>>() {}.type
    if (dict.exists()) {
        // openFileInput resolves by name inside filesDir, so this only finds the file when the
        // unzip directory is filesDir itself.
        val inputStream = context.openFileInput(dict.name)
        val text =
            BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { it.readText() }
        val gson = Gson()
        val map = gson.fromJson<Map<String, String>>(text, mapType) ?: return null
        // The lookup key is the decimal hashCode of the four strings joined with no separator, so
        // different splits of the same text map to the same key.
        val contentKey = findKeyContainingWord(map, listType, "${(themeKey + lessonKey + subLessonKey+fromLanguage).hashCode()}") ?: return null
        val file = File(dict.parentFile, "$contentKey.json")
        if (file.exists()) {
            val inputStream = context.openFileInput(file.name)
            val text =
                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { it.readText() }
            val type = object : TypeToken<VocabularyQuestionBean>() {}.type
            val result = gson.fromJson<VocabularyQuestionBean>(text, type) ?: return null
            val out = mutableListOf<Data>()
            var isFirst: Data? = null
            var index = 0
            // Entries carrying a word list are not counted towards the skip/size window
            result.data?.forEach {
                it ?: return@forEach
                // A word-list entry steps index back before the shared increment, so it never
                // takes a slot in the window; the last such entry seen is kept.
                if (it.word?.size ?: 0 > 0) {
                    index--
                    isFirst = it
                } else if (index >= skipCount && index < skipCount + needSize) {
                    out.add(it)
                }
                index++
            }
            // The word-list entry is placed first only when the caller has no words yet.
            if (!existsWords) {
                isFirst?.let { out.add(0, it) }
            }
            Logger4.log(
                "SkyLearn",
                "loadDefaultDataStudy,existsWords:${existsWords}, lessonKey:$lessonKey, skipCount:${skipCount}, needSize:${needSize}, result:${out.size}"
            )
            Logger4.log(
                "SkyTake",
                "question:${System.currentTimeMillis() - start}"
            )
            return out
        }
    }
    return null
}

suspend fun requestLearnContentSafe(plan: VocabularyPlan, context: Context, progress: VocabularyPlanProgress?): VocabularyQuestionBean? {
    var start = 0
    progress?.needStudyWords?.lastOrNull()?.let {
        // The last needed word value, minus one, is used as the zero-based offset into the theme.
        start = it.toInt() - 1
    } ?: run {
        start = plan.getPlanQuestionCount(context).intOrZero()
    }
    if (start >= plan.themeAllCount) {
        return null
    }
    // API pages are 1-based, hence page + 1 below. Example: dailyCount 10, themeAllCount 25, start
    // 23 gives page 2, endSize 30 > 25, so pageSize becomes 25 - 20 = 5.
    val page = start / plan.dailyCount
    var pageSize = plan.dailyCount
    val endSize = (page + 1) * pageSize
    if (endSize > plan.themeAllCount) {
        pageSize = plan.themeAllCount - page * plan.dailyCount
    }
    return try {
        DictRequestHelper.getApiService().requestLearnContent(page + 1, pageSize, plan.toLanguage, plan.themeKey, plan.fromLanguage)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any request failure falls back to the locally stored page with the same page number and
        // size.
        getQuestionPage(plan, context, page + 1, pageSize)
    }
}

suspend fun requestLearnContentSafeStudy(plan: VocabularyPlan, context: Context): VocabularyQuestionBean? {
    val curAllQuestionSize = getLearnPlanAllQuestionInfo(plan, context)
    var curNum = curAllQuestionSize.first
    val existsWords = curAllQuestionSize.second
    Logger4.log("SkyLearn", "curAllQuestionSize:$curNum, existsWords:$existsWords")
    if (curNum >= plan.themeAllCount) return null
    val lessonKey = plan.lessonKey ?: return null // 没有数据
    val subSceneKey = getCurSubSceneKey(context, plan) ?: return null// 没有数据

    // Example: curNum 12 gives pageStart 3 (1-based) and skip 2.
    var pageStart = curNum / 5 + 1 //每页5条数据
    var skip = curNum % 5
    val needSize = if (curNum + plan.dailyCount > plan.themeAllCount) {
        plan.themeAllCount - curNum
    } else {
        plan.dailyCount
    }
    // This rounds up to whole pages of 5, covering the skipped items too. Example: skip 0 and
    // needSize 7 requests 2 pages, or 10 items.
    var pageSize = (needSize + skip) / 5 + if ((needSize + skip) % 5 > 0) 1 else 0
    val outData: MutableList<Data> = mutableListOf()
    var outSize = 0
    var firstData: Data? = null
    var skipped = 0
    DictRequestHelper.init(context.applicationContext)
    for (index in 0 until pageSize) {
        val page = pageStart + index
        val entity: VocabularyQuestionBean? = requestQuestionBankWithRetry(plan, page, 5, lessonKey, subSceneKey, 2)

        // Only entries whose word is null are collected. The first entry with a non-empty word is
        // kept apart. Entries with an empty word are dropped.
        entity?.data?.forEach {
            if (it?.word.isNullOrEmpty()) {
                if (it != null) {
                    if (it.word == null) {
                        if (skipped < skip) {
                            skipped++
                        } else {
                            outSize++
                            outData.add(it)
                        }
                    }
                }
            } else {
                if (firstData == null) {
                    firstData = it
                }
            }
        }
    }
    // Whole pages can return more than needSize items, so the list is trimmed to needSize.
    val realData = if (outSize > needSize) {
        outData.subList(0, needSize)
    } else {
        outData
    }
    if (!existsWords) {
        // The word entry goes in front and is not counted against needSize, so the result can be
        // needSize + 1.
        firstData?.let { realData.add(0, it) }
    }
    Logger4.log("SkyLearn", "outData:${realData.size}, needSize:$needSize, outSize:$outSize, skipCount:$skip, dailyCount:${plan.dailyCount}")
    //没有数据时加载默认数据
    if (realData.isEmpty()) {
        try {
            val curAllQuestionSize = loadDefaultStudyData(context, plan.themeKey, lessonKey, subSceneKey, plan.fromLanguage, curNum, needSize, existsWords)
            curAllQuestionSize?.let {
                realData.addAll(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return VocabularyQuestionBean(1000, realData, null)
}

/**
 * Attempts = retryCount + 1; with 2 this makes up to 3 calls, each retry recursing after an
 * exception. It returns null once they are used up.
 */
suspend fun requestQuestionBankWithRetry(plan: VocabularyPlan, page: Int, pageSize: Int, tagKey: String, subTagKey: String, retryCount: Int): VocabularyQuestionBean? {
    Logger4.log("SkyLearn", "safeRetry:page:$page, pageSize:$pageSize, lessonKey:$tagKey, retryCount:$retryCount")
    try {
        return if (!plan.isBuiltInLesson()) {
            DictRequestHelper.getApiServiceCat().learnQuestionBank(page, pageSize, plan.toLanguage, tagKey, subTagKey, plan.themeKey, plan.fromLanguage)
        } else {
            DictRequestHelper.getApiService().learnQuestionBank(page, pageSize, plan.toLanguage, plan.themeKey, tagKey, plan.fromLanguage)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (retryCount > 0) {
            return requestQuestionBankWithRetry(plan, page, pageSize, tagKey, subTagKey, retryCount - 1)
        }
    }
    return null
}

fun findKeyContainingWord(map: Map<String, String>, type: Type, word: String): String? {
    val gson = Gson()
    for ((key, value) in map.entries) {
        // Each map value must be a JSON list of strings. The first key in map iteration order
        // whose list contains the word wins.
        val data = gson.fromJson<Any>(value, type) as List<String>
        if (data.contains(word)) {
            return key
        }
    }
    return null
}

fun VocabularyPlanProgress.isAllWordsStudied(): Boolean {
    needStudyWords?.let {
        if (it.isNotEmpty()) {
            val needSize = it.size
            val studiedSize = this.studiedWord?.size ?: 0
            val skipSize = this.skipWord?.size ?: 0
            // This needs an exact count match. An empty or null needStudyWords is never studied.
            if (needSize == studiedSize + skipSize) {
                return true
            }
        }
    }
    return false
}

fun replaceWordWithBlanks(text: String, word: String): String {
    // A split size over 2 means the word occurs at least twice. It then prefers space-bounded
    // matches so substrings inside other words stay intact, but every match of the chosen form is
    // replaced.
    return if (text.split(word).size > 2) {
        if (text.contains(" $word ")) {
            text.replace(" $word ", " ${createBlankPlaceholder()} ")
        } else {
            if (text.contains(" $word")) {
                text.replace(" $word", " ${createBlankPlaceholder()}")
            } else {
                if (text.contains("$word ")) {
                    text.replace("$word ", "${createBlankPlaceholder()} ")
                } else {
                    text.replace(word, createBlankPlaceholder())
                }
            }
        }
    } else {
        text.replace(word, createBlankPlaceholder())
    }
}

/**
 * This always returns five underscores.
 */
fun createBlankPlaceholder(): String {
    // Generate blank placeholder of length 5
    val length = 5
    val builder = StringBuilder()
    repeat(length) {
        builder.append("_")
    }
    return builder.toString()
}

/**
 * Null unless both word and question are set; otherwise the question with the word blanked out.
 */
private fun BlankQuestion.buildBlankText(): String? {
    val word = this.word
    if (word != null) {
        val question = this.question
        if (question != null) {
            return replaceWordWithBlanks(question, word)
        }
    }
    return null
}

suspend fun findVocabularyQuestion(id: Long, context: Context): VocabularyQuestion? {
    return RoomDatabaseHolder.INSTANCE.configProvider?.getQuestionById(id)
}

private fun ChoiceQuestion.buildChoiceText(): String? {
    val word = this.word
    if (word != null) {
        val question = this.question
        if (question != null) {
            return replaceWordWithBlanks(question, word)
        }
    }
    return null
}

private fun JudgeQuestion.getJudgeWord(): String? {
    return word
}

private fun OrderQuestion.buildOrderText(): String? {
    val word = this.word
    if (word != null) {
        val question = this.question
        if (question != null) {
            return replaceWordWithBlanks(question, word)
        }
    }
    return null
}

private fun SpokenQuestion.getSpokenText(): String? {
    // Spoken questions always yield an empty sentence rather than null, so callers checking for
    // null still treat them as present.
    return ""
}

private fun BlankQuestion.getBlankLanguageCode(): String? {
    return languageCode
}

private fun ChoiceQuestion.getChoiceLanguageCode(): String? {
    return languageCode
}

private fun JudgeQuestion.getJudgeLanguageCode(): String? {
    return languageCode
}

private fun OrderQuestion.getOrderLanguageCode(): String? {
    return languageCode
}

private fun SpokenQuestion.getSpokenLanguageCode(): String? {
    return languageCode
}

/**
 * Only the five question types are recognised; any other object gives null.
 */
fun Any.getQuestionLanguageCode(): String? {
    return when (this) {
        is BlankQuestion -> getBlankLanguageCode()
        is ChoiceQuestion -> getChoiceLanguageCode()
        is OrderQuestion -> getOrderLanguageCode()
        is JudgeQuestion -> getJudgeLanguageCode()
        is SpokenQuestion -> getSpokenLanguageCode()
        else -> null
    }
}

private fun BlankQuestion.getBlankRawQuestion(): String? {
    return question
}

private fun ChoiceQuestion.getChoiceRawQuestion(): String? {
    return question
}

/**
 * For judge questions the word itself serves as the raw question text.
 */
private fun JudgeQuestion.getJudgeRawQuestion(): String? {
    return word
}

private fun OrderQuestion.getOrderRawQuestion(): String? {
    return question
}

private fun SpokenQuestion.getSpokenRawQuestion(): String? {
    return question
}

fun Any.getRawQuestion(): String? {
    return when (this) {
        is BlankQuestion -> getBlankRawQuestion()
        is ChoiceQuestion -> getChoiceRawQuestion()
        is OrderQuestion -> getOrderRawQuestion()
        is JudgeQuestion -> getJudgeRawQuestion()
        is SpokenQuestion -> getSpokenRawQuestion()
        else -> null
    }
}

/**
 * Blank, choice and order questions hide the word in their sentence, while judge questions show
 * the word itself.
 */
fun Any.getQuestionSentence(): String? {
    return when (this) {
        is BlankQuestion -> buildBlankText()
        is ChoiceQuestion -> buildChoiceText()
        is OrderQuestion -> buildOrderText()
        is JudgeQuestion -> getJudgeWord()
        is SpokenQuestion -> getSpokenText()
        else -> null
    }
}

private fun BlankQuestion.getBlankUsPron(): String? {
    return usPron
}

private fun ChoiceQuestion.getChoiceUsPron(): String? {
    return usPron
}

private fun OrderQuestion.getOrderUsPron(): String? {
    return usPron
}

// Never less than 40, even when fewer questions are bundled for the language.
fun getLanguageQuestionCount(context: Context, fromLanguage: String): Int {
    val list = loadQuestionsForLanguage(fromLanguage, context)
    // The floor applies after loading, so a missing or short asset still reports 40; a null list
    // counts as 0 before the max.
    return Math.max(40, list?.size ?: 0)
}

// Bundled question file for the given language; the zh-en file is the fallback.
private fun getQuestionAssetPath(language: String): String {
    return when (language) {
        "hi" -> "vocabulary/questions_en_hi.json"
        "fr" -> "vocabulary/questions_en_fr.json"
        "es" -> "vocabulary/questions_en_es.json"
        else -> "vocabulary/questions_zh_en.json"
    }
}

/**
 * False when the database is unavailable, when no matching question row exists, or when that
 * question is not linked to the couple.
 */
suspend fun ChoiceQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    if (dao == null) {
        return false
    }
    // Options are matched through the same Converters string form used for storage, so a lookup
    // with a differently ordered list finds no row.
    val questionId = dao.getChoiceQuestionId(question, word, Converters().stringListToString(options))
    if (questionId == null) {
        return false
    }
    return dao.hasQuestion(coupleId, questionId)
}

suspend fun JudgeQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    if (dao == null) {
        return false
    }
    // Judge questions are matched by word alone, so two judge rows sharing a word resolve to
    // whichever id the dao returns.
    val questionId = dao.getJudgeQuestionId(word)
    if (questionId == null) {
        return false
    }
    // The dao is already checked non-null above, so the safe call only keeps the Boolean? type
    // that booleanOrFalse expects.
    val exists: Boolean? = dao?.hasQuestion(coupleId, questionId)
    return exists.booleanOrFalse()
}

suspend fun OrderQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    if (dao == null) {
        return false
    }
    // As with choice questions, the options list must serialize identically to the stored value,
    // or the id is not found and the result is false.
    val questionId = dao.getOrderQuestionId(question, word, Converters().stringListToString(options))
    if (questionId == null) {
        return false
    }
    return dao.hasQuestion(coupleId, questionId)
}

suspend fun SpokenQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    if (dao == null) {
        return false
    }
    // Spoken questions are matched by question text alone; word and options play no part.
    val questionId = dao.getSpokenQuestionId(question)
    if (questionId == null) {
        return false
    }
    return dao.hasQuestion(coupleId, questionId)
}

suspend fun ChoiceQuestion.findChoiceQuestionAsync(context: Context, coupleId: Long): ChoiceQuestion? {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    if (dao == null) {
        return null
    }
    // Matching uses the same question, word and serialized options as the existence check, but no
    // couple filter is applied.
    return dao.getChoiceQuestion(question, word, Converters().stringListToString(options))
}

suspend fun OrderQuestion.findOrderQuestionAsync(context: Context, coupleId: Long): OrderQuestion? {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    if (dao == null) {
        return null
    }
    return dao.getOrderQuestion(question, word, Converters().stringListToString(options))
}

private suspend fun VocabularyPlan.getPlanQuestionCount(context: Context): Int? {
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    return dao?.countPlanQuestions(id)
}

/**
 * A null list counts as 0, and within each progress entry a null studied or skipped list adds
 * nothing.
 */
fun List<VocabularyPlanProgress>?.countStudiedAndSkipped(): Int {
    if (this == null) {
        return 0
    }
    return sumOf { (it.studiedWord?.size ?: 0) + (it.skipWord?.size ?: 0) }
}

/**
 * 获取当前学习进度 studiedWord + skipWord 的总数
 */
suspend fun getAllStudyAndSkipSize(plan: VocabularyPlan, context: Context): Int {
    // The total covers every progress row of the plan, not a single one.
    val progress = RoomDatabaseHolder.INSTANCE.configProvider?.getPlanProgressList(plan.id)
    return progress.countStudiedAndSkipped()
}

/**
 * 获取当前学习进度 studiedWord 的总数
 */
suspend fun getAllStudySize(plan: VocabularyPlan, context: Context): Int {
    val progress = RoomDatabaseHolder.INSTANCE.configProvider?.getPlanProgressList(plan.id)
    var size = 0
    progress?.forEach {
        size += (it.studiedWord?.size ?: 0)
    }
    return size
}

/**
 * 获取当前系列的下属类别
 */
suspend fun getCurSubSceneKey(context: Context, plan: VocabularyPlan): String? {
    // A built-in lesson returns an empty string, which differs from null. Null means there is no
    // lesson key, no matching theme or lesson, or every subscene is used up.
    if (plan.isBuiltInLesson()) return ""

    val from = plan.fromLanguage
    val to = plan.toLanguage
    val theme = plan.themeKey
    val lesson = plan.lessonKey ?: return null

    // 获取主题下全部类别
    val themeBean = getCategoriesWithScenes(context, from, to)
        .find { it.key == theme }
    val size = getAllStudyAndSkipSize(plan, context)
    var curSize = 0
    themeBean?.scene?.forEach {
        if (it.key == lesson) {
            it.subScene?.forEach { scene: SubSceneBean ->
                curSize += scene.size
                // Subscene sizes are summed in order, and the first subscene whose running total
                // passes the studied-plus-skipped count is current. With sizes 10 and 10 and a
                // count of 10, the first total (10) is not greater, so the second key is returned.
                if (curSize > size) {
                    return scene.key
                }
            }
        }
    }
    return null
}

/**
 * 获取学习计划的所有题目
 */
@Suppress("DEPRECATION")
suspend fun getLearnPlanAllQuestionInfo(plan: VocabularyPlan, context: Context): Pair<Int, Boolean> {
    var allSize = 0
    var isTop = false

    val progress = RoomDatabaseHolder.INSTANCE.configProvider?.getPlanProgressList(plan.id)
    progress?.forEach {
        allSize += (it.needStudyWords?.size ?: 0)
        // isTop becomes true if any progress entry has a non-empty topWords list. allSize still
        // sums needStudyWords across every entry.
        if (it.topWords.isNullOrEmpty()) {
            return@forEach
        }
        isTop = true
    }
    return Pair(allSize, isTop)
}

/**
 * 获取下一个要学习的题目
 */
suspend fun pickNextQuestion(
    plan: VocabularyPlanProgress,
    context: Context,
    isReview: Boolean,
    topWords: List<Long>?
): VocabularyQuestion? {
    val wordIds = plan.needStudyWords
    // An empty or null needStudyWords list ends both review and study, even if studied or skipped
    // words exist.
    if (wordIds.isNullOrEmpty()) return null

    if (isReview) {
        val studyCount = (plan.studiedWord?.size ?: 0) + (plan.skipWord?.size ?: 0)
        val reviewCount = plan.reviewedWord?.size ?: 0
        // Review is finished once at least one word was studied or skipped and the reviewed count
        // has caught up. With a count of 0 the search below goes on but finds nothing.
        if (studyCount in 1..reviewCount) {
            return null
        }

        // Studied words are offered for review before skipped ones. A word already reviewed or
        // listed in topWords is never offered.
        plan.studiedWord?.forEach {
            val tmpId = it.toLong()
            if (!containsPositiveIdAlt(tmpId, plan.reviewedWord) && !containsPositiveIdAlt(tmpId, topWords)) {
                return findVocabularyQuestion(tmpId, context)
            }
        }
        plan.skipWord?.forEach {
            val tmpId = it.toLong()
            if (!containsPositiveIdAlt(tmpId, plan.reviewedWord) && !containsPositiveIdAlt(tmpId, topWords)) {
                return findVocabularyQuestion(tmpId, context)
            }
        }
        return null
    }

    // 首先寻找未学习的题目
    plan.needStudyWords?.forEach {
        var tmpId = it.toLong()
        if (!containsPositiveIdAlt(tmpId, plan.studiedWord) && !containsPositiveId(tmpId, plan.skipWord)) {
            return findVocabularyQuestion(tmpId, context)
        }
    }
    return null
}

/**
 * 获取 Question 的具体问题内容
 */
suspend fun loadQuestion(question: VocabularyQuestion, context: Context): Any? {
    // Question types 1 to 5 each use their own table. An unknown type, or a null DAO, gives null.
    return when (question.questionType) {
        1 -> RoomDatabaseHolder.INSTANCE.configProvider
            ?.getBlankQuestionById(question.questionId)

        2 -> RoomDatabaseHolder.INSTANCE.configProvider
            ?.getChoiceQuestionById(question.questionId)

        3 -> RoomDatabaseHolder.INSTANCE.configProvider?.getOrderQuestionById(question.questionId)
        4 -> RoomDatabaseHolder.INSTANCE.configProvider?.getJudgeQuestionById(question.questionId)
        5 -> RoomDatabaseHolder.INSTANCE.configProvider?.getSpokenQuestion(question.questionId)
        else -> null
    }
}

/**
 * 获取问题的准确单词（原词、正确词等）
 */
suspend fun getQuestionAnswer(question: VocabularyQuestion, context: Context): String? {
    // Spoken questions have their question text returned in place of a word field.
    return when (val data = loadQuestion(question, context)) {
        is BlankQuestion -> data.word
        is ChoiceQuestion -> data.word
        is OrderQuestion -> data.word
        is JudgeQuestion -> data.word
        is SpokenQuestion -> data.question
        else -> null
    }
}

/**
 * 获取问题的发音标识词
 */
fun Any.getQuestionWord(): String? {
    return when (this) {
        is BlankQuestion -> this.getBlankUsPron()
        is ChoiceQuestion -> this.getChoiceUsPron()
        is OrderQuestion -> this.getOrderUsPron()
        else -> null
    }
}

suspend fun insertVocabularyQuestion(question: VocabularyQuestion, context: Context): Long? {
    return RoomDatabaseHolder.INSTANCE.configProvider?.insertQuestion(question)
}

suspend fun insertChoiceQuestion(question: ChoiceQuestion, context: Context): Long? {
    return RoomDatabaseHolder.INSTANCE.configProvider?.insertChoiceQuestion(question)
}

suspend fun insertOrderQuestion(question: OrderQuestion, context: Context): Long? {
    return RoomDatabaseHolder.INSTANCE.configProvider?.insertOrderQuestion(question)
}

suspend fun insertJudgeQuestion(question: JudgeQuestion, context: Context): Long? {
    return RoomDatabaseHolder.INSTANCE.configProvider?.insertJudgeQuestion(question)
}

suspend fun insertSpokenQuestion(question: SpokenQuestion, context: Context): Long? {
    return RoomDatabaseHolder.INSTANCE.configProvider?.insertSpokenQuestion(question)
}
