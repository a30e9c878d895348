package com.lormetia.translate.ui.study.incentive

import android.content.Context
import unnamed.ListUpdater
import unnamed.VocabularyPlanDao

suspend fun update(dao: VocabularyPlanDao, context: Context) {
    // The flag makes overlapping calls return immediately instead of running concurrently.
    if (!LearnIncentive.initialized.compareAndSet(false, true)) return
    try {
    val wordScores = LearnIncentive.wordScores
    // Scores restart from the base levels on every run, so stale entries never survive.
    wordScores.clear()
    wordScores.putAll(LearnIncentive.baseScoreLevels)
    LearnIncentive.updateAllScores(dao, context)
    ListUpdater.update(LearnIncentive.scoreLiveData, LearnIncentive.wordScores)
    LearnIncentive.syncScore()
    } finally {
    // The flag is cleared even if a step above throws or the coroutine is cancelled.
    LearnIncentive.initialized.compareAndSet(true, false)
    }
}
