/*
 * Keeps the live-caption language list and the stored source and target language codes. The list
 * is first restored from a JSON string saved in HiSPUtil under "lc_key_language_list". If that
 * fails, it is rebuilt by parsing LanguageListJson.read(), and it falls back to a built-in array
 * of codes when the parsed list is too short. initialize does this once per instance on a single
 * named worker thread. Source and target codes are read and written through suspend HiSPUtil
 * calls, with dictionary tab values as defaults.
 */
package com.cylerex.livecaption.inner.service

import android.content.Context
import android.os.Looper
import com.google.gson.Gson
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.ui.tool.printLog
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.LanguageItem
import unnamed.LanguageListJson
import unnamed.LanguageResponse
import unnamed.StringUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 维护与 lc 相关的语种信息
 *
 * **主要包括 语种列表 和 ↑↓切换的source和target**
 */
class LcLanguage {
    companion object {
        /**
         * Built on the first getLanguages call; every later call returns that same array instance.
         */
        private val supportedLanguages = lazy {
            getDefaultLanguages()
        }

        fun getLanguages(): Array<String> {
            return supportedLanguages.value
        }

        private fun getDefaultLanguages(): Array<String> {
            return arrayOf(
                "en",
                "af",
                "sq",
                "am",
                "ar",
                "hy",
                "az",
                "bn",
                "my",
                "yue",
                "zh",
                "cs",
                "da",
                "nl",
                "et",
                "fil",
                "fi",
                "fr",
                "de",
                "el",
                "iw",
                "hi",
                "hu",
                "is",
                "id",
                "it",
                "ja",
                "ko",
                "lo",
                "lt",
                "ms",
                "ml",
                "mr",
                "mn",
                "ne",
                "fa",
                "pl",
                "pt",
                "pa",
                "ro",
                "ru",
                "sl",
                "es",
                "sw",
                "sv",
                "th",
                "tr",
                "uk",
                "ur",
                "uz",
                "vi",
                "zu",
            )
        }

        private fun createThread(runnable: Runnable): Thread {
            return Thread(runnable, "tp_LcLanguage")
        }
    }

    /**
     * Tasks submitted here run one at a time, in submission order, on one thread named
     * "tp_LcLanguage".
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable -> createThread(runnable) }

    private val context: Context?

    init {
        // Can be null, and then both language getters fall back to an empty string as the default.
        this.context = AppState.getInstance().getApplication()
    }

    /**
     * 缓存的lc下的languageResponse
     */
    private var languageResponse: LanguageResponse? = null

    /**
     * 是否初始化过了。
     */
    private var initialized = false

    /**
     * Each code becomes a LanguageItem with a null first field; code 1000 is the value
     * applyLanguageList and initialize treat as success.
     */
    fun buildLanguageResponse(vararg languages: String = getLanguages()): LanguageResponse {
        val list = ArrayList<LanguageItem>()
        languages.forEach {
            list.add(LanguageItem(null, it))
        }
        return LanguageResponse(1000, list, "success")
    }

    suspend fun getSourceLanguage(): String {
        val sourceLanguage = HiSPUtil.getStringSuspend("lcSrcLanguage")
        val default = context?.let { getDictionaryFirstLanTab(it) }
        // StringUtil.orDefault chooses between the stored value and the dictionary's first tab.
        val result = StringUtil.orDefault(sourceLanguage, default ?: "")
        printLog(
            text = "getLcSrcLanguage:" + result,
            tag = "lbx_LcLanguage",
        )
        return result
    }

    suspend fun getTargetLanguage(): String {
        val targetLanguage = HiSPUtil.getStringSuspend("lcTargetLanguage")
        val default = context?.let { getDictionarySecondLanTab(it) }
        val result = StringUtil.orDefault(targetLanguage, default ?: "")
        printLog(
            text = "getLcTargetLanguage:" + result,
            tag = "lbx_LcLanguage",
        )
        return result
    }

    /**
     * 在子线程中初始化/更新语言列表
     */
    fun loadLanguagesAsync() {
        // On the main thread the parse is handed to the executor; on any other thread it runs
        // synchronously on the caller.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            executor.submit {
                applyLanguageList()
            }
        } else {
            applyLanguageList()
        }
    }

    fun initialize(context: Context?) {
        // Only the first call does any work, even if that first load produced nothing usable.
        if (initialized) {
            return
        }
        initialized = true
        // Without a context the cached copy is never read and the list is reparsed directly.
        if (null == context) {
            loadLanguagesAsync()
            return
        }

        GlobalScope.launch(executor.asCoroutineDispatcher()) {
            loadLanguageList()
            // Reparse when nothing was cached or the cached response's code is not 1000.
            if (languageResponse == null || languageResponse?.code != 1000) {
                loadLanguagesAsync()
            }
        }
    }

    suspend fun loadLanguageList() {
        val sequence = HiSPUtil.getStringSuspend("lc_key_language_list")
        var json: String? = null
        // A null or empty stored string leaves languageResponse unchanged.
        if (!sequence.isNullOrEmpty()) {
            json = sequence
        }
        json?.let {
            val language = Gson().fromJson(it, LanguageResponse::class.java)
            languageResponse = language
        }
    }

    fun applyLanguageList() {
        try {
            val source = LanguageListJson.read()
            val gson = Gson()
            val response = gson.fromJson(source, LanguageResponse::class.java)
            // 已有缓存时，新结果失败则保留缓存
            if (languageResponse != null) {
                // With a cache present, these two checks reduce to one rule: return exactly when
                // the new code is not 1000. For example, a cached 1000 plus a new 500 keeps the
                // cache, while a cached 500 plus a new 1000 continues. With no cache, even a
                // failing response continues.
                if (languageResponse?.code == 1000 || response.code != 1000) {
                    if (languageResponse?.code != 1000 || response.code != 1000) {
                        return
                    }
                }
            }
            val languageCodeWithLabels = response.list
            // 列表过短时使用默认语种
            if (languageCodeWithLabels?.size.intOrZero < 13) {
                // The default list is not saved, so the next initialize finds no cache and parses
                // again.
                languageResponse = buildLanguageResponse()
            } else {
                // The copy is a new LanguageResponse that shares src.list.
                val result = copyLanguageResponse(response)
                result?.let {
                    val json = gson.toJson(result)
                    // Saved under the key loadLanguageList reads, so later instances can restore
                    // it.
                    saveLanguageList(json)
                    languageResponse = result
                }
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing keeps the previous languageResponse.
            e.printStackTrace()
        }
    }

    fun saveLanguageList(languages: String) {
        // This put is not suspending, unlike the source and target setters.
        HiSPUtil.putString("lc_key_language_list", languages)
    }

    suspend fun setSourceLanguage(v: String) {
        printLog(
            text = "setLcSrcLanguage:" + v,
            tag = "lbx_LcLanguage",
        )
        // Written under the key getSourceLanguage reads.
        HiSPUtil.putStringSuspend("lcSrcLanguage", v)
    }

    suspend fun setTargetLanguage(v: String) {
        printLog(
            text = "setLcTargetLanguage:" + v,
            tag = "lbx_LcLanguage",
        )
        // Written under the key getTargetLanguage reads.
        HiSPUtil.putStringSuspend("lcTargetLanguage", v)
    }

    fun copyLanguageResponse(src: LanguageResponse?): LanguageResponse? {
        // A null source yields null, which applyLanguageList then skips without saving.
        if (src == null) return null
        return LanguageResponse(
            src.code,
            src.list,
            src.message
        )
    }
}
