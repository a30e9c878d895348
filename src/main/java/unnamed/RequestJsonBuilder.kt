/*
 * Builds a JSON request by placing a header and a GrammarNew payload in a WsBean and serializing
 * it with Gson, and parses such JSON back into a WsBean. Before serialization, the helper
 * functions turn missing optional inputs into defaults.
 */
package unnamed

import com.google.gson.Gson
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ws.Header
import com.lormetia.translate.ws.WsBean
import java.util.UUID

object RequestJsonBuilder {

    fun buildRequestJson(
        domain: String?,
        srcLang: String?,
        dstLang: String?,
        mode: String?,
        mnSource: Int?,
        content: String?,
        userDefined: String?,
        apiVersion: String?,
        clientType: String?,
        voiceName: String?,
        voiceId: String?,
        action: String?,
        connectionId: String?
    ): String {

        // A null or empty connectionId is replaced by a new "aitranslate@" plus random UUID id, so
        // the header never carries a blank id.
        val header = Header(domain, orRandomId(connectionId))

        val bean = WsBean(
            header = header,
            grammarNew = GrammarNew(
                srcLang,
                dstLang,
                mode,
                mnSource,
                content,
                sanitizeUserDefined(userDefined),
                orEmpty(apiVersion),
                clientType,
                voiceName,
                voiceId,
            )
        )
        return Gson().toJson(bean)
    }

    fun parseWsBean(json: String?): WsBean? {
        // Null or empty input returns null without calling Gson.
        if (json.isNullOrEmpty()) return null
        // Gson exceptions are logged and turned into null, so callers check for null instead of
        // catching.
        return try {
            Gson().fromJson(json, WsBean::class.java)
        } catch (e: Exception) {
            "WsHelper:e==${e.message}".printLog()
            null
        }
    }

    fun orRandomId(value: String? = null): String =
        if (value.isNullOrEmpty()) "aitranslate@${UUID.randomUUID()}" else value

    fun orEmpty(value: String?): String = if (value.isNullOrEmpty()) "" else value

    // Treats the literal text "null" like a missing value
    fun sanitizeUserDefined(value: String?): String =
        if (value.isNullOrEmpty() || value == "null") "" else value

}
