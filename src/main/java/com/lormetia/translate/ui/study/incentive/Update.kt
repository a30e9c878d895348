package com.lormetia.translate.ui.study.incentive

import android.content.Context
import unnamed.ListUpdater
import unnamed.VocabularyPlanDao

suspend fun update(dao: VocabularyPlanDao, context: Context) {
    // The flag makes overlapping calls return immediately instead of running concurrently.
    if (!LearnIncentive.initialized.compareAndSet(false, true)) return
    val wordScores = LearnIncentive.wordScores
    // Scores restart from the base levels on every run, so stale entries never survive.
    wordScores.clear()
    wordScores.putAll(LearnIncentive.baseScoreLevels)
    LearnIncentive.updateAllScores(dao, context)
    ListUpdater.update(LearnIncentive.scoreLiveData, LearnIncentive.wordScores)
    LearnIncentive.syncScore()
    // If any step above throws, the flag stays true and later calls return early.
    LearnIncentive.initialized.compareAndSet(true, false)
}
