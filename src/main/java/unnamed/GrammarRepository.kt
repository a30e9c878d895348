package unnamed

import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.grammar.bean.GrammarRequest

class GrammarRepository {
    private val accountManagerLazy: Lazy<AccountService?> = lazy {
        // Lazy caches a null result too, so a service registered later is never picked up.
        ServiceLocator.get(AccountService::class.java)
    }

    fun getAccountManager(): AccountService? = accountManagerLazy.value

    /**
     * Account values are read on every request. Token and device id are sent as null when no
     * account service exists.
     */
    suspend fun fetchGrammar(text: String?, sourceType: String?, targetLanguage: String?, empty1: String?, empty2: Int) = DictRequestHelper.getApiService().requestGrammarSuggestion(
        GrammarRequest(
            text = text,
            sourceType = sourceType,
            targetLanguage = targetLanguage,
            sid = "en",
            empty1 = empty1,
            empty2 = empty2
        ),
        getAccountManager()?.getUserInfo()?.uid.toString(),
        getAccountManager()?.getUserInfo()?.token,
        getAccountManager()?.getDeviceId()
    )
}
