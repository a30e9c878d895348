package com.lormetia.translate.app

import android.app.Application
import android.content.Context
import unnamed.AccountService
import unnamed.ApplicationHolder
import unnamed.ServiceLocator
import unnamed.getAppContext

class AppState {
    var flag: Boolean? = false

    fun getApplication(): Application {
        return getAppContext() as Application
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

    private var stringProvider: (() -> String)? = null

    fun setStringProvider(provider: (() -> String)?) {
        stringProvider = provider
    }

    /**
     * Returns an empty string when no provider is set.
     */
    fun getStringProvider() = stringProvider?.invoke().orEmpty()
}
