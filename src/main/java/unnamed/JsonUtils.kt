package unnamed

import org.json.JSONObject

/** Reads JSON values as the grammar alerts need them. */
object JsonUtils {
    /** The strings of the array under [key], or null when there is no such array. */
    @JvmStatic
    fun getStringList(obj: JSONObject, key: String): List<String>? {
        val array = obj.optJSONArray(key) ?: return null
        return (0 until array.length()).map { array.optString(it) }
    }
}
