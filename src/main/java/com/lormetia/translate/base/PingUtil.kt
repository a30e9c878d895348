/*
 * Checks network reachability by sending an HTTP HEAD request through one shared OkHttp client
 * with 3-second timeouts. pingGoogle passes a fixed URL to pingHost and logs the result. pingHost
 * moves to the background dispatcher, runs the call synchronously and returns true only for a 2xx
 * status. Any thrown exception is logged and becomes false.
 */
package com.lormetia.translate.base

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DispatcherHolder
import unnamed.Logger2

object PingUtil {

    /**
     * A single instance is reused, so every ping shares OkHttp's connection pool and timeouts.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .writeTimeout(3, TimeUnit.SECONDS)
        .build()



    /**
     * get google ping result
     */
    suspend fun pingGoogle():Boolean {
        val ping = pingHost("https://www.google.com")
        Logger2.log("PingUtil","pingGoogle, ping:${ping}")
        return ping
    }

    suspend fun pingHost(host: String): Boolean = withContext(DispatcherHolder.backgroundDispatcher()) {
        try {
            Logger2.log("PingUtil","pingHost, host:$host")
            val request = Request.Builder()
                .url(host)
                .head()
                .build()

            // use closes the response even though the result returns early from withContext.
            getClient().newCall(request).execute().use { response ->
                return@withContext response.isSuccessful
            }
        } catch (e: IOException) {
            Logger2.error("PingUtil", "Error pinging $host", e)
            e.printStackTrace()
        } catch (e: Exception) {
            Logger2.error("PingUtil", "Unexpected error pinging $host", e)
            e.printStackTrace()
        }
        false
    }

    @JvmStatic
    fun getClient() = client
}
