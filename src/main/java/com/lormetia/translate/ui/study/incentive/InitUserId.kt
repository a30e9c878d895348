/*
 * Delegates user ID setup to LearnIncentive with the application context.
 */
package com.lormetia.translate.ui.study.incentive

import android.content.Context

suspend fun initUserId(applicationContext: Context) {
    LearnIncentive.initUserId(applicationContext)
}
