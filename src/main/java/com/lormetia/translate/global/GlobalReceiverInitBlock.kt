/*
 * Sets up GlobalReceiver's shared state when the application starts: the floating manager,
 * notification manager, broadcast receiver, clipboard listener, floating view and feature-install
 * flags. The Initialize handler is created and run in a separate IO coroutine. That means it is
 * assigned concurrently with the rest of this function, not before it returns.
 */
package com.lormetia.translate.global

import android.app.Application
import androidx.startup.AppInitializer
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.initializer.FeatureModules
import com.lormetia.translate.initializer.FeaturesInitializer
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.tool.shouldShowFloating
import com.lormetia.translate.ui.tool.shouldSkipFeatureCheck
import com.lormetia.translate.ui.tool.showFloating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger2

internal suspend fun initBlock(app: Application) {
    FloatingManager.initFloatingManager(app)
    GlobalReceiver.coroutineScope.launch(Dispatchers.IO) {
        GlobalReceiver.initializeHandler = Initialize(app)
        GlobalReceiver.initializeHandler.onInit()
    }
    val context = app.applicationContext
    GlobalReceiver.notificationManager = NotificationManager(context)
    GlobalReceiver.registerReceiverOn(context)
    if (isClipboardEnabled(context)) {
        // Attaching the clipboard listener runs on the main dispatcher, after which execution
        // resumes on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            GlobalReceiver.addClipboardListenerOn(context)
        }
    }
    if (shouldShowFloating(context, false)) {
        Logger2.d("Sky-TT", "GlobalReceiver, showFloating, start")
        context.showFloating()
    }

    // When the feature check is skipped, both install flags keep whatever values GlobalReceiver
    // already holds, and TranslateModelHelper is not updated.
    if (!shouldSkipFeatureCheck(app)) {
        val componentManager = AppInitializer.getInstance(context)
        val module = componentManager.initializeComponent(FeaturesInitializer::class.java)
        GlobalReceiver.handBookIsInstalled = module.isInstalled(FeatureModules.HAND_BOOK)
        GlobalReceiver.offlineIsInstalled = module.isInstalled(FeatureModules.OFFLINE_TRANSLATE)
        TranslateModelHelper.updateOfflineInstalled(GlobalReceiver.offlineIsInstalled)
    }

    "getDynamicInstallState11--handBookIsInstalled:${GlobalReceiver.handBookIsInstalled} offlineIsInstalled:${GlobalReceiver.offlineIsInstalled}".printLog()
}
