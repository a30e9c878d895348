/*
 * Holds an optional key and a header map; DEFAULT is one shared instance built with both defaults.
 */
package unnamed

data class RequestHeaders(
    var key: String? = null,
    var headers: Map<String, String> = emptyMap()
) {
    override fun toString(): String {
        return "Builder(key=$key, headers=$headers)"
    }

    companion object {
        val DEFAULT = RequestHeaders()
    }
}
