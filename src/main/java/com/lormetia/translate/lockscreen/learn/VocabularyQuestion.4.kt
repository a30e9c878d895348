package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion
import com.lormetia.translate.ui.study.bean.SubSceneBean
import unnamed.RoomDatabaseHolder

/**
 * 获取当前学习进度 studiedWord + skipWord 的总数
 */
suspend fun getAllStudyAndSkipSize(plan: VocabularyPlan, context: Context): Int {
    // The total covers every progress row of the plan, not a single one.
    val progress = RoomDatabaseHolder.database.vocabularyPlanDao()?.getPlanProgress(plan.id)
    return countStudiedAndSkipped(progress)
}

/**
 * 获取当前学习进度 studiedWord 的总数
 */
suspend fun getAllStudySize(plan: VocabularyPlan, context: Context): Int {
    val progress = RoomDatabaseHolder.database.vocabularyPlanDao()?.getPlanProgress(plan.id)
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
    if (isBuiltInLesson(plan)) return ""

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

    val progress = RoomDatabaseHolder.database.vocabularyPlanDao()?.getPlanProgress(plan.id)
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
                return getQuestionById(tmpId, context)
            }
        }
        plan.skipWord?.forEach {
            val tmpId = it.toLong()
            if (!containsPositiveIdAlt(tmpId, plan.reviewedWord) && !containsPositiveIdAlt(tmpId, topWords)) {
                return getQuestionById(tmpId, context)
            }
        }
        return null
    }

    // 首先寻找未学习的题目
    plan.needStudyWords?.forEach {
        var tmpId = it.toLong()
        if (!containsPositiveIdAlt(tmpId, plan.studiedWord) && !containsPositiveId(tmpId, plan.skipWord)) {
            return getQuestionById(tmpId, context)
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
        1 -> RoomDatabaseHolder.database.vocabularyPlanDao()
            ?.getBlankQuestion(question.questionId)

        2 -> RoomDatabaseHolder.database.vocabularyPlanDao()
            ?.getChoiceQuestion(question.questionId)

        3 -> RoomDatabaseHolder.database.vocabularyPlanDao()?.getOrderQuestion(question.questionId)
        4 -> RoomDatabaseHolder.database.vocabularyPlanDao()?.getJudgeQuestion(question.questionId)
        5 -> RoomDatabaseHolder.database.vocabularyPlanDao()?.getSpokenQuestion(question.questionId)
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

suspend fun insertChoiceQuestion(question: ChoiceQuestion, context: Context): Long? {
    return RoomDatabaseHolder.database.vocabularyPlanDao()?.insertChoice(question)
}

suspend fun insertOrderQuestion(question: OrderQuestion, context: Context): Long? {
    return RoomDatabaseHolder.database.vocabularyPlanDao()?.insertOrder(question)
}

suspend fun insertJudgeQuestion(question: JudgeQuestion, context: Context): Long? {
    return RoomDatabaseHolder.database.vocabularyPlanDao()?.insertJudge(question)
}

suspend fun insertSpokenQuestion(question: SpokenQuestion, context: Context): Long? {
    return RoomDatabaseHolder.database.vocabularyPlanDao()?.insertSpoken(question)
}
