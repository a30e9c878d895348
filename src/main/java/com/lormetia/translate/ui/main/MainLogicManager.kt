package com.lormetia.translate.ui.main

import android.content.Intent
import android.os.Bundle

/**
 * Routes the main screen's intents: the tab named by the "_key_tab_index" extra (or the one saved
 * before a restart) is selected and the deep link in the data (or a share) is handed to that tab's page.
 */
class MainLogicManager(private val activity: MainActivity) {

    /** First start of the activity. */
    suspend fun onActivityStart(intent: Intent?, savedInstanceState: Bundle?) {
        val savedIndex = savedInstanceState?.getInt("_key_tab_index", 0) ?: 0
        route(intent, savedIndex)
    }

    /** A new intent for the running activity. */
    suspend fun activityStart(intent: Intent?) {
        route(intent, activity.currentItem)
    }

    private suspend fun route(intent: Intent?, defaultIndex: Int) {
        val index = intent?.getIntExtra("_key_tab_index", -1)?.takeIf { it >= 0 }
            ?: if (intent?.getBooleanExtra("ACTION_START_FLOATING", false) == true) 2
            // A file shared into the app is imported on the transcribe tab.
            else if (intent?.action == Intent.ACTION_SEND) 1
            else if (intent?.data != null) 0
            else defaultIndex
        // Links are first handed to the translate page, which forwards them to the tab they name.
        ToTabIndexRoute(intent?.data, activity, index, intent).run()
    }

    companion object {
        /** Set when the main screen is opened from a home screen widget's link. */
        @Volatile
        var pending = false
            private set

        fun setPendingFlag(flag: Boolean) {
            pending = flag
        }
    }
}
