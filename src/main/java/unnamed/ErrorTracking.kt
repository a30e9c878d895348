package unnamed

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * One non-fatal report to Crashlytics. [block] sets up the report's config; a map it returns is
 * added to the custom keys. Then messageReport(), exceptionReport() or event() chooses the kind,
 * and send() (or report()) hands it over with the page, tag, message and throwable given.
 */
class ErrorTracking(block: ErrorTrackingConfig.() -> Any?) {
    private val config = ErrorTrackingConfig()

    init {
        (config.block() as? Map<*, *>)?.forEach { (key, value) ->
            if (key != null) config.customKeys[key.toString()] = value.toString()
        }
    }

    fun messageReport() = Report("message")

    fun exceptionReport() = Report("exception")

    fun event() = Report("event")

    inner class Report(private val type: String) {
        private var pageName = ""
        private var tag = ""
        private var message: String? = null
        private var throwable: Throwable? = null

        fun pageName(pageName: String) = apply { this.pageName = pageName }

        fun tag(tag: String) = apply { this.tag = tag }

        fun message(message: String) = apply { this.message = message }

        fun throwable(throwable: Throwable) = apply { this.throwable = throwable }

        fun send() {
            runCatching {
                val crashlytics = Firebase.crashlytics
                crashlytics.setCustomKeys {
                    setCustomKey("level", type)
                    setCustomKey("pageId", pageName)
                    setCustomKey("tag", tag)
                    setCustomKey("is_exception", config.exception.toString())
                    config.customKeys.forEach { (key, value) -> setCustomKey(key, value) }
                }
                message?.let { crashlytics.log(it) }
                throwable?.let { crashlytics.recordException(it) }
            }.onFailure {
                Logger2.e("ErrorTracking", "report failed: $type $pageName $tag", it)
            }
        }

        fun report() = send()
    }
}
