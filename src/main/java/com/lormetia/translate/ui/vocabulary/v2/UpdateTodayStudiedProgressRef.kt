/*
 * Returns the view's updateTodayStudiedProgress as a bound function reference that takes a Float.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.widget.LearningWordsView

internal fun updateTodayStudiedProgressRef(view: LearningWordsView): (Float) -> Unit = view::updateTodayStudiedProgress
