package com.lormetia.translate.app

import android.app.Application
import unnamed.ApplicationHolder
import unnamed.getAppContext

class AppState {
    var flag: Boolean? = false

    fun getApplication(): Application {
        return getAppContext()
    }

    fun init(app: Application) {
        ApplicationHolder.init(app)
    }

    companion object Holder {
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
