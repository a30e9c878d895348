package com.lormetia.translate.ui.dictionary.http

import okhttp3.Interceptor

/** The interceptors that other HTTP clients of the app share with [DictRequestHelper]. */
class HttpInterceptors private constructor() {

    /** Adds the signed app, device and user headers, as on the app server's own requests. */
    fun getHeaderInterceptor(): Interceptor = Interceptor { chain -> DictRequestHelper.authInterceptor(chain) }

    companion object {
        private val INSTANCE by lazy { HttpInterceptors() }

        @JvmStatic
        fun getInstance(): HttpInterceptors = INSTANCE
    }
}
