/*
 * Returns the view's updateWordBookSelected as a bound function reference that takes a nullable
 * VocabularyPlan, so null is passed through.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.widget.LearningWordsView

internal fun updateWordBookSelectedRef(view: LearningWordsView): (VocabularyPlan?) -> Unit = view::updateWordBookSelected
