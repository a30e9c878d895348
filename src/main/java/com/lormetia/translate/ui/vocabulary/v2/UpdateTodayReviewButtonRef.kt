/*
 * Returns the view's updateTodayReviewButton as a bound function reference that takes an Int.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.widget.LearningWordsView

internal fun updateTodayReviewButtonRef(view: LearningWordsView): (Int) -> Unit = view::updateTodayReviewButton
