/*
 * Wraps a page URL, a target language and an optional source language into a translate-endpoint
 * URL, and exposes that URL, load progress, and one-shot load and error events to observers.
 * initialize stores the inputs, then in one coroutine builds the web URL, merges the stored
 * language history and moves the target to its front. setToLang later changes the target and fires
 * a load event. The same query names and endpoint path are used both to build translate URLs and
 * to recognise and unwrap them. Recent targets are kept in memory, capped at five, and saved as
 * JSON under a fixed preference key.
 */
package com.lormetia.translate.ui.webview.trans

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.encodeUtmCampaign
import com.lormetia.lib.base.activity.replaceQueryParameter
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiHost
import unnamed.Event
import unnamed.ListUpdater

class TransViewModel : ViewModel() {
    private val mutableWebUrl: MutableLiveData<String> = MutableLiveData<String>()
    val webUrl: LiveData<String> = mutableWebUrl
    private val mutableProgress: MutableLiveData<Int> = MutableLiveData<Int>()
    val progress: LiveData<Int> = mutableProgress
    private val originalUrl = MutableLiveData<String?>()
    private val mutableToLang: MutableLiveData<String?> = MutableLiveData<String?>()
    private val mutableFromLang: MutableLiveData<String?> = MutableLiveData<String?>()
    private val mutableLoadEvent = MutableLiveData<Event<String>>()
    val loadEvent: LiveData<Event<String>> = mutableLoadEvent
    private val mutableErrorCode = MutableLiveData<Event<Int>?>()
    val errorCode: LiveData<Event<Int>?> = mutableErrorCode
    private val history: MutableList<String> = ArrayList<String>()

    fun getOriginalUrl(): String? = originalUrl.value

    /**
     * Clamps to 0..100 before storing: 150 becomes 100, -5 becomes 0, and 42 stays 42.
     */
    fun setProgress(progress: Int) = ListUpdater.update(mutableProgress, 100.coerceAtMost(0.coerceAtLeast(progress)))

    /**
     * Returns false without doing anything when the code matches the current target. Otherwise it
     * stores the code, fires a load event carrying it, and saves it at the front of the history.
     */
    fun setToLang(toLang: String): Boolean {
        if (toLang == mutableToLang.value) return false

        ListUpdater.update(mutableToLang, toLang)
        postLoadEvent()

        viewModelScope.launch {
            addToHistory(toLang)
        }

        return true
    }

    fun postLoadEvent() {
        // Nothing is posted while no target language is set.
        ListUpdater.update(mutableLoadEvent, Event(mutableToLang.value ?: return))
    }

    fun setErrorCode(errorCode: Int) = ListUpdater.update(mutableErrorCode, Event(errorCode))

    fun clearErrorCode() = ListUpdater.update(mutableErrorCode, null)

    /**
     * True only when an error is set and its code is negative; a cleared error gives false.
     */
    fun hasError(): Boolean = mutableErrorCode.value?.content?.let { it < 0 } ?: false

    fun initialize(originalUrl: String, toLang: String, fromLang: String?) {
        ListUpdater.update(this.originalUrl, originalUrl)
        // A target already held, such as one set through setToLang, wins over the one passed in.
        if (mutableToLang.value == null) {
            ListUpdater.update(mutableToLang, toLang)
        }
        ListUpdater.update(mutableFromLang, fromLang)
        viewModelScope.launch {
            // Stored history is merged before the target is added, so the saved list keeps older
            // entries instead of holding only this language.
            val finalTo = mutableToLang.value ?: toLang
            updateWebUrl(originalUrl, finalTo, fromLang)
            initHistory()
            addToHistory(finalTo)
        }
    }

    fun extractDomain(url: String?): String? {
        var u = resolveUrl(url) ?: return null
        // Remove scheme
        if (u.contains("://")) {
            u = u.split("://")[1]
        }
        // Remove fragment
        if (u.contains("#")) {
            u = u.split("#")[0]
        }
        // Remove query
        if (u.contains("?")) {
            u = u.split("?")[0]
        }
        // Remove path
        val slashIndex = u.indexOf("/")
        if (slashIndex > 0) {
            u = u.substring(0, slashIndex)
        }
        // Remove leading www.
        if (u.startsWith("www.", ignoreCase = true)) {
            u = u.substring(4)
        }
        // Remove trailing slash
        if (u.endsWith("/")) {
            u = u.substring(0, u.length - 1)
        }
        return u
    }

    fun getTranslateUrl(url: String?): String? = resolveTranslateUrl(url)

    private fun resolveTranslateUrl(url: String?): String? {
        url ?: return null
        if (isTranslateUrl(url)) {
            return url
        }
        // Already-wrapped URLs are returned unchanged so they are never wrapped twice; the target
        // falls back to en.
        return buildTranslateUrl(url, mutableToLang.value ?: "en", mutableFromLang.value).toString()
    }

    fun resolveUrl(url: String?): String? = extractUrl(url)

    private fun extractUrl(url: String?): String? = if (url == null)
        null
    else if (isTranslateUrl(url)) (Uri.parse(url).getQueryParameter(PARAM_URL) ?: url) else url

    fun getToLangFromUrl(url: String): String? = Uri.parse(url).getQueryParameter("to")

    fun replaceToLang(uri: Uri?, code: String): Uri? {
        uri ?: return null
        return uri.replaceQueryParameter("to", code)
    }

    private suspend fun addToHistory(lang: String) {
        // With [en, fr, de, ja, ko], adding de gives [de, en, fr, ja, ko]; adding zh after that
        // gives six entries, and the last one is trimmed off.
        if (history.contains(lang)) {
            history.remove(lang)
        }
        history.add(0, lang)
        while (history.size > 5) {
            history.removeAt(history.size - 1)
        }

        val v = Gson().toJson(history)
        HiSPUtil.putStringSuspend(historyKey(), v)
    }

    /**
     * Returns a new list, so callers cannot alter the history.
     */
    fun getDistinctHistory(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (lan in history) {
            if (!list.contains(lan)) {
                list.add(lan)
            }
        }
        return list
    }

    private suspend fun initHistory() {
        val storedHistory = withContext(Dispatchers.IO) {
            val json = HiSPUtil.getStringSuspend(historyKey(), "")
            val turnsType = object : TypeToken<ArrayList<String>>() {}.getType()
            Gson().fromJson<ArrayList<String>?>(json, turnsType)
        }
        storedHistory?.let {
            // Languages already in memory are skipped, so an entry added before loading finishes
            // is not listed twice.
            history.addAll(it.filter { s -> !history.contains(s) })
        }
    }

    fun onIdle() {}

    private fun updateWebUrl(
        originalUrl: String,
        toLang: String,
        fromLang: String?
    ) {
        val url = buildTranslateUrl(
            originalUrl, toLang, fromLang
        ).toString()
        ListUpdater.update(mutableWebUrl, url)
    }

    /**
     * Builds the translation URL and optionally adds the source language parameter.
     */
    fun buildTranslateUrl(
        url: String,
        toLang: String,
        fromLang: String?
    ): StringBuilder {
        val sb = StringBuilder()
        sb.append(ApiHost.baseUrl())
        // This path must match the one isTranslateUrl checks, or built URLs would not be
        // recognised and unwrapped.
        sb.append("chat/translate/web/v1?")
        sb.append(PARAM_URL)
        sb.append("=")
        sb.append(url.encodeUtmCampaign())
        sb.append("&")
        sb.append(PARAM_TO)
        sb.append("=")
        // Language codes are appended as they are, without encoding; only the page URL goes
        // through encodeUtmCampaign.
        sb.append(toLang)
        fromLang?.let {
            sb.append("&$PARAM_FROM=")
            sb.append(it)
        }
        return sb
    }

    // Preference key under which the language history is stored.
    private fun historyKey(): String {
        // Reads and writes share this key, so changing it loses the saved history.
        return (-998187406).toString()
    }

    /**
     * Determines whether a URL is a translate endpoint.
     */
    private fun isTranslateUrl(url: String): Boolean = url.startsWith(ApiHost.baseUrl()) &&
            url.contains("chat/translate/web/v1?")

    /**
     * getToLangFromUrl and replaceToLang use the literal to, which must stay equal to PARAM_TO.
     */
    companion object {
        private const val PARAM_URL = "url"
        private const val PARAM_TO = "to"
        private const val PARAM_FROM = "from"
    }
}
