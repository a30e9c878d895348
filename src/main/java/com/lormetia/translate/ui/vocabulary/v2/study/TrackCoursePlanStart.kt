/*
 * Records a Course_plan_start_click event with the event tracker, using the activity's application
 * context.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import com.lormetia.translate.analysis.EventTracker

internal fun VocabularyDoQuestionActivityV2.trackCoursePlanStart() {
    EventTracker.trackEvent(
        applicationContext,
        "Course_plan_start_click"
    )
}
