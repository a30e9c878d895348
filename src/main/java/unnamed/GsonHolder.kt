package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * One shared Gson for the app. Like Gson's default, null fields are left out unless
 * serializeNulls is asked for.
 */
object GsonHolder {

    @get:JvmName("gsonInstance")
    val gson: Gson = Gson()

    private val nullsGson: Gson by lazy { GsonBuilder().serializeNulls().create() }

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun getInstance(): Gson = gson

    @JvmStatic
    @JvmOverloads
    fun toJson(value: Any?, serializeNulls: Boolean = false): String =
        (if (serializeNulls) nullsGson else gson).toJson(value)

    @JvmStatic
    fun encodeSkipNull(value: Any?): String = gson.toJson(value)
}
