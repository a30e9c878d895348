/*
 * Quick Settings tile whose tap opens TranscribeActivity in a new task, with an Int extra attached
 * to the launch intent. The lifecycle callbacks call their base versions and log under one tag.
 * Creation, destruction, adding, removing and clicking also send analytics events, and the click
 * is tagged with the transcribe module.
 */
package com.cylerex.translate.system.quicksettings

import android.content.Intent
import android.os.IBinder
import android.service.quicksettings.TileService
import androidx.annotation.Keep
import com.lormetia.lib.base.activity.startActivityFromTile
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.AppLog

/**
 * Keeps code shrinkers from removing or renaming this class.
 */
@Keep
class TranscribeFloatingTileService : TileService() {

    override fun onCreate() {
        super.onCreate()
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onCreate")
        EventTracker.track(this, "TILE_create_service")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventTracker.track(this, "TILE_destroy")
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onDestroy")
    }

    override fun onStartListening() {
        super.onStartListening()
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onStartListening")
    }

    override fun onStopListening() {
        super.onStopListening()
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onStopListening")
    }

    /**
     * A throw from the base lookup becomes a printed trace and a null binder.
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
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onTileAdded")
        EventTracker.track(this, "TILE_added")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onTileRemoved")
        EventTracker.track(this, "TILE_removed")
    }

    private fun updateTile() {
    }

    override fun onClick() {
        super.onClick()
        EventTracker.track(
            this,
            "TILE_click",
            mapOf("module" to "transcribe")
        )
        AppLog.log(context = this, false, tag = "TranscribeTile", message = "onClick")
        // This runs off the main thread in a coroutine not tied to the service, so onClick returns
        // at once.
        GlobalScope.launch(Dispatchers.Default) {
            val intent = Intent(applicationContext, TranscribeActivity::class.java)
            // A service has no task, so starting an activity from it needs a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The extra is stored as an Int, so a reader must use the Int getter with this exact
            // key to see it.
            intent.putExtra("key_intent_from", 7)
            startActivityFromTile(intent)
        }
    }
}
