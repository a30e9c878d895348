/*
 * Decides whether a vocabulary plan is finished and posts the opposite, wrapped in an Event, to
 * the model's notice value. It sums needStudyWords sizes over every progress row of the plan and
 * compares the sum with themeAllCount. For example, a count of 50 with done 50 and no unfinished
 * rows posts Event(false).
 */
package com.lormetia.translate.ui.study

import android.content.Context
import com.lormetia.translate.lockscreen.learn.isAllStudied
import com.lormetia.translate.lockscreen.learn.isAllWordsStudied
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import unnamed.Event
import unnamed.updateValue

suspend fun checkContinueEnabled(
    context: Context,
    planId: Long,
    plan: VocabularyPlan,
    model: TabStudyViewModel
) {
    var done = 0
    var hasUnfinished = false
    val progressList =
        HiDatabase.getInstance(context).vocabularyPlanDao().getPlanProgressList(planId)
    // A null list leaves done at 0, so the plan counts as complete only when themeAllCount is 0 or
    // less.
    progressList?.forEach {
        done += it.needStudyWords?.size ?: 0
        if (!hasUnfinished) {
            // A row is unfinished only when both studied checks fail, and the flag stays true once
            // it is set.
            hasUnfinished = !it.isAllStudied()
                    && !it.isAllWordsStudied()
        }
    }
    val isCompleted = done >= plan.themeAllCount
            && !hasUnfinished
    model.accessNotice().updateValue(Event(!isCompleted))
}
