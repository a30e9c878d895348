package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context

/**
 * Body of the coroutine launched by VocabularyDoQuestionViewModel.init.
 * Dispatches to showLearnPlan or loadPlan based on the showLearnDialog flag.
 */
internal suspend fun runInit(
    model: VocabularyDoQuestionViewModel,
    showLearnDialog: Boolean, planId: Long, context: Context, type: Int
) {
    // The flag picks exactly one path; loadPlan never runs when the learn-plan dialog is shown.
    if (showLearnDialog) {
        VocabularyDoQuestionViewModel.showLearnPlan(
            model,
            planId,
            context,
            type
        )
    } else {
        VocabularyDoQuestionViewModel.loadPlan(model, context, type, planId)
    }
}
