/*
 * Initializes the lockscreen setup component through App Startup, waits for its database result,
 * then sets up the lockscreen data with that database.
 */
package com.lormetia.translate.ui.setting

import android.content.Context
import com.lormetia.translate.lockscreen.LockscreenSetupProvider
import androidx.startup.AppInitializer

internal suspend fun tryDownloadLockScreenData(context: Context) {
    val database = AppInitializer.getInstance(context.applicationContext)
        .initializeComponent(LockscreenSetupProvider::class.java).await()
    LockscreenSetupProvider.setupData(context, database)
}
