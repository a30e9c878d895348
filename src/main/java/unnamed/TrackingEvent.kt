/*
 * Event whose insertion-ordered parameter map starts with its type under "level"; the page id
 * changes only through updatePageId.
 */
package unnamed

import java.util.LinkedHashMap

open class TrackingEvent(
    val type: String,
    val builder: TrackingConfig,
) {
    var pageId: String? = null
        private set
    val params: MutableMap<String, String> = LinkedHashMap()

    init {
        params["level"] = type
    }

    fun updatePageId(pageId: String) {
        this.pageId = pageId
    }

    companion object
}
