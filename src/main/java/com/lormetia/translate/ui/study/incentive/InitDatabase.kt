package com.lormetia.translate.ui.study.incentive

import android.content.Context

/**
 * 初始化数据库并重置相关状态。
 *
 * 该函数首先调用 `LearnIncentive.initDatabase` 来初始化数据库，然后调用 `LearnIncentive.reset` 来重置相关状态。
 *
 * @param context 应用的上下文，用于初始化数据库。
 */
suspend fun initDatabase(context: Context) {
    // Database must exist before reset touches state that may depend on it.
    LearnIncentive.init(context)
    LearnIncentive.reset()
}
