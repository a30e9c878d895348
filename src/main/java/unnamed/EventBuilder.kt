/*
 * Builds a tracking event, by default of type "log", on a given config and records it through
 * ReportManager when sent. Setters return this for chaining, and setLogType also copies the value
 * into params under "log", with null stored as an empty string.
 */
package unnamed

import com.belriza.errortracking.manager.ReportManager

/**
 * 日志事件构造
 */
class EventBuilder private constructor(
    type: String,
    init: TrackingConfig
) : TrackingEvent(type, init) {

    private var _logType: String? = null

    val logType: String?
        get() = _logType

    fun setLogType(value: String?): EventBuilder {
        _logType = value
        params["log"] = value.orEmpty()
        return this
    }

    fun setPageId2(pageId: String): EventBuilder {
        updatePageId(pageId)
        return this
    }

    fun send() {
        ReportManager.record(this)
    }

    companion object {
        @JvmStatic
        fun create(
            builder: TrackingConfig,
            type: String = "log"
        ): EventBuilder = EventBuilder(type, builder)
    }
}
