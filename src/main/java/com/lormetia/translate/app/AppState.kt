package com.lormetia.translate.app

import android.app.Application
import android.content.Context
import okhttp3.Interceptor
import unnamed.AccountService
import unnamed.ApplicationHolder
import unnamed.ServiceLocator
import unnamed.getAppContext

class AppState {
    var flag: Boolean? = false

    fun getApplication(): Application {
        return unnamed.getAppContext() as Application
    }

    /* The same application under the other names callers read it by. */
    val application: Application? @JvmName("applicationOrNull") get() = getApplication()

    fun application(): Application? = getApplication()

    fun getApp(): Application? = getApplication()

    fun getAppContext(): Context? = getApplication()

    fun getContext(): Context? = getApplication()

    val context: Context? @JvmName("contextOrNull") get() = getApplication()

    fun getAccountService(): AccountService? = ServiceLocator.getService(AccountService::class.java)

    fun init(app: Application) {
        ApplicationHolder.init(app)
    }

    companion object AppHolder {
        @Volatile
        private var INSTANCE: AppState? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked read see a fully built
         * instance, and the second check inside the lock stops two threads creating separate
         * instances.
         */
        fun getInstance(): AppState =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppState().also {
                    INSTANCE = it
                }
            }

        val instance: AppState @JvmName("instanceValue") get() = getInstance()

        fun instance(): AppState = getInstance()

        /* The holder itself and the instance under the other names callers reach them by. */
        val holder: AppState.AppHolder get() = this

        fun get(): AppState = getInstance()

        fun getInner(): AppState = getInstance()

        val shared: AppState get() = getInstance()

        fun initHandler(): AppState = getInstance()
    }

    private var installIdProvider: (() -> String)? = null

    fun setStringProvider(provider: (() -> String)?) {
        installIdProvider = provider
    }

    /**
     * Added to every API client: sends the id the provider gives (the install id) as X-Install-Id
     * on a request that has none yet; an absent provider or an empty id leaves the request as it is.
     */
    val stringProvider: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val id = installIdProvider?.invoke().orEmpty()
        chain.proceed(
            if (id.isEmpty() || request.header("X-Install-Id") != null) request
            else request.newBuilder().header("X-Install-Id", id).build()
        )
    }
}
