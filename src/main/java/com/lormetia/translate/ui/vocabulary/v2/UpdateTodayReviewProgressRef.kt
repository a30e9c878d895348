/*
 * Returns the view's updateTodayReviewProgress as a bound function reference that takes a Float.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.widget.LearningWordsView

internal fun updateTodayReviewProgressRef(view: LearningWordsView): (Float) -> Unit = view::updateTodayReviewProgress
