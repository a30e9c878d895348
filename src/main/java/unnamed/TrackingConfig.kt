package unnamed

/**
 * Settings of the error tracker that each event it builds carries: the custom keys sent with a
 * report, and whether they are blanked again once the report is logged.
 */
class TrackingConfig {
    val customKeys: MutableMap<String, String> = LinkedHashMap()
    var isCustomKeysEnabled: Boolean = false

    /** Each report carries the reporting thread's stack. */
    fun shouldDescribeThread(): Boolean = true

    companion object {
        fun default(): TrackingConfig = TrackingConfig()
    }
}
