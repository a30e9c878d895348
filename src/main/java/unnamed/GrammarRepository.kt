package unnamed

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.grammar.bean.GrammarBean
import com.lormetia.translate.ui.grammar.bean.GrammarRequest

class GrammarRepository {
    private val accountManagerLazy: Lazy<AccountService?> = lazy {
        // Lazy caches a null result too, so a service registered later is never picked up.
        ServiceLocator.getService(AccountService::class.java)
    }

    fun getAccountManager(): AccountService? = accountManagerLazy.value

    /**
     * Account values are read on every request. Token and device id are sent as null when no
     * account service exists.
     */
    suspend fun fetchGrammar(text: String?, versionCode: String?, versionName: String?, packageName: String?, scene: Int) = DictRequestHelper.getApiService().requestGrammarSuggestion(
        GrammarRequest(
            text = text.orEmpty(),
            version_code = versionCode.orEmpty(),
            version_name = versionName.orEmpty(),
            to = "en",
            package_name = packageName.orEmpty(),
            scene = scene
        ),
        getAccountManager()?.getUserInfo()?.uid.toString(),
        getAccountManager()?.getUserInfo()?.token,
        getAccountManager()?.getDeviceId()
    )

    /**
     * The grammar check of text for the app reporting the given version and package; textLength is
     * sent as the scene, which tells the server which screen asks (200 the floating tools, 201
     * transcription).
     */
    suspend fun checkGrammar(versionCode: String, versionName: String, packageName: String, text: String, textLength: Int): GrammarBean {
        val response = fetchGrammar(text, versionCode, versionName, packageName, textLength)
        return GrammarBean(response.code ?: 0, response.result?.grammarNew, response.message)
    }
}
