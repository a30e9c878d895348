/*
 * Started service that routes island notification actions. When an island case exists it handles
 * the action; otherwise only the close action is acted on, by reporting statistic 1013 and
 * destroying the island service.
 */
package com.lormetia.translate.island.asr

import android.app.Service
import android.content.Intent
import android.os.IBinder
import unnamed.Logger2

class IslandClickService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        Logger2.logInfo(
            "IslandService",
            "IslandClickService, onStartCommand.flags:$flags, startId:$startId, action:$action"
        )

        // A START_STICKY restart can deliver a null intent, which this check ignores, as it does
        // actions without the island prefix.
        if (intent != null && action?.startsWith("ht_island_action_") == true) {
            handleIslandAction(intent)
        }

        return START_STICKY
    }

    private fun handleIslandAction(intent: Intent) {
        val islandCase = IslandActivityCallbacks.instance.islandCase
        if (islandCase != null) {
            islandCase.handleAction(applicationContext, intent)
        } else if (intent.action == "ht_island_action_close") {
            IslandStatistics.instance.report(1013)
            IslandService.destroy(applicationContext)
        }
    }

    companion object
}
