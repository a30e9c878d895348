/*
 * Forwards the activity's intent and saved state to mMainLogicManager.onActivityStart.
 */
package com.lormetia.translate.ui.main

import android.os.Bundle

internal suspend fun MainActivity.onCreateActivityStart(savedInstanceState: Bundle?) {
    mMainLogicManager.onActivityStart(intent, savedInstanceState)
}
