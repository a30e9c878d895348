/*
 * Registers a forever LiveData observer on the DAO's study items and, on each change, recalculates
 * scores on the IO dispatcher unless the first item's tip type is filtered out.
 */
package com.lormetia.translate.ui.study.incentive

import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import androidx.lifecycle.Observer
import unnamed.Logger4
import unnamed.VocabularyPlanDao

suspend fun observeStudyItems(
    dao: VocabularyPlanDao, applicationContext: Context
): Observer<List<VocabularyStudyItemInfo>>? {
    val observer = Observer<List<VocabularyStudyItemInfo>> {
        onChange(dao, applicationContext, it)
    }
    // observeForever has no lifecycle owner, so these stored references on LearnIncentive are what
    // any later removal must use.
    LearnIncentive.studyItemObserver = observer
    LearnIncentive.studyItemLiveData = dao.getStudyItemsLive(false)

    val studyItemObserver = LearnIncentive.studyItemObserver ?: return null
    LearnIncentive.studyItemLiveData?.observeForever(studyItemObserver)
    return studyItemObserver
}

fun onChange(
    dao: VocabularyPlanDao, applicationContext: Context, it: List<VocabularyStudyItemInfo?>?
) {
    // Only the first item decides: an empty or null list does nothing, tipType 7 returns early,
    // tipType 5 starts an update.
    val firstOrNull = it?.firstOrNull() ?: return
    val ignoreTipsType = setOf(3, 4, 14, 10, 8, 7)
    if (firstOrNull.tipType in ignoreTipsType) {
        Logger4.debug("SkyScore", "onChange...return.")
        return // 过滤无需处理的类型
    }

    CoroutineBuilders.launch(
        LearnIncentive.scope,
        CoroutineDispatchers.io()
    ) {
        Logger4.debug("SkyScore", "onChange...start.")
        LearnIncentive.updateScores(dao, applicationContext)
    }
}
