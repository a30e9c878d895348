/*
 * Returns the view's updateTodayReviewText as a bound function reference that takes an Int.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.widget.LearningWordsView

internal fun updateTodayReviewTextRef(view: LearningWordsView): (Int) -> Unit = view::updateTodayReviewText
