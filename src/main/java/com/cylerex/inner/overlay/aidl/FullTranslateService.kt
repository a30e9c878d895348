/*
 * A bound service. On each bind it reads the caller's package from the intent's "referrener" extra
 * and initialises GlobalTranslateApi with it. It then returns a new OverlayBinder tied to that
 * package.
 */
package com.cylerex.inner.overlay.aidl

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.cylerex.open.global.GlobalTranslateApi
import unnamed.DebugLogger

class FullTranslateService : Service() {

    private val logTag = "FullTranslateService-ScreenShot"

    override fun onBind(intent: Intent?): IBinder {
        // A null intent or a missing extra gives a null package, which is passed on unchanged.
        val callerPackage = intent?.getStringExtra("referrener")
        GlobalTranslateApi.impl?.init(applicationContext, callerPackage)
        DebugLogger.info(logTag, "onBind, pkg:$callerPackage")
        return OverlayBinder(applicationContext, callerPackage)
    }
}
