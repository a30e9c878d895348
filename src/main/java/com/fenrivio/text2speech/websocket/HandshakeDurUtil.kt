/*
 * Reports a WebSocket handshake duration to a report endpoint in the background, and retries when
 * the reply is unexpected. The public entry does nothing for null params and turns the network
 * flag into a starting retry count. The private method fills the params with duration, app version
 * and OS level, serializes them, then posts them on the IO dispatcher. Each retry re-enters that
 * method with a higher count, so the params are refilled and posted again.
 */
package com.fenrivio.text2speech.websocket

import android.content.Context
import android.os.Build
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.launchSafely
import com.lormetia.translate.lib.ext.serverUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AppScope
import unnamed.DispatcherProvider
import unnamed.HandshakeDurParams
import unnamed.HttpClientHolder
import unnamed.toJsonString

object HandshakeDurUtil {

    /**
     * 上报 WebSocket 握手耗时；[isNetAvailable] 为 true 时，服务端返回 code 非 1000 最多重试 3 次。
     */
    fun reportHandshakeDurChecked(
        durationMs: Long,
        params: HandshakeDurParams?,
        isNetAvailable: Boolean = false,
    ) {
        if (params == null) return
        val needRetry = isNetAvailable
        // Starting at 0 allows retries at counts 0, 1 and 2, which is three retries. Int.MAX_VALUE
        // fails the count < 3 check, so no retry happens.
        val limitRetryCount = if (needRetry) 0 else Int.MAX_VALUE
        reportHandshakeDur(durationMs, params, limitRetryCount)
    }

    private fun reportHandshakeDur(
        dur: Long,
        params: HandshakeDurParams,
        times: Int,
    ) {
        val context = AppState.instance.application?.applicationContext
        params.setDur(dur)
        params.setAppVersion(getAppVersionName(context))
        params.setOsVersion("android ${Build.VERSION.SDK_INT}")
        val jsonStr: String = params.toJsonString()

        // 异步上报
        AppScope.launchSafely(DispatcherProvider.io()) {
            val host = if (isDebugHost()) {
                "http://test.speech-report.example"
            } else {
                "https://api.speech-report.example"
            }
            val contentType = "application/json; charset=utf-8"
            val request = Request.Builder()
                .url(serverUrl("$host/enhance/report/websocket"))
                .addHeader("Content-Type", "application/json")
                .post(jsonStr.toRequestBody(contentType.toMediaType()))
                .build()
            val response = HttpClientHolder.getClient().newCall(request).execute()
            val responseText = response.body?.string()

            var currentRetry = times
            // code 非 1000 时按剩余次数重试
            runCatching {
                // A reply with no code reads as -1 and is retried. An empty or unparsable body
                // throws inside runCatching, which swallows it without retrying.
                if (JSONObject(responseText.orEmpty()).optInt("code", -1) != 1000 && currentRetry < 3) {
                    currentRetry++
                    reportHandshakeDur(dur, params, currentRetry)
                }
            }
        }
    }

    // 获取当前版本号
    fun getAppVersionName(context: Context?): String {
        // The result is an empty string when context is null (the safe call skips getPackageInfo),
        // when the lookup throws, or when versionName is null.
        val pm = context?.packageManager
        return try {
            @Suppress("DEPRECATION")
            val pInfo = pm?.getPackageInfo(context!!.packageName, 0)
            pInfo?.versionName ?: ""
        } catch (e: Exception) {
            ""
        }.toString()
    }
}
