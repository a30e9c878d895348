/*
 * Builds the next batch of vocabulary questions for a plan and records them as today's progress.
 * It fetches learn content through one of two request paths, chosen by plan type. Each returned
 * item's choice, order, judge and spoken parts become stored question rows, and any non-empty
 * words are collected. Choice and order parts may reuse rows already stored for the plan, while
 * judge and spoken parts are stored only when not yet present. The ids of the resulting plan
 * question rows become the progress record's needStudyWords, which is written through the dao
 * after the loop.
 */
package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.lormetia.translate.lib.ext.orZero
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion
import com.lormetia.translate.ui.tool.logDebug
import unnamed.RoomDatabaseHolder
import unnamed.DateUtils2
import unnamed.LogUtil

private const val TAG = "lbx_VocabularyQuestion"

/**
 * Returns null when the request yields nothing, the data is null, or no question is produced;
 * otherwise returns the questions in the order their parts were handled. With isLearnAgain true,
 * today's progress is never read, so existing choice and order questions are skipped instead of
 * reused and a new progress record is built.
 */
suspend fun loadMoreQuestions(plan: VocabularyPlan, context: Context, isLearnAgain: Boolean = false): List<VocabularyQuestion>? {
    logDebug("loadMoreQuestions ", TAG, true)
    // planType 1 selects the study request, which takes no progress argument.
    val isStudy = plan.planType == 1
    val planId = plan.id
    val dao = RoomDatabaseHolder.INSTANCE.configProvider
    var todayProgress: VocabularyPlanProgress? = null
    if (!isLearnAgain) {
        // Only the first progress row for the current date is used; a null dao leaves
        // todayProgress null.
        val progressList = dao?.getPlanProgressByDate(planId, DateUtils2.currentDate())
        todayProgress = progressList?.firstOrNull()
    }
    val learnData = if (isStudy) {
        logDebug("requestLearnContentSafeStudy", TAG)
        requestLearnContentSafeStudy(plan, context)
    } else {
        logDebug("requestLearnContentSafe", TAG)
        requestLearnContentSafe(plan, context, todayProgress)
    } ?: return null
    val questionList = mutableListOf<VocabularyQuestion>()
    val data = learnData.data ?: return null
    val questionIdList: MutableList<Long> = mutableListOf()
    logDebug("data:${data.map { it?.choice?.options }}", TAG)
    var wordList: ArrayList<String>? = null
    data.forEach {
        // Example of the condition below: exists false is inserted whatever the progress; exists
        // true with progress present looks up the stored rows; exists true with no progress skips
        // the part entirely.
        it?.choice?.let { choice ->
            val exists = choice.exist(context, planId)
            // An existing question is only reused when today's progress is known
            if (!exists || todayProgress != null) {
                val questionId = if (todayProgress != null && exists) {
                    logDebug("question:$choice", TAG)
                    val choiceQuestion = choice.findChoiceQuestionAsync(context, planId)
                    logDebug("_choiceQuestion:$choiceQuestion", TAG)
                    // A failed lookup becomes id 0 via orZero, and 0 is then used as questionId.
                    choiceQuestion?.id.orZero()
                } else {
                    insertChoiceQuestion(choice, context).orZero()
                }
                // questionType 2 marks choice questions here; order uses 3, judge 4 and spoken 5,
                // and getQuestionsByType is queried with the matching number.
                val question = VocabularyQuestion(planKey = planId, questionType = 2, questionId = questionId)
                val vocabularyQuestionId = if (todayProgress != null && exists) {
                    val planQuestion = dao?.getQuestionsByType(planId, questionId, 2)?.firstOrNull()
                    logDebug("_choicePlanQuestion:$planQuestion", TAG)
                    planQuestion?.id.orZero()
                } else {
                    insertVocabularyQuestion(question, context).orZero()
                }
                // A question is added only if its row can be read back by id, so questionList and
                // questionIdList stay the same length and order.
                findVocabularyQuestion(vocabularyQuestionId, context)?.let { vocabularyQuestion ->
                    questionList.add(vocabularyQuestion)
                    questionIdList.add(vocabularyQuestionId)
                }
            }
        }
        it?.order?.let { order ->
            val exists = order.exist(context, planId)
            // An existing question is only reused when today's progress is known
            if (!exists || todayProgress != null) {
                val questionId = if (todayProgress != null && exists) {
                    val orderQuestion = order.findOrderQuestionAsync(context, planId)
                    logDebug("_orderQuestion:$orderQuestion", TAG)
                    orderQuestion?.id.orZero()
                } else {
                    insertOrderQuestion(order, context).orZero()
                }
                val question = VocabularyQuestion(planKey = planId, questionType = 3, questionId = questionId)
                val vocabularyQuestionId = if (todayProgress != null && exists) {
                    val planQuestion = dao?.getQuestionsByType(planId, questionId, 3)?.firstOrNull()
                    logDebug("_orderPlanQuestion:$planQuestion", TAG)
                    planQuestion?.id.orZero()
                } else {
                    insertVocabularyQuestion(question, context).orZero()
                }
                findVocabularyQuestion(vocabularyQuestionId, context)?.let { vocabularyQuestion ->
                    questionList.add(vocabularyQuestion)
                    questionIdList.add(vocabularyQuestionId)
                }
            }
        }
        // Unlike choice and order, an existing judge question is never reused, even when today's
        // progress exists.
        it?.judge?.let { judgeQuestion ->
            if (!judgeQuestion.exist(context, planId)
            ) {
                val questionId = insertJudgeQuestion(judgeQuestion, context).orZero()
                val question = VocabularyQuestion(planKey = planId, questionType = 4, questionId = questionId)
                val vocabularyQuestionId = insertVocabularyQuestion(question, context).orZero()
                findVocabularyQuestion(vocabularyQuestionId, context)?.let { vocabularyQuestion ->
                    questionList.add(vocabularyQuestion)
                    questionIdList.add(vocabularyQuestionId)
                }
            }
        }
        it?.spoken?.let { spoken ->
            if (!spoken.exist(context, planId)) {
                val questionId = insertSpokenQuestion(spoken, context).orZero()
                val question = VocabularyQuestion(planKey = planId, questionType = 5, questionId = questionId)
                val vocabularyQuestionId = insertVocabularyQuestion(question, context).orZero()
                findVocabularyQuestion(vocabularyQuestionId, context)?.let { vocabularyQuestion ->
                    questionList.add(vocabularyQuestion)
                    questionIdList.add(vocabularyQuestionId)
                }
            }
        }
        it?.word?.let { word ->
            if (word.isNotEmpty()) {
                // Each item with a non-empty word list replaces wordList with a new list, so only
                // the last such item's words reach topWords.
                wordList = ArrayList()
                word.forEach { item ->
                    if (!item.isNullOrEmpty()) {
                        wordList?.add(item)
                    }
                }
            }
        }
    }
    // With no questions, nothing is written to the progress table.
    if (questionList.isEmpty()) {
        return null
    }
    logDebug("questionIdList:$questionIdList", TAG)
    val todayProgressRt = if (todayProgress != null) {
        // studiedWord is compared against the old needStudyWords, not the new list: studied 3 with
        // need 5 keeps the 3; studied 5 with need 5 becomes the old need list. topWords is left as
        // it was.
        todayProgress.copy(
            needStudyWords = questionIdList,
            studiedWord = if ((todayProgress.studiedWord ?: emptyList<String>()).size < (todayProgress.needStudyWords?.size ?: 0)) todayProgress.studiedWord else todayProgress.needStudyWords
        )
    } else {
        // A new record fills only needStudyWords and topWords, and topWords is null when no words
        // were collected.
        VocabularyPlanProgress(
            planKey = plan.id,
            needStudyWords = questionIdList,
            studiedWord = null,
            skipWord = null,
            reviewedWord = null,
            topWords = wordList?.takeIf { it.isNotEmpty() }
        )
    }
    logDebug("insert todayProgress:${todayProgressRt}", "lbx")
    dao?.insertPlanProgress(todayProgressRt)
    LogUtil.log("SkyPlan", "insert:${questionList.size}")
    return questionList
}
