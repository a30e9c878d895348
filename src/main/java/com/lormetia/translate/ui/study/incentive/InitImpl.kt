package com.lormetia.translate.ui.study.incentive

import android.content.Context
import unnamed.VocabularyPlanDao

/**
 * 初始化基础评分等级、分数成就和更新分数。
 *
 * 该函数按顺序执行以下操作：
 * 1. 调用 `LearnIncentive.loadBaseScoreLevels` 加载基础评分等级。
 * 2. 调用 `LearnIncentive.queryScoreAchievement` 查询分数成就。
 * 3. 调用 `LearnIncentive.updateScores` 使用提供的 DAO 和上下文更新分数。
 *
 * @param dao 词汇计划的数据访问对象（DAO），用于更新分数。
 * @param context 应用的上下文，用于更新分数。
 */
suspend fun initImpl(dao: VocabularyPlanDao, context: Context) {
    // Order matters: base levels and achievements are loaded before updateScores uses them.
    LearnIncentive.loadBaseScoreLevels()
    LearnIncentive.queryScoreAchievement()
    LearnIncentive.updateScores(dao, context)
}
