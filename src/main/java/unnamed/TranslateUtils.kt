package unnamed

import android.net.Uri
import android.util.Log

/** Helpers of the offline translation models' download: their URLs, query values and log. */
object TranslateUtils {
    /** [url] with [params] added to its query, null when [url] is empty. */
    fun buildUrl(url: String?, params: Map<String, String>): String? {
        if (url.isNullOrEmpty()) return null
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    /** The query value [name] of [url], null when it has none. */
    fun getParam(url: String, name: String): String? = Uri.parse(url).getQueryParameter(name)

    fun getIntParam(value: String?, default: Int = 0): Int = value?.toIntOrNull() ?: default

    /** The model's key: the name of the URL's file without its extension, e.g. "af_en" for ".../af_en.zip". */
    fun getKey(url: String): String? = Uri.parse(url).lastPathSegment?.substringBeforeLast('.')

    fun log(msg: String, tag: String) {
        Log.d(tag, msg)
    }
}
