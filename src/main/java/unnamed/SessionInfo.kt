package unnamed

import org.json.JSONObject

/**
 * The session a speech WebSocket is opened for (language pair and scene), reported with the
 * handshake duration that HandshakeDurUtil fills in.
 */
class SessionInfo(
    val sourceLanguage: String?,
    val targetLanguage: String?,
    val scene: String,
) : HandshakeDurParams {
    private var dur = 0L
    private var appVersion = ""
    private var osVersion = ""

    override fun setDur(dur: Long) {
        this.dur = dur
    }

    override fun setAppVersion(appVersion: String) {
        this.appVersion = appVersion
    }

    override fun setOsVersion(osVersion: String) {
        this.osVersion = osVersion
    }

    override fun toJsonString(): String = JSONObject()
        .put("source_language", sourceLanguage ?: "")
        .put("target_language", targetLanguage ?: "")
        .put("scene", scene)
        .put("dur", dur)
        .put("app_version", appVersion)
        .put("os_version", osVersion)
        .toString()
}
