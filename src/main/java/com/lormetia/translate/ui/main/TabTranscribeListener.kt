/*
 * On tap, tracks the event, ends any transcribe search in the fragment tagged f1, then calls
 * showMoreTools.
 */
package com.lormetia.translate.ui.main

import android.view.View
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabFragment

class TabTranscribeListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        EventTracker.trackEvent(activity, "CO_transcribe_setting_click")
        val fragment = activity.supportFragmentManager.findFragmentByTag("f1")
        // The type check skips the search exit when f1 is absent or holds a different fragment.
        if (fragment is TranscribeTabFragment) {
            fragment.exitTranscribeSearch()
        }
        activity.showMoreTools()
    }
}
