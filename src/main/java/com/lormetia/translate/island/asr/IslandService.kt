/*
 * A foreground service whose notification tracks the island's recording state. Each launch
 * re-enters onStartCommand with a mode, and only mode 1 shows the recording notification. The
 * companion starts, updates and stops the service, and refuses to start it while the notification
 * is not ready.
 */
package com.lormetia.translate.island.asr

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import unnamed.Logger2
import unnamed.RecordingNotificationHelper

/**
 * 灵动岛显示期间的前台服务：录音时前台通知显示"录音中"，否则显示"已暂停"。
 * mode：0 显示灵动岛，1 录音中，2 已停止。
 */
class IslandService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra is treated as mode 0.
        val mode = intent?.getIntExtra(EXTRA_MODE, 0) ?: 0
        Logger2.info("IslandService", "onStartCommand mode:$mode")
        RecordingNotificationHelper.startForegroundNotification(this, mode == 1)
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    companion object {
        private const val EXTRA_MODE = "island_service_mode"

        private fun launch(context: Context, mode: Int): Boolean {
            // Returns false without starting anything when the notification cannot be shown yet.
            if (!RecordingNotificationHelper.isNotificationReady(context)) return false
            return try {
                val intent = Intent(context, IslandService::class.java).putExtra(EXTRA_MODE, mode)
                // From Android O a foreground start is required, and onStartCommand then promotes
                // the service with startForegroundNotification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
                true
            } catch (e: Exception) {
                Logger2.error("IslandService", "start failed", e)
                false
            }
        }

        fun start(context: Context, show: Boolean) {
            // Showing maps to mode 0 and hiding to mode 2; the launch result is discarded.
            launch(context, if (show) 0 else 2)
        }

        fun update(context: Context, mode: Int): Boolean = launch(context, mode)

        fun stop(context: Context) {
            context.stopService(Intent(context, IslandService::class.java))
        }

        /** 没有灵动岛页面时关闭：撤下灵动岛并停止服务。 */
        fun destroy(context: Context) {
            IslandController.instance.cancel(1013)
            stop(context)
        }
    }
}
