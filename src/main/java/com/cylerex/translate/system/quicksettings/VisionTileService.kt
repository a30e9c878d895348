/*
 * Quick Settings tile whose tap opens CameraActivity in a new task. The lifecycle callbacks only
 * log under one tag, and only the click is sent to analytics, tagged with the vision module. The
 * activity is started from a coroutine, so the tap handler returns at once.
 */
package com.cylerex.translate.system.quicksettings

import android.content.Intent
import android.os.IBinder
import android.service.quicksettings.TileService
import com.cylerex.translate.activity.CameraActivity
import com.lormetia.lib.base.activity.startActivityFromTile
import com.lormetia.translate.analysis.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.AppLog

class VisionTileService : TileService() {

    /**
     * A throw from the base lookup is printed and null is returned, so the system gets no binder
     * instead of a crash.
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
        AppLog.log(context = this, false, tag = "VisionTile", message = "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.log(context = this, false, tag = "VisionTile", message = "onDestroy")
    }

    override fun onStartListening() {
        AppLog.log(context = this, false, tag = "VisionTile", message = "onStartListening")
    }

    override fun onStopListening() {
        super.onStopListening()
        AppLog.log(context = this, false, tag = "VisionTile", message = "onStopListening")
    }

    override fun onTileAdded() {
        super.onTileAdded()
        AppLog.log(context = this, false, tag = "VisionTile", message = "onTileAdded")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        AppLog.log(context = this, false, tag = "VisionTile", message = "onTileRemoved")
    }

    override fun onClick() {
        super.onClick()
        EventTracker.track(
            this,
            "TILE_click",
            mapOf("module" to "vision")
        )
        AppLog.log(context = this, false, tag = "VisionTile", message = "onClick")
        GlobalScope.launch(Dispatchers.Default) {
            // This is a plain explicit intent with no extras or data.
            val intent = Intent(applicationContext, CameraActivity::class.java)
            // The flag is required because the caller is a service, not an activity with a task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityFromTile(intent)
        }
    }
}
