/*
 * Keeps two server values, the anonymous VoIP device info and a list of per-language auto
 * notification texts, both in memory and as JSON in persisted preferences, and answers lookups
 * from them. Each refresh reuses the stored JSON while its fetch timestamp is under five days old.
 * Otherwise it calls the API, stores the new JSON with the current time, and then sets the
 * in-memory field. init fills both caches up front, and the getters refill a cache lazily when it
 * is null (or, for notifications, empty). Voice deducts are fetched on every call and never
 * cached.
 */
package com.lormetia.translate.voip.call

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.AutoNotificationItem
import java.text.DecimalFormat
import java.text.Format
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.GsonHolder
import unnamed.VoipWsUrlInfo

object VoipHttpManager {

    private val gson: Gson = GsonHolder.getGson()

    /**
     * Null until a refresh succeeds; a failed refresh leaves it null, so
     * getVoipAnonymousDeviceCache retries on its next call.
     */
    private var voipWsUrlCache: VoipWsUrlInfo? = null
    /**
     * Set to an empty list, not null, when neither the stored copy nor the API yields data;
     * getAutoNotificationText treats empty like null and refreshes again.
     */
    private var autoNotificationList: List<AutoNotificationItem>? = null
    /**
     * Separate mutexes let the two refreshes run independently while keeping two refreshes of the
     * same cache from overlapping.
     */
    private val autoNotificationMutex = Mutex()
    private val voipDeviceMutex = Mutex()

    suspend fun init() {
        // The device info is refreshed before the notification list, one after the other, inside a
        // single IO context.
        withContext(Dispatchers.IO) {
            updateVoipAnonymousDeviceCache()
            updateAutoNotificationCache()
        }
    }

    private suspend fun updateAutoNotificationCache() {
        autoNotificationMutex.withLock {
            var list: List<AutoNotificationItem>? = null
            // A missing timestamp reads as 0, which is far more than five days before now, so the
            // first run goes to the API.
            val lastFetch = HiSPUtil.instance.getLongSuspend(
                "last_fetch_auto_notification_timestamp", 0L
            )
            val now = System.currentTimeMillis()
            // The cached list is reused for up to 5 days
            if (now - lastFetch < TimeUnit.DAYS.toMillis(5)) {
                val cachedJson = HiSPUtil.instance.getStringSuspend(
                    "auto_notification_list", ""
                )
                if (!cachedJson.isNullOrEmpty()) {
                    try {
                        // The TypeToken keeps the List element type at runtime; without it Gson
                        // would not know to build AutoNotificationItem elements.
                        val type = object : TypeToken<List<AutoNotificationItem>>() {}.type
                        // A parse failure is only logged and leaves list null, so control falls
                        // through to the API fetch below.
                        list = gson.fromJson(cachedJson, type)
                    } catch (e: Exception) {
                        android.util.Log.e(
                            "VoipHttpManager",
                            "Error parsing cached auto notification list: ${e.message}"
                        )
                    }
                }
            }
            if (list == null) {
                try {
                    val apiService = DictRequestHelper.instance.getApiService()
                    val response = apiService.getAutoNotification()
                    // Only code 1000 with a non-null list is accepted, and the timestamp is
                    // written only then, so a failed fetch never extends the age of stale stored
                    // data.
                    if (response.code == 1000 && response.result?.list != null) {
                        list = response.result?.list
                        val json = gson.toJson(list)
                        HiSPUtil.instance.putStringSuspend("auto_notification_list", json)
                        HiSPUtil.instance.putLongSuspend(
                            "last_fetch_auto_notification_timestamp",
                            now
                        )
                    } else {
                        android.util.Log.e(
                            "VoipHttpManager",
                            "Failed to fetch auto notification list from API: ${response.message}"
                        )
                    }
                } catch (e: Exception) {
                    android.util.Log.e(
                        "VoipHttpManager",
                        "Error fetching auto notification list from API: ${e.message}"
                    )
                }
            }
            autoNotificationList = list ?: emptyList()
        }
    }

    /**
     * Tries the full tag, then its part before the first hyphen, then "en", all
     * case-insensitively. For example, "zh-CN" tries "zh-cn", then "zh", then "en"; "fr" tries
     * "fr" twice, then "en". Returns null when nothing matches or the list stays empty.
     */
    suspend fun getAutoNotificationText(code: String): String? = withContext(Dispatchers.IO) {
        val fullLang = code.lowercase()
        val lang = code.split("-").first().lowercase()

        if (autoNotificationList.isNullOrEmpty()) {
            updateAutoNotificationCache()
        }

        val list = autoNotificationList ?: return@withContext null
        list.find { it.code?.lowercase() == fullLang }?.text
            ?: list.find { it.code?.lowercase() == lang }?.text
            ?: list.find { it.code?.lowercase() == "en" }?.text
    }

    private suspend fun updateVoipAnonymousDeviceCache() {
        voipDeviceMutex.withLock {
            var deviceInfo: VoipWsUrlInfo? = null
            val lastFetch = HiSPUtil.instance.getLongSuspend(
                "last_fetch_voip_timestamp",
                0L
            )
            val now = System.currentTimeMillis()
            // The cached device info is reused for up to 5 days
            if (now - lastFetch < TimeUnit.DAYS.toMillis(5)) {
                val cachedJson = HiSPUtil.instance.getStringSuspend(
                    "voip_anonymous_device",
                    ""
                )
                if (!cachedJson.isNullOrEmpty()) {
                    try {
                        deviceInfo = gson.fromJson(cachedJson, VoipWsUrlInfo::class.java)
                    } catch (e: Exception) {
                        android.util.Log.e(
                            "VoipHttpManager",
                            "Error parsing cached voip ws url: ${e.message}"
                        )
                    }
                }
            }
            if (deviceInfo == null) {
                try {
                    val apiService = DictRequestHelper.instance.getApiService()
                    val response = apiService.getVoipWsUrl()
                    // Same acceptance rule as the notification fetch: code 1000 and a non-null
                    // result; anything else keeps deviceInfo null.
                    if (response.code == 1000 && response.result != null) {
                        deviceInfo = response.result
                        val json = gson.toJson(deviceInfo)
                        HiSPUtil.instance.putStringSuspend("voip_anonymous_device", json)
                        HiSPUtil.instance.putLongSuspend(
                            "last_fetch_voip_timestamp",
                            now
                        )
                    } else {
                        android.util.Log.e(
                            "VoipHttpManager",
                            "Failed to fetch voip ws url from API: ${response.message}"
                        )
                    }
                } catch (e: Exception) {
                    android.util.Log.e(
                        "VoipHttpManager",
                        "Error fetching voip ws url from API: ${e.message}"
                    )
                }
            }
            voipWsUrlCache = deviceInfo
        }
    }

    /**
     * Refreshes only while the in-memory value is null, so once set it is served from memory
     * without rechecking its five-day age.
     */
    suspend fun getVoipAnonymousDeviceCache(): VoipWsUrlInfo? = withContext(Dispatchers.IO) {
        if (voipWsUrlCache == null) {
            updateVoipAnonymousDeviceCache()
        }
        voipWsUrlCache
    }

    /**
     * If the device info or its url is null, falls back to one of two fixed socket addresses
     * chosen by isDebugHost and passed through serverUrl.
     */
    suspend fun getTrialOperateUrl(): String {
        getVoipAnonymousDeviceCache()?.url?.let {
            return it
        }
        return serverUrl(if (isDebugHost()) {
            "wss://tws-speech.voip.example/v1/audio/phonellm/stream"
        } else {
            "wss://ws-speech-ir.voip.example/v1/audio/phonellm/stream"
        })
    }

    /**
     * Always returns text: the API value formatted with 0.##, or "10" on a rejected response or
     * any exception.
     */
    suspend fun getVoiceDeducts(languageCode: String): String {
        try {
            val apiService = DictRequestHelper.instance.getApiService()
            val response = apiService.getVoiceDeducts(languageCode)
            if (response.code == 1000 && response.result != null) {
                // 使用 0.## 格式化：
                // 0 表示必须显示的数字
                // # 表示可选的数字
                // . 表示小数点
                val df: Format = DecimalFormat("0.##")
                // For example 2.5 gives "2.5", 3.0 gives "3" and 1.236 gives "1.24"; a null
                // deducts value formats as "10".
                return df.format(response.result?.deducts ?: 10f)
            } else {
                android.util.Log.e(
                    "VoipHttpManager",
                    "Failed to fetch voice deducts from API: ${response.message}"
                )
                return "10"
            }
        } catch (e: Exception) {
            android.util.Log.e(
                "VoipHttpManager",
                "Error fetching voice deducts from API: ${e.message}"
            )
        }
        return "10"
    }
}
