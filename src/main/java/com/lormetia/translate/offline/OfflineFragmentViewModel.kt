/*
 * Loads the offline translation model config for a list screen and turns it into display rows, for
 * either the text model (type 0) or the voice model (type 1). Each load reads the locally stored
 * JSON first, posts rows from it, then asks the server for a fresh config. A successful response
 * replaces the rows and is saved back to local storage. The last config loaded is kept in
 * offlineModel, which the size and version getters, fetchOfflineModeUrl and getDownloadState read,
 * so these fall back to fixed defaults until a load has finished. fetchOfflineModeUrl requests a
 * download link for that model's key and passes it to OfflineModeManage.
 */
package com.lormetia.translate.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.cylerex.translate.lib.middle.language.OfflineModelBean
import com.lormetia.account.UserInfo
import com.lormetia.lib.base.activity.getVersionName
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.App
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.http.ApiService
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translatf.R
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.Event
import unnamed.ServiceLocator

class OfflineFragmentViewModel : ViewModel() {
    /**
     * Null until a cached or remote config is parsed; written from IO coroutines and replaced on
     * every successful load.
     */
    private var offlineModel: OfflineModelBean? = null

    /**
     * Rows are built on IO threads, so every update goes through postValue rather than setValue.
     */
    private val mutableItems = MutableLiveData<List<OfflineItemData>>()
    val items: LiveData<List<OfflineItemData>> = mutableItems

    /**
     * May be null when the locator has no AccountService; user lookups then yield null uid and
     * token.
     */
    private val userManager: AccountService? =
        ServiceLocator.getService(AccountService::class.java)

    /**
     * Each refresh posts a new Event, even when the user has not changed.
     */
    private val mutableUserInfo = MutableLiveData<Event<UserInfo?>>()
    private val userInfo: LiveData<Event<UserInfo?>> = mutableUserInfo

    /**
     * Only ever posted as true, when the stored config string is null or blank; nothing here
     * resets it to false.
     */
    private val mutableEmptyFlag = MutableLiveData<Boolean>()
    val emptyFlag: LiveData<Boolean> = mutableEmptyFlag

    // Built-in text model config, used when nothing is stored locally yet
    private val defaultConfigJson =
        "{\"banner\":\"https://static.app.example/images/offline_text_banner.png\",\"languages\":[{\"code\":\"af\",\"name\":\"Afrikaans\"},{\"code\":\"sq\",\"name\":\"Albanian\"},{\"code\":\"ar\",\"name\":\"Arabic\"},{\"code\":\"be\",\"name\":\"Belarusian\"},{\"code\":\"bn\",\"name\":\"Bengali\"},{\"code\":\"bg\",\"name\":\"Bulgarian\"},{\"code\":\"ca\",\"name\":\"Catalan\"},{\"code\":\"zh\",\"name\":\"Chinese\"},{\"code\":\"hr\",\"name\":\"Croatian\"},{\"code\":\"cs\",\"name\":\"Czech\"},{\"code\":\"da\",\"name\":\"Danish\"},{\"code\":\"nl\",\"name\":\"Dutch\"},{\"code\":\"en\",\"name\":\"English\"},{\"code\":\"eo\",\"name\":\"Esperanto\"},{\"code\":\"et\",\"name\":\"Estonian\"},{\"code\":\"fi\",\"name\":\"Finnish\"},{\"code\":\"fr\",\"name\":\"French\"},{\"code\":\"gl\",\"name\":\"Galician\"},{\"code\":\"ka\",\"name\":\"Georgian\"},{\"code\":\"de\",\"name\":\"German\"},{\"code\":\"el\",\"name\":\"Greek\"},{\"code\":\"gu\",\"name\":\"Gujarati\"},{\"code\":\"ht\",\"name\":\"Haitian Creole\"},{\"code\":\"he\",\"name\":\"Hebrew\"},{\"code\":\"hi\",\"name\":\"Hindi\"},{\"code\":\"hu\",\"name\":\"Hungarian\"},{\"code\":\"is\",\"name\":\"Icelandic\"},{\"code\":\"id\",\"name\":\"Indonesian\"},{\"code\":\"ga\",\"name\":\"Irish\"},{\"code\":\"it\",\"name\":\"Italian\"},{\"code\":\"ja\",\"name\":\"Japanese\"},{\"code\":\"kn\",\"name\":\"Kannada\"},{\"code\":\"ko\",\"name\":\"Korean\"},{\"code\":\"lv\",\"name\":\"Latvian\"},{\"code\":\"lt\",\"name\":\"Lithuanian\"},{\"code\":\"mk\",\"name\":\"Macedonian\"},{\"code\":\"ms\",\"name\":\"Malay\"},{\"code\":\"mt\",\"name\":\"Maltese\"},{\"code\":\"mr\",\"name\":\"Marathi\"},{\"code\":\"no\",\"name\":\"Norwegian\"},{\"code\":\"fa\",\"name\":\"Persian\"},{\"code\":\"pl\",\"name\":\"Polish\"},{\"code\":\"pt\",\"name\":\"Portuguese\"},{\"code\":\"ro\",\"name\":\"Romanian\"},{\"code\":\"ru\",\"name\":\"Russian\"},{\"code\":\"sk\",\"name\":\"Slovak\"},{\"code\":\"sl\",\"name\":\"Slovenian\"},{\"code\":\"es\",\"name\":\"Spanish\"},{\"code\":\"sw\",\"name\":\"Swahili\"},{\"code\":\"sv\",\"name\":\"Swedish\"},{\"code\":\"tl\",\"name\":\"Tagalog\"},{\"code\":\"ta\",\"name\":\"Tamil\"},{\"code\":\"te\",\"name\":\"Telugu\"},{\"code\":\"th\",\"name\":\"Thai\"},{\"code\":\"tr\",\"name\":\"Turkish\"},{\"code\":\"uk\",\"name\":\"Ukrainian\"},{\"code\":\"ur\",\"name\":\"Urdu\"},{\"code\":\"vi\",\"name\":\"Vietnamese\"},{\"code\":\"cy\",\"name\":\"Welsh\"}],\"model\":{\"key\":\"offline_mode/250809.zip\",\"md5\":\"21c0e922b78a5f068bc4969e9e55cbb3\",\"size\":191,\"version\":8,\"versionName\":\"5.6.3_3.8.2\"},\"text\":{\"text_detection\":\"54 language auto-detection\",\"text_language\":\"59 offline languages supported\",\"text_size\":\"191 MB download size\",\"text_support\":\"Support text translation without internet connection\"}}"

    fun getUserInfoLiveData() = userInfo
    /**
     * Falls back to the fixed 191 when no config or model block has been loaded.
     */
    fun getModelSize(): Long {
        return offlineModel?.model?.size ?: 191
    }

    fun getModelVersion(): Long {
        return offlineModel?.model?.version ?: 5
    }

    /**
     * With no model loaded this yields the version fallback as text, e.g. "5".
     */
    fun getModelVersionName(): String {
        return offlineModel?.model?.versionName ?: getModelVersion().toString()
    }

    /**
     * Reads the user synchronously but posts the result, so it can be called from any thread.
     */
    fun refreshUserInfo() {
        val info = userManager?.getUserInfo()
        mutableUserInfo.postValue(Event(info))
    }

    /**
     * Suspending pass-through to OfflineModeManage; the caller's IO coroutine stays in place while
     * the download starts.
     */
    private suspend fun saveOfflineMode(url: String, size: Long, versionName: String, md5: String) {
        OfflineModeManage.instance.startDownload(
            url,
            size,
            versionName,
            md5
        )
    }

    /**
     * A null bean means the remote fetch failed: rows already shown from the cache are kept, and
     * an empty list is posted only when nothing was ever loaded. A non-null bean becomes the
     * current model, gets rebuilt into rows and is persisted under the key for its type.
     */
    private fun assembleData(bean: OfflineModelBean?, type: Int) {
        if (bean == null) {
            if (offlineModel == null) mutableItems.postValue(ArrayList())
            return
        }

        offlineModel = bean
        // Starts its own coroutine, so the caller returns before the rows are posted and the JSON
        // is saved.
        viewModelScope.launch(Dispatchers.IO) {
            val items = buildItems(bean, type)
            mutableItems.postValue(items)

            val json = Gson().toJson(bean)
            // 0 = text model, 1 = voice model
            if (type == 0) {
                HiSPUtil.putString("key_offline_text_model", json)
                // Only the text model is also handed to TranslateModelHelper, so later translation
                // code sees the newest text config.
                TranslateModelHelper.offlineModelJson = json
            } else if (type == 1) {
                HiSPUtil.putString("key_offline_voice_model", json)
            }
        }
    }

    /**
     * Any type other than 0 or 1 is silently ignored.
     */
    fun loadByType(type: Int) {
        when (type) {
            0 -> fetchTextTranslate(type)
            1 -> fetchSpeechTranslate(type)
            else -> {}
        }
    }

    fun fetchOfflineModeUrl() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val uid: String? = userManager?.getUserInfo()?.let { it.uid.toString() }
                val token: String? = userManager?.getUserInfo()?.token
                // Without a loaded model the key is empty and the version defaults to 5, so this
                // should follow a successful loadByType.
                val key = offlineModel?.model?.key ?: ""
                val version = offlineModel?.model?.version ?: 5L
                val versionName = offlineModel?.model?.versionName ?: ""
                val md5 = offlineModel?.model?.md5 ?: ""

                "开始获取离线模型下载连接--uid=$uid--key=$key".logInfo()

                val apiService: ApiService = DictRequestHelper.getApiService()
                val dataResponse = apiService.fetchOfflineModelUrl(uid, token, key)

                val result = dataResponse.result
                // 1000 is the only code accepted as success; any other code, or a missing URL,
                // ends the request without starting a download.
                if (dataResponse.code != 1000 || result == null) {
                    "获取列表失败---------------".logInfo()
                    return@launch
                }
                // The URL returned by the server is handed to the download manager together with
                // the model's version name and md5.
                saveOfflineMode(result, version, versionName, md5)
                "获取类型成功---------------$result".logInfo()
            } catch (e: Exception) {
                "获取列表失败22------------e:${e.message}".logInfo()
            }

        }
    }

    /**
     * Unlike text, the voice config has no built-in default, so on first use nothing is cached and
     * the empty flag is raised before the remote request.
     */
    private fun fetchSpeechTranslate(type: Int) {
        // Without an App instance no version name can be read, so nothing is loaded.
        val app = App.getInstance() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                "开始获取本地离线语音模型----".logInfo()
                val asString = HiSPUtil
                    .getStringSuspend("key_offline_voice_model", "")
                // For a null string, isBlank() on the nullable receiver gives null rather than
                // false, so the parse is skipped.
                if (asString?.isBlank() == false) {
                    val fromJson =
                        Gson().fromJson(asString, OfflineModelBean::class.java)
                    offlineModel = fromJson
                    val items = buildItems(fromJson, type)
                    mutableItems.postValue(items)
                }

                if (asString.isNullOrBlank()) {
                    mutableEmptyFlag.postValue(true)
                }

                "开始获取远端离线语音模型----".logInfo()
                val language = Locale.getDefault().language
                val version = getVersionName(app)
                val dataResponse =
                    DictRequestHelper.getApiServiceLang()
                        .fetchSpeechTranslate(language, version)
                // If data is not an OfflineModelBean, the cast throws and the catch block below
                // handles it like a failed request.
                val data = dataResponse.data as OfflineModelBean?
                if (dataResponse.code != 1000 || data == null) {
                    assembleData(null, type)
                    "获取列表失败---------------".logInfo()
                    return@launch
                }
                assembleData(data, type)
                "获取类型成功---------------${dataResponse.data}".logInfo()
            } catch (e: Exception) {
                // Any exception, including a malformed cached JSON, ends in the failure path,
                // which keeps earlier rows or posts an empty list.
                assembleData(null, type)
                "获取列表失败22------------e:${e.message}".logInfo()
            }
        }
    }

    /**
     * Follows the same cache-then-remote sequence as the voice load, but the stored text config
     * defaults to defaultConfigJson.
     */
    private fun fetchTextTranslate(type: Int) {
        val app = App.getInstance() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                "开始获取本地离线文本模型----".logInfo()
                val asString = HiSPUtil
                    .getStringSuspend("key_offline_text_model", defaultConfigJson)
                if (asString?.isBlank() == false) {
                    "11111----------------".logInfo()
                    val fromJson =
                        Gson().fromJson(asString, OfflineModelBean::class.java)
                    offlineModel = fromJson
                    val items = buildItems(fromJson, type)
                    mutableItems.postValue(items)
                }

                if (asString.isNullOrBlank()) {
                    "22222----------------".logInfo()
                    mutableEmptyFlag.postValue(true)
                }

                "开始获取远端离线文本模型----".logInfo()
                val language = Locale.getDefault().language
                val version = getVersionName(app)
                val dataResponse =
                    DictRequestHelper.getApiServiceLang()
                        .fetchTextTranslate(language, version)
                // Same code-1000 and null check as the voice path; a wrong data type throws and is
                // caught below.
                val data = dataResponse.data as OfflineModelBean?
                if (dataResponse.code != 1000 || data == null) {
                    "获取类型失败---------------".logInfo()
                    assembleData(null, type)
                    return@launch
                }
                assembleData(data, type)
                "获取类型成功---------------${dataResponse.data}".logInfo()
            } catch (e: Exception) {
                assembleData(null, type)
                "获取列表失败11------------e:${e.message}".logInfo()
            }
        }
    }

    /**
     * Looks up the state for the current model version, which is 5 when no config is loaded, and
     * narrows the manager's result to Int.
     */
    suspend fun getDownloadState(): Int {
        val version = getModelVersion()
        return OfflineModeManage.instance.getDownloadState(version).toInt()
    }

    // Item types: 0 = banner, 1 = language title, 2 = language, 3 = footer
    fun buildItems(dto: OfflineModelBean, type: Int): List<OfflineItemData> {
        // Rows come out in a fixed order: banner, title, languages, footer. For example, a bean
        // with a banner and 3 languages gives 6 rows, while one with neither gives only the
        // footer.
        val list = mutableListOf<OfflineItemData>()
        if (dto.banner != null) {
            list += OfflineItemData(0, dto, type)
        }
        if (!dto.languages.isNullOrEmpty()) {
            // The title falls back to an empty string when no App instance exists to resolve the
            // resource.
            val sTip: String =
                App.getInstance()?.getString(R.string.all_offline_packages) ?: ""
            list += OfflineItemData(1, sTip, type)
            // Each language entry becomes its own row, in the order the config lists them.
            dto.languages?.forEach { list += OfflineItemData(2, it, type) }
        }
        // The footer is always added, even when the config has no banner and no languages.
        list += OfflineItemData(3, null, type)
        return list
    }
}
