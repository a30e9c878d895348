/*
 * A singleton that fetches audio products and transcription usage-time info from the dictionary
 * API, tracks each request's state in a shared map, saves usage info to preferences and tells
 * listeners on the main thread. start() looks up the account service, schedules network-listener
 * registration and the combined request runnable after 300 ms, resets both states to 0 and reloads
 * cached usage info. Non-forced requests skip when their state is 1 or 3, while forced ones always
 * run and report to listeners. When the network reconnects, the runnable is scheduled again, so
 * requests in state 0 or 2 are retried.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.AudioProduct
import com.lormetia.translate.ui.dictionary.info.BaseResponse
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.AppCoroutineContext
import unnamed.AudioInfoListener
import unnamed.Logger4
import unnamed.NetworkStateListener
import unnamed.NetworkStateManager
import unnamed.ServiceLocator

class AudioInfoProvider : NetworkStateListener {

    // Setting also persists the info
    var usageTimeInfo: TranscribeUsageTimeInfo? = null
        set(usageTime) {
            // A null value is stored in the field but not written, so the JSON saved earlier stays
            // in preferences. A serialization failure is only logged, and the field is still
            // updated.
            if (usageTime != null) {
                try {
                    val infoJson = gson.toJson(usageTime)
                    HiSPUtil.putString("sp_key_request_transcribe_usage_time_info", infoJson)
                    // The login free minutes are also cached under their own key, separate from
                    // the JSON.
                    HiSPUtil.putInt(
                        "SP_key_login_get_default_time",
                        usageTime.getLoginFreeTimeMinute(),
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            field = usageTime
        }
    private var accountManager: AccountService? = null
    var connected: Boolean = false

    companion object {

        private var instance: AudioInfoProvider? = null

        /**
         * The second null check inside synchronized stops two callers that race on first access
         * from each creating an instance.
         */
        @JvmStatic
        fun getInstance(): AudioInfoProvider =
            instance ?: synchronized(this) {
                instance ?: AudioInfoProvider().also { instance = it }
            }
    }

    /**
     * Maps the two state keys below to 0 (reset or never set), 1, 2 or 3, with meanings as in the
     * setters' comments. A missing key reads as 0.
     */
    private val statusCache by lazy {
        createStatusCache()
    }

    private fun createStatusCache() = ConcurrentHashMap<String, Int>()

    private val audioProductStateKey = "requestAudioProducts"
    private val transcribeUsageTimeInfoStateKey = "requestTranscribeUsageTimeInfo"

    val audioProducts = CopyOnWriteArrayList<AudioProduct>()
    /**
     * Both handlers post to the main looper. requestHandler is used to delay and cancel
     * requestRunnable, and mainHandler only delivers listener callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val listeners = CopyOnWriteArrayList<AudioInfoListener>()
    private val requestHandler = Handler(Looper.getMainLooper())

    // 注册网络监听
    private fun registerNetListener(ar: AudioInfoProvider) {
        NetworkStateManager.instance.register(ar)
    }

    private val scope = CoroutineScope(AppCoroutineContext.instance)
    /**
     * Runs both requests without force, one after the other in one coroutine. Each has its own
     * catch, so a product failure still lets the usage request run and marks only its own state as
     * 2.
     */
    private val requestRunnable = Runnable {
        scope.launch(exceptionHandler) {
            try {
                requestAudioProducts()
            } catch (e: Exception) {
                e.printStackTrace()
                setAudioProductsStatus(2)
                Logger4.e("AudioInfoProvider", "requestAudioProducts Exception", e)
            }

            try {
                requestTranscribeUsageTimeInfo()
            } catch (e: Exception) {
                e.printStackTrace()
                setUsageTimeStatus(2)
                Logger4.e("AudioInfoProvider", "requestTranscribeUsageTimeInfo Exception", e)
            }
        }
    }
    private val gson: Gson by lazy { createGson() }

    private fun createGson() : Gson {
        return Gson()
    }

    fun getAudioProductsStatus(): Int {
        return getStatusMap()[audioProductStateKey] ?: 0
    }

    fun setAudioProductsStatus(status: Int) {
        // 1 请求中，2 请求失败 3请求成功
        getStatusMap()[audioProductStateKey] = status
    }

    fun getUsageTimeStatus(): Int {
        return getStatusMap()[transcribeUsageTimeInfoStateKey] ?: 0
    }

    fun setUsageTimeStatus(status: Int) {
        // 1 请求中，2 请求失败 3请求成功
        getStatusMap()[transcribeUsageTimeInfoStateKey] = status
    }

    private fun getStatusMap(): MutableMap<String, Int> {
        return statusCache
    }

    fun start() {
        accountManager = ServiceLocator.get<AccountService>(AccountService::class.java)
        requestHandler.postDelayed({
            registerNetListener(this)
        }, 300)

        // Cancelling before posting means repeated start() calls leave only one pending run.
        requestHandler.removeCallbacks(requestRunnable)
        requestHandler.postDelayed(requestRunnable, 300)
        // Without this reset, a state of 3 from an earlier session would make the scheduled
        // non-forced requests return at once.
        setAudioProductsStatus(0)
        setUsageTimeStatus(0)

        // This runs at once, while the network request is still delayed. Assigning through the
        // setter writes the same JSON back to preferences.
        loadCachedUsageTimeInfo()
    }

    private fun loadCachedUsageTimeInfo() {
        scope.launch {
            try {
                val infoJson =
                    HiSPUtil.getStringSuspend("sp_key_request_transcribe_usage_time_info")
                if (!TextUtils.isEmpty(infoJson)) {
                    usageTimeInfo = gson.fromJson(infoJson, TranscribeUsageTimeInfo::class.java)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun getLoginFreeTimeMinute(): Int {
        // Falls back to 10 minutes until usage info has been loaded from cache or network.
        return usageTimeInfo?.getLoginFreeTimeMinute() ?: 10
    }

    /**
     * 通知在主线程中发起
     */
    private fun postRequestStarted() {
        // Requests run on Dispatchers.IO, so the callbacks are posted to make listeners always run
        // on the main thread.
        mainHandler.post { notifyRequestStarted(this) }
    }

    private fun postProductsUpdated(list: List<AudioProduct>) {
        mainHandler.post { notifyProductsUpdated(this, list) }
    }

    private fun postRequestFinished() {
        mainHandler.post { notifyRequestFinished(this) }
    }

    private fun postUsageTimeUpdated(timeInfo: TranscribeUsageTimeInfo) {
        mainHandler.post { notifyUsageTimeUpdated(this, timeInfo) }
    }

    fun addListener(listener: AudioInfoListener) {
        // Duplicates are ignored, so each listener gets each event once.
        if (listeners.contains(listener)) {
            return
        }

        listeners.add(listener)
    }

    fun removeListener(listener: AudioInfoListener) {
        listeners.remove(listener)
    }

    private fun notifyRequestStarted(ar: AudioInfoProvider) {
        for (listener in ar.listeners) {
            listener.onRequestStarted()
        }
    }

    private fun notifyProductsUpdated(
        ar: AudioInfoProvider,
        list: List<AudioProduct>
    ) {
        for (listener in ar.listeners) {
            listener.onProductsUpdated(list)
        }
    }

    private fun notifyRequestFinished(ar: AudioInfoProvider) {
        for (listener in ar.listeners) {
            listener.onRequestFinished()
        }
    }

    private fun notifyUsageTimeUpdated(
        ar: AudioInfoProvider,
        timeInfo: TranscribeUsageTimeInfo
    ) {
        for (listener in ar.listeners) {
            listener.onUsageTimeUpdated(timeInfo)
        }
    }

    suspend fun requestAudioProducts(force: Boolean = false) = withContext(Dispatchers.IO) {
        try {
            if (!force) {
                // For example, after a success (state 3), the reconnect runnable returns here at
                // once. Only force = true fetches again. The finally block still logs on this
                // early return.
                if (getAudioProductsStatus() == 1 || getAudioProductsStatus() == 3) {
                    return@withContext
                }
            }
            Logger4.d("AudioInfoProvider", "requestAudioProducts开始")
            setAudioProductsStatus(1)
            val apiService = DictRequestHelper.getApiService()
            val resp: BaseResponse<List<AudioProduct>> = apiService.getAudioProducts()
            // Only code 1000 counts as success. Any other code, or a thrown error, sets state 2.
            if (resp.code == 1000) {
                // The list is cleared and then refilled in place. Readers may briefly see it
                // empty, and a null result leaves it empty with state 3. CopyOnWriteArrayList
                // keeps any iteration already running stable.
                audioProducts.clear()
                (resp.result as List<AudioProduct>?)?.let { audioProducts.addAll(it) }
                setAudioProductsStatus(3)
                // Only forced calls notify. On success listeners get the live audioProducts list
                // itself, not a copy, and on failure they get onRequestFinished.
                if (force) {
                    postProductsUpdated(audioProducts)
                }
            } else {
                setAudioProductsStatus(2)
                if (force) {
                    postRequestFinished()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger4.e("AudioInfoProvider", "requestAudioProducts异常", e)
            setAudioProductsStatus(2)
            if (force) {
                postRequestFinished()
            }
        } finally {
            Logger4.d("AudioInfoProvider", "requestAudioProducts结束 状态:${getAudioProductsStatus()}")
        }
    }

    /**
     * A fire-and-forget forced refresh. Its result comes only through listener callbacks.
     */
    fun forceRequestTranscribeUsageTimeInfo() {
        scope.launch {
            requestTranscribeUsageTimeInfo(true)
        }
    }

    suspend fun requestTranscribeUsageTimeInfo(force: Boolean = false) : Unit =
        withContext(Dispatchers.IO) {
            try {
                if (!force) {
                    if (getUsageTimeStatus() == 1 || getUsageTimeStatus() == 3) {
                        return@withContext
                    }
                }

                Logger4.d("AudioInfoProvider", "requestTranscribeUsageTimeInfo开始")
                setUsageTimeStatus(1)

                val apiService = DictRequestHelper.getApiService()
                // If there is no account or user, uid is null, and Kotlin's toString() sends the
                // text "null".
                val uid = accountManager?.userInfo?.uid

                val resp: BaseResponse<TranscribeUsageTimeInfo> =
                    apiService.getAsrAudioTime(
                        uid.toString(),
                        accountManager?.userInfo?.token,
                        accountManager?.sessionKey,
                        4,
                        "no-cache"
                    )
                if (resp.code == 1000) {
                    // A non-null result is saved to preferences through the setter. A null result
                    // with code 1000 still sets state 3, and forced callers then get
                    // onRequestFinished instead of an update.
                    usageTimeInfo = resp.result as TranscribeUsageTimeInfo?
                    setUsageTimeStatus(3)
                    if (force) {
                        if (usageTimeInfo != null) {
                            usageTimeInfo?.let { postUsageTimeUpdated(it) }
                        } else {
                            postRequestFinished()
                        }
                    }
                } else {
                    setUsageTimeStatus(2)
                    if (force) {
                        postRequestFinished()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger4.e("AudioInfoProvider", "requestTranscribeUsageTimeInfo异常", e)
                setUsageTimeStatus(2)
                if (force) {
                    postRequestFinished()
                }
            } finally {
                Logger4.d(
                    "AudioInfoProvider",
                    "requestTranscribeUsageTimeInfo结束 状态:${getUsageTimeStatus()}"
                )
            }
        }

    /**
     * Airplane-mode changes are ignored. Only onNetChange triggers a retry.
     */
    override fun onAirplaneModeChange(open: Boolean) {
    }

    override fun onNetChange(isConnected: Boolean) {
        if (isConnected) {
            connected = true
            Logger4.i("AudioInfoProvider", "isConnected:$connected")
            // Cancelling first means quick connectivity changes leave one pending run, 500 ms
            // after the last reconnect.
            requestHandler.removeCallbacks(requestRunnable)
            requestHandler.postDelayed(requestRunnable, 500)
        } else {
            connected = false
            Logger4.i("AudioInfoProvider", "isConnected:$connected")
        }
    }

    val exceptionHandler: CoroutineExceptionHandler = AudioInfoExceptionHandler()
    /**
     * Attached only to the launch in requestRunnable. It handles throwables that escape both catch
     * blocks, and since it cannot tell which request failed, it marks both as failed.
     */
    private inner class AudioInfoExceptionHandler
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            setAudioProductsStatus(2)
            setUsageTimeStatus(2)
            Logger4.e("AudioInfoProvider", "下载中遇到错误了CoroutineExceptionHandler", exception)
        }
    }
}
