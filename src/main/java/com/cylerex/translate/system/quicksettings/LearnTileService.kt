/*
 * Quick Settings tile whose tap opens WelcomeActivity in a new task, with a deep-link URI that
 * names the collect page. The lifecycle callbacks only log under one tag. Only the click is sent
 * to analytics, tagged with the learn module.
 */
package com.cylerex.translate.system.quicksettings

import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.service.quicksettings.TileService
import com.lormetia.lib.base.activity.startActivityFromTile
import com.lormetia.translate.WelcomeActivity
import com.lormetia.translate.analysis.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.AppLog

class LearnTileService : TileService() {

    companion object {}

    /**
     * A throw from the base lookup is printed and turned into a null binder instead of
     * propagating.
     */
    override fun onBind(intent: Intent): IBinder? {
        try {
            return super.onBind(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.log(context = this, false, tag = "LearnTileService", message = "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.log(context = this, false, tag = "LearnTileService", message = "onDestroy")
    }

    override fun onStartListening() {
        AppLog.log(context = this, false, tag = "LearnTileService", message = "onStartListening")
    }

    override fun onStopListening() {
        super.onStopListening()
        AppLog.log(context = this, false, tag = "LearnTileService", message = "onStopListening")
    }

    override fun onTileAdded() {
        super.onTileAdded()
        AppLog.log(context = this, false, tag = "LearnTileService", message = "onTileAdded")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        AppLog.log(context = this, false, tag = "LearnTileService", message = "onTileRemoved")
    }

    override fun onClick() {
        super.onClick()
        EventTracker.track(
            this,
            "TILE_click",
            mapOf("module" to "learn")
        )

        AppLog.log(context = this, false, tag = "LearnTileService", message = "onClick")
        // The intent is built and started in a coroutine off the main thread, so onClick returns
        // immediately.
        GlobalScope.launch(Dispatchers.Default) {
            val intent = Intent(applicationContext, WelcomeActivity::class.java)
            // A service is not an activity context, so it cannot start an activity into an
            // existing task without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The target page travels as the intent's data URI, with path collect and a PAGE_TYPE
            // query parameter, not as an extra.
            intent.data = Uri.parse("hitranslate://com.lormetia.translate/collect?PAGE_TYPE=105")
            startActivityFromTile(intent)
        }
    }
}
