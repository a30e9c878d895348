/*
 * Holds a tracking config and hands out loggers and event builders created from it, remembering
 * whichever was created last. The companion object sets process-wide state: the global parameter
 * provider and debug flag go into ConfigHolder, the user id goes to ReportManager, and initialize
 * turns on Crashlytics collection.
 */
package unnamed

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belriza.errortracking.manager.ReportManager

/**
 * 日志采集与上报
 */
class ErrorTracker {
    private var config: TrackingConfig = TrackingConfig.default()
    private var lastRequest: TrackingEvent? = null

    /**
     * Stores the receiver as lastRequest and returns it unchanged, so creation and remembering
     * happen in one expression.
     */
    fun <T : TrackingEvent> T.remember(): T = also {
        lastRequest = it
    }

    fun createLogger(): EventLogger = EventLogger.create(config).remember()

    fun createEvent(): EventBuilder = EventBuilder.create(config).remember()

    companion object {
        fun setGlobalParams(globalParams: () -> Map<String, String>) {
            ConfigHolder.mapProvider = globalParams
        }

        @JvmStatic
        fun initialize(app: Application) {
            ConfigHolder.stringValue = ""
            // Any exception from obtaining or configuring Crashlytics is swallowed, so initialize
            // itself never throws from this step.
            runCatching {
                FirebaseCrashlytics.getInstance().apply {
                    setCrashlyticsCollectionEnabled(true)
                }
            }
        }

        @JvmStatic
        fun enableDebug() {
            ConfigHolder.enabled = true
        }

        @JvmStatic
        fun setUserId(userId: String?) {
            ReportManager.setUserKeys(userId)
        }

    }

    constructor() : super()

    constructor(config: TrackingConfig) : this() {
        this.config = config
    }

    /**
     * The optional init lambda configures a fresh TrackingConfig before it is stored; passing null
     * stores that config untouched.
     */
    constructor(init: (TrackingConfig.() -> Unit)? = null) : this(TrackingConfig().also { init?.invoke(it) })

}
