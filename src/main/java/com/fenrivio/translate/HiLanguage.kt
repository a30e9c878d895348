/*
 * Fetches language lists from a catalog service and parses them into serializable beans.
 * requestLanguages picks a host with isDebugHost, appends the Type path, and runs a blocking
 * OkHttp call. It then turns each object in the response's "list" array into a HiLanguageBean
 * through HiLanguageParser.
 */
package com.fenrivio.translate

import androidx.annotation.Keep
import com.fenrivio.endspeech2text.stt.HiLanguageParser
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl
import java.io.Serializable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import unnamed.ParcelMarker

class HiLanguage {
    /** Language lists the catalog serves, by their path under v1/language_list/. */
    enum class Type(val path: String) {
        SPEECH2TEXT("audio/speech_translate"),
        TEXT2SPEECH("audio/text2speech"),
        TRANSLATE("text/translate"),
    }

    /**
     * Fetches the language list of [type]; blocking, so call it off the main thread. A failed request
     * answers a bean with code -1 and the error message.
     */
    fun requestLanguages(type: Type): HiLanguageListBean {
        val host = serverUrl(if (isDebugHost()) "https://staging-catalog.example" else "https://catalog.example")
        return try {
            val request = Request.Builder().url("$host/v1/language_list/${type.path}").build()
            OkHttpClient().newCall(request).execute().use { response ->
                val json = JSONObject(response.body?.string().orEmpty())
                val array = json.optJSONArray("list")
                val list = mutableListOf<HiLanguageBean>()
                // A missing "list" array means zero iterations and an empty list. Entries that
                // aren't objects, or that parse to null, are skipped.
                for (i in 0 until (array?.length() ?: 0)) {
                    array?.optJSONObject(i)?.let { HiLanguageParser.parseLanguageBean(it) }?.let { list.add(it) }
                }
                // The body's code takes priority, and the HTTP status is used only when the body
                // has none; for example, a 404 with body {} gives code 404. A missing message
                // becomes an empty string.
                HiLanguageListBean(json.optInt("code", response.code), json.optString("message"), list)
            }
        } catch (e: Exception) {
            HiLanguageListBean(-1, e.message)
        }
    }

    /**
     * {
     * "list": [
     * {
     * "code": "ar",
     * "name": "阿拉伯语"
     * }
     * ]
     * }
     */
    @ParcelMarker
    @Keep
    data class HiLanguageListBean(
        val code: Int,
        val message: String? = null,
        val list: MutableList<HiLanguageBean>? = null
    ) : Serializable


    @ParcelMarker
    @Keep
    data class HiLanguageBean(
        var code: String,
        var name: String?
    ) : Serializable {
        /**
         * Renders as name(code), for example "null(ar)" when name is null.
         */
        override fun toString(): String {
            return "${name}(${code})"
        }
    }
}
