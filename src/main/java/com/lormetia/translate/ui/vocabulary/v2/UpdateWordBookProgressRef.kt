/*
 * Returns the view's updateWordBookProgress as a bound function reference that takes a list of
 * PlanProgress entries, one for each word book.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.lockscreen.learn.VocabularyPlanSettingViewModelV2
import com.lormetia.translate.widget.LearningWordsView

internal fun updateWordBookProgressRef(view: LearningWordsView): (List<VocabularyPlanSettingViewModelV2.PlanProgress>) -> Unit = view::updateWordBookProgress
