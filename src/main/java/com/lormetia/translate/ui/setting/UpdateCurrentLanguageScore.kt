/*
 * Shows the score mapped to the current language pair, storing that pair on the fragment first.
 */
package com.lormetia.translate.ui.setting

import com.lormetia.translate.ui.study.incentive.LearnIncentive
import java.util.concurrent.ConcurrentHashMap

internal suspend fun TabMineFragment.updateCurrentLanguageScore(mapId: ConcurrentHashMap<String, Int>) {
    val currentLanguagePair = LearnIncentive.getCurrentLanguagePair(context) ?: return
    // A missing pair or a missing score leaves the fragment unchanged.
    val score = mapId[currentLanguagePair] ?: return
    mCurrentLanguagePair = currentLanguagePair
    updateIncentiveScore(score)
}
