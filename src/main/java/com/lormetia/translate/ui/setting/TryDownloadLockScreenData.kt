package com.lormetia.translate.ui.setting

import android.content.Context
import com.lormetia.translate.lockscreen.LockscreenSetupProvider
import unnamed.ComponentLookup

/**
 * Suspends until the lockscreen component is initialized, then sets up data with the result.
 */
internal suspend fun tryDownloadLockScreenData(context: Context) {
    val database = ComponentLookup.getInstance(context.applicationContext)
        .initializeComponent(LockscreenSetupProvider::class.java).await()
    LockscreenSetupProvider.setupData(context, database)
}
