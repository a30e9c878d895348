package unnamed

import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl

/**
 * Base URLs of the app's translation service (the same hosts ApiClient uses): the test host while
 * isDebugHost() is set, else the release host. The learning/order ("cat") and language services
 * are served from the same host.
 */
object HostConfig {
    private const val RELEASE = "https://api.service.example/"
    private const val TEST = "https://test.service.example/"

    fun getBaseUrl(): String = serverUrl(if (isDebugHost()) TEST else RELEASE)

    /** With test set, the test host whatever isDebugHost() says. */
    fun getCatBaseUrl(test: Boolean): String = if (test) serverUrl(TEST) else getBaseUrl()

    fun getLangBaseUrl(): String = getBaseUrl()
}
