package com.lormetia.translate.ui.dictionary

import android.content.Context
import com.lormetia.translate.manage.TranslateBean
import com.lormetia.translate.manage.TranslateHelper
import com.lormetia.translate.manage.TranslateType
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.info.DictionaryRequest
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import java.util.Locale

/**
 * Looks a text up as a dictionary query through the translate strategies (store cache, then
 * server) and returns the dictionary data of the first that succeeds, or null.
 */
suspend fun queryDictionary(
    context: Context, sourceText: String?, source: String?, targetLanguage: String?, moduleType: String?
): DictionaryData? {
    val bean = TranslateBean(
        sourceText.orEmpty(), source.orEmpty(), targetLanguage.orEmpty(),
        serverAppKey = context.getSubscriptionKey(),
        serverAppSecret = context.getSubscriptionSecret(),
        isDictionary = true,
        moduleType = moduleType
    )
    val bundle = TranslateHelper.translateByStrategy(context, TranslateType.RESULT_TRANSLATE, bean)
    @Suppress("DEPRECATION")
    return bundle.getParcelable("extra_dictionary_data")
}

/** The server's dictionary entry for the bean's text and languages. */
suspend fun Context.queryDictionaryByServer(bean: TranslateBean): DictionaryData? {
    val request = DictionaryRequest(
        word = bean.sourceText,
        from = bean.sourceLanguage,
        to = bean.targetLanguage,
        app_key = bean.serverAppKey ?: getSubscriptionKey(),
        system_lang = Locale.getDefault().language,
        override_from_flag = bean.overrideFromFlag ?: "0",
        gpt_switch = if (bean.modelId == "0") "0" else "1",
        scene = 0
    )
    return DictRequestHelper.getApiService().queryDictionary(bean.uid, bean.token, bean.modelId, request)
}

/** The entry this text, language pair and model got before, from the local history. */
suspend fun Context.queryDictionaryByCache(bean: TranslateBean): DictionaryData? {
    val history = HiDatabase.getDatabase(this).converseHistoryDao
        .findHistoryByTextAndModel(bean.sourceText, bean.sourceLanguage, bean.targetLanguage, bean.modelId)
        ?: return null
    return DictionaryData(code = 1000, data = history)
}
