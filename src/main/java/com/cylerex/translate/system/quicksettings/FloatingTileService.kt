/*
 * Quick Settings tile whose tap opens this package's own launcher activity in a new task. The
 * system calls each method. Every callback except onBind calls its base version and logs under one
 * tag, and creation, destruction, adding, removing and clicking also send named analytics events.
 */
package com.cylerex.translate.system.quicksettings

import android.content.Intent
import android.os.IBinder
import android.service.quicksettings.TileService
import com.lormetia.lib.base.activity.startActivityFromTile
import com.lormetia.translate.analysis.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.AppLog

class FloatingTileService : TileService() {

    override fun onCreate() {
        super.onCreate()
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onCreate")
        EventTracker.track(this, "TILE_create_service")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventTracker.track(this, "TILE_destroy")
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onDestroy")
    }

    override fun onStartListening() {
        super.onStartListening()
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onStartListening")
    }

    override fun onStopListening() {
        super.onStopListening()
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onStopListening")
    }

    /**
     * If the base lookup throws, the trace is printed and null is returned, so the system gets no
     * binder instead of a crash.
     */
    override fun onBind(intent: Intent): IBinder? {
        try {
            return super.onBind(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onTileAdded() {
        super.onTileAdded()
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onTileAdded")
        EventTracker.track(this, "TILE_added")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onTileRemoved")
        EventTracker.track(this, "TILE_removed")
    }

    override fun onClick() {
        super.onClick()
        EventTracker.track(
            this,
            "TILE_click",
            mapOf("module" to "floating")
        )
        AppLog.log(context = this, false, tag = "FloatingTile", message = "onClick")
        // The launch returns at once, so onClick does not block; the coroutine is not tied to the
        // service and may run after onDestroy.
        GlobalScope.launch(Dispatchers.Default) {
            // This is null when the package has no launcher entry, and then the tap only logs and
            // tracks.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // Starting an activity from a service context needs this flag, since a service has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityFromTile(intent)
            }
        }
    }
}
