/*
 * Sends a fixed analytics event name through EventTracker, with the activity as context, each time
 * track runs.
 */
package com.lormetia.translate.ui.dictionary

import com.lormetia.translate.analysis.EventTracker

class GptClickTracker(
    private val activity: DictionaryTranslateResultActivity
) {
    suspend fun track() {
        EventTracker.logEvent(activity, "DC_translate_detailPage_clickGPT")
    }
}
