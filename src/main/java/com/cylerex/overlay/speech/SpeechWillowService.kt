/*
 * Starts, runs and stops a foreground service that shows a recording notification while
 * speech-to-text is active. The companion's startService checks notification permission, recording
 * permission and channel creation before launching the service, and it can optionally bind to it.
 * The caller's "from" value travels in the key_from extra into startFrom, and it decides who is
 * told about the outcome: 1 talks to SpeechWillowManager and 2 posts SpeechServiceEvent.
 * onStartCommand posts the notification and then reports success on the main scope, while failures
 * and onDestroy report through the same value. The shared started flag is false after
 * onStartCommand and null before it and after onDestroy, and stopService acts only when it is
 * false.
 */
package com.cylerex.overlay.speech

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DrawableResources
import unnamed.LogUtils
import unnamed.NotificationHelper
import unnamed.PermissionUtils
import unnamed.SpeechServiceEvent
import unnamed.StringResources
import org.greenrobot.eventbus.EventBus

class SpeechWillowService : Service() {

    companion object {
        /**
         * Shared by all instances: null until onStartCommand runs, false while a started instance
         * exists, and reset to null in onDestroy; nothing shown sets it to true.
         */
        var started: Boolean? = null

        /**
         * By default it starts in foreground mode without binding and with from 1; flag is not
         * read. Any Throwable is logged and reported through handleStartFailure with the same
         * from.
         */
        fun startService(
            context: Context,
            doAction: String = "action_start_foreground_service",
            connection: ServiceConnection? = null,
            flag: Boolean = false,
            from: Int = 1
        ) {
            try {
                val intent = Intent(context, SpeechWillowService::class.java)
                intent.action = doAction
                intent.putExtra("key_from", from)
                if (doAction == "action_start_foreground_service") {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // versions skip this check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        LogUtils.info(
                            "SpeechWillowService",
                            "startService 没有通知权限"
                        )
                        handleStartFailure(from)
                        return
                    }
                    val notificationManager =
                        context.getSystemService(NotificationManager::class.java)
                    val hasRecorder = PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)
                    // The channel is only created once the recording permission is granted
                    val createNotificationChannel = hasRecorder && NotificationHelper.createNotificationChannel(
                        notificationManager,
                        "SpeechWillowService",
                        context.getString(StringResources.foreground_service_channel)
                    )
                    if (!hasRecorder || !createNotificationChannel) {
                        LogUtils.info(
                            "SpeechWillowService",
                            "createNotificationChannel 失败 录音权限:${hasRecorder}"
                        )
                        handleStartFailure(from)
                        return
                    }
                    // 202411 is the id the service itself posts in onStartCommand.
                    // startForegroundService is used only on O and later when that notification is
                    // not showing; otherwise plain startService is used.
                    val isActive = NotificationHelper.isNotificationActive(notificationManager, 202411)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isActive) {
                        LogUtils.info(
                            "SpeechWillowService",
                            "startForegroundService isNotificationActive:${isActive}"
                        )
                        context.startForegroundService(intent)
                    } else {
                        LogUtils.info(
                            "SpeechWillowService",
                            "startService isNotificationActive:${isActive}"
                        )
                        context.startService(intent)
                    }

                } else {
                    // Actions other than the foreground start, such as action_stop_service, skip
                    // every permission and channel check.
                    context.startService(intent)
                }
                // The same intent is bound with BIND_AUTO_CREATE, so binding alone would also
                // create the service.
                connection?.let {
                    context.bindService(
                        intent,
                        it,
                        Context.BIND_AUTO_CREATE
                    )
                }
            } catch (e: Throwable) {
                LogUtils.error(
                    "SpeechWillowService",
                    "startService 启动服务失败",
                    e
                )
                handleStartFailure(from)
            }
        }

        /**
         * Runs inside serviceScope after the foreground notification is posted; from values other
         * than 1 and 2 only log.
         */
        private suspend fun handleStartSuccess(from: Int) {
            LogUtils.info(
                "SpeechWillowService",
                "startSuccess from:${from}"
            )
            when (from) {
                1 -> {
                    SpeechWillowManager.instance.startSTT()
                }

                2 -> {
                    EventBus.getDefault().post(SpeechServiceEvent(1))
                }
            }
        }

        /**
         * Called both from the companion before the service runs and from onStartCommand. 1 exits
         * the manager, 2 posts event 2, and other values only log.
         */
        private fun handleStartFailure(from: Int) {
            LogUtils.info(
                "SpeechWillowService",
                "startFailure from:${from}"
            )
            when (from) {
                1 -> {
                    SpeechWillowManager.instance.exit()
                }

                2 -> {
                    EventBus.getDefault().post(SpeechServiceEvent(2))
                }
            }
        }

        /**
         * Exceptions are logged and swallowed.
         */
        fun stopService(context: Context) {
            try {
                LogUtils.info(
                    "SpeechWillowService",
                    "stopService ${started}"
                )
                // A stop is sent only after onStartCommand has run and before onDestroy; while
                // started is null nothing happens.
                if (started == false) {
                    val intent = Intent(context, SpeechWillowService::class.java)
                    context.stopService(intent)
                }
            } catch (e: Exception) {
                LogUtils.error(
                    "SpeechWillowService",
                    "stopService",
                    e
                )
            }
        }
    }

    /**
     * The manager comes from the application object supplied through AppState rather than from the
     * service. It is null when no application is available, and that null is handed to
     * NotificationHelper.
     */
    private val notificationManager by lazy { createNotificationManager() }
    /**
     * Overwritten on every onStartCommand; it stays 0 when the extra is missing, and 0 matches no
     * branch in onDestroy or the handlers.
     */
    private var startFrom = 0
    private val serviceScope by lazy { createServiceScope() }
    /**
     * The getter reads the string resource on each access, so nothing is cached.
     */
    private val recordingText
        get() = kotlin.run {
            getString(StringResources.recording_now)
        }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogUtils.info(
            "SpeechWillowService",
            "onCreate $started"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.info(
            "SpeechWillowService",
            "onDestroy $started"
        )
        // Reset so that a later stopService call sends no stop for this destroyed instance.
        started = null
        // Uses the from value of the last onStartCommand. Route 2 posts event 3 here, which keeps
        // it apart from the failure event 2.
        when (startFrom) {
            1 -> {
                SpeechWillowManager.instance.exit()
            }

            2 -> {
                EventBus.getDefault().post(SpeechServiceEvent(3))
            }
        }
        // Cancels a handleStartSuccess coroutine that has not run yet. If the lazy scope was never
        // used, this line first creates it.
        serviceScope.cancel()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // For example, startService(context, from = 2) gives startFrom 2, while a sticky restart
        // with a null intent gives 0.
        startFrom = intent?.getIntExtra("key_from", 0) ?: 0
        started = false
        val action = intent?.action
        LogUtils.info(
            "SpeechWillowService",
            "onStartCommand flags:$flags, startId:$startId, action:$action $started"
        )
        // The channel is created again here with the application-level manager, independent of the
        // check the companion made.
        if (action == "action_start_foreground_service") {
            try {
                val result = NotificationHelper.createNotificationChannel(
                    notificationManager,
                    "SpeechWillowService",
                    getString(StringResources.foreground_service_channel)
                )
                // When the channel cannot be created the start is reported as failed and the
                // service stops itself.
                if (result) {
                    NotificationHelper.startForegroundNotification(
                        this,
                        notificationManager,
                        "SpeechWillowService",
                        202411,
                        recordingText,
                        DrawableResources.ic_notification_icon
                    )
                    // MainScope dispatches on the main thread, so success is reported after
                    // onStartCommand returns and not inside it.
                    serviceScope.launch {
                        handleStartSuccess(startFrom)
                    }
                } else {
                    LogUtils.info(
                        "SpeechWillowService",
                        "createNotificationChannel失败1"
                    )
                    handleStartFailure(startFrom)
                    stopSelf()
                }
            } catch (e: Throwable) {
                LogUtils.error(
                    "SpeechWillowService",
                    "createNotificationChannel 异常",
                    e
                )
                handleStartFailure(startFrom)
            }
        } else if (action == "action_stop_service") {
            // onDestroy follows and reports through startFrom.
            stopSelf()
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then receives a null intent, so startFrom becomes 0.
        return START_STICKY
    }

    private fun createNotificationManager(): NotificationManager? {
        val initHandler = AppState.holder.initHandler()
        val application = initHandler.application
        return application?.getSystemService(NotificationManager::class.java)
    }

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main.
     */
    private fun createServiceScope() = MainScope()
}
