/*
 * Small string helpers for URLs and numbers, each returning a fallback instead of throwing.
 */
package unnamed

import java.net.URI

internal fun appendQueryParams(url: String?, newQueryParams: Map<String, String>?): String? {
    // Null or empty inputs return url unchanged, so a null url stays null.
    if (url.isNullOrEmpty() || newQueryParams.isNullOrEmpty()) {
        return url
    }

    val baseUrl = if (url.contains("?")) url else "$url?"
    // "a.com" plus {x=1, y=2} gives "a.com?x=1&y=2", "a.com?p=1" gives "a.com?p=1&x=1&y=2", and
    // "a.com?" gets no extra separator.
    val paramSeparator = if (url.contains("?") && !url.endsWith("?")) "&" else ""

    val queryString = newQueryParams.entries.joinToString("&") { (key, value) ->
        "$key=$value"
    }

    return "$baseUrl$paramSeparator$queryString"
}

internal fun getFileNameWithoutExtension(url: String): String? {
    return runCatching {
        // "h/a/b.tar.gz" yields "b.tar", and a name without a dot is returned whole.
        val filename = url.substringAfterLast('/')
        filename.substringBeforeLast(".")
    }.getOrNull()
}

internal fun parseIntOrDefault(s: String?, def: Int = 0): Int {
    // A null s falls back to def, and unparsable text such as "abc" also gives def.
    return runCatching { (s ?: def.toString()).toInt() }.getOrNull() ?: def
}

internal fun getQueryParam(url: String, paramsKey: String): String? {
    return runCatching {
        val uri = URI(url)
        uri.query
            .split("&")
            .associate { param ->
                val (k, v) = param.split("=")
                k to v
            }[paramsKey]
    }.getOrNull()
}

internal fun Any.log(tag: String) {
    // Only builds the string form; nothing is written out.
    toString()
}
