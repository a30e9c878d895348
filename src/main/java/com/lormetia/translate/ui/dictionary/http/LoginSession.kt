/*
 * Holds one app-wide session object whose OkHttp interceptor tracks a oneDeviceLogin flag. For
 * each request that carries an X-Token header longer than 10 characters, the interceptor reads the
 * whole response body and parses it as BaseResponse. Code 1002 sets the flag, and code 1000 clears
 * it only if it was set. Since reading consumes the body, a copy with the same text and content
 * type is returned.
 */
package com.lormetia.translate.ui.dictionary.http

import com.lormetia.translate.ui.dictionary.info.BaseResponse
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import unnamed.GsonHolder
import unnamed.Logger4

class LoginSession {

    companion object {
        /**
         * Synchronized lazy init yields a single session for the process.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            create()
        }

        private fun create(): LoginSession {
            return LoginSession()
        }

        private fun createInterceptor(s: LoginSession): Interceptor {
            return LoginInterceptor(s)
        }
    }

    val interceptor by lazy {
        createInterceptor(this)
    }

    /**
     * Plain var written from OkHttp's threads, with no extra synchronization.
     */
    var oneDeviceLogin = false
    class LoginInterceptor(
        private val session: LoginSession
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()


            val headers = original.headers
            // Takes the first header whose name equals exactly "X-Token"; this comparison is
            // case-sensitive.
            val token = headers.find {
                it.first == "X-Token"
            }?.second

            val originalResponse = chain.proceed(original)
            // Requests with no token, or a token of 10 characters or fewer, get their response
            // back untouched.
            if (((token?.length ?: 0) > 10)) {
                // Throws if the response has no body.
                val body = originalResponse.body!!
                // Reads the full body into memory and closes it, so it cannot be read again.
                val text = body.string()
                val url = original.url

                // Non-JSON or mismatched bodies give null, so the flag is left unchanged.
                val bean = try {
                    GsonHolder.getGson().fromJson(text, BaseResponse::class.java)
                } catch (e: Exception) {
                    null
                }

                val code = bean?.code
                // Only the first four characters of the token reach the logs.
                val maskedToken = token?.take(4) + "***"

                if (code == 1002) {
                    Logger4.e(
                        "LoginOneDeviceCase",
                        "code:$code, token:$maskedToken 失效，需要退出重新登录。url:$url"
                    )
                    session.oneDeviceLogin = true
                } else if (code == 1000 && session.oneDeviceLogin) {
                    Logger4.i(
                        "LoginOneDeviceCase",
                        "code:$code, token:$maskedToken 失效，需要退出重新登录。url:$url"
                    )
                    session.oneDeviceLogin = false
                }

                // the body was consumed above, so pass on a fresh copy
                val contentType = body.contentType()
                val newResponseBody = text.toResponseBody(contentType)
                return originalResponse.newBuilder().body(newResponseBody).build()
            }
            return originalResponse
        }
    }
}
