/*
 * Sends the install referrer to the ad-user endpoint on an IO coroutine and reports back whether
 * the server answered with code 1000.
 */
package com.lormetia.translate.installreferrer

import com.lormetia.translate.lib.ext.launchTask
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import kotlinx.coroutines.Dispatchers
import unnamed.AdUserRequest
import unnamed.AppScopes
import unnamed.app
import unnamed.installId

object ReferrerReporter {

    fun report(url: String?, cb: (success: Boolean) -> Unit) =
        AppScopes.global.launchTask(Dispatchers.IO) {
            val params = parseParams(url)
            val apiService = DictRequestHelper.getApiService()
            val resp = apiService.reportAdUser(
                AdUserRequest(
                    installId = app?.installId,
                    source = params["utm_source"] ?: "",
                    referrer = url
                )
            )
            // A request that throws ends the task before cb is reached.
            cb(resp.code == 1000)
        }

    /**
     * 解析形如 "key1=value1&key2=value2" 的字符串为 Map
     */
    private fun parseParams(input: String?): Map<String, String> = runCatching {
        // Example: "utm_source=a&x=1=2&flag" gives {utm_source=a}. Pieces that don't split into
        // exactly two parts are dropped, a repeated key keeps its last value, and null gives an
        // empty map.
        input?.split("&")
            ?.map { it.split("=") }
            ?.filter { it.size == 2 }
            ?.associate { (key, value) -> key to value }
            .orEmpty()
    }.getOrElse { emptyMap() }
}
