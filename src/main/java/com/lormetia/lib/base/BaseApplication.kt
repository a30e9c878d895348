/*
 * Runs the app-wide initializer in two stages: one in attachBaseContext, after the base context is
 * set, and one in onCreate, which comes later. Each stage is wrapped in start and end log lines.
 * translateDictionary is an overridable hook that returns null unless a subclass supplies a
 * result.
 */
package com.lormetia.lib.base

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.annotation.Keep

import unnamed.AppInitializer
import unnamed.Logger2

open class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Logger2.logInfo(tag = "BaseApplication", text = "attachBaseContext start")
        // Runs before onCreate and before any provider or activity work, so only the attach-stage
        // setup belongs here.
        AppInitializer.initAttach()
        Logger2.logInfo(tag = "BaseApplication", text = "attachBaseContext end")
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.logInfo(tag = "BaseApplication", text = "onCreate start")
        AppInitializer.initCreate(id = "app:onCreate")
        Logger2.logInfo(tag = "BaseApplication", text = "onCreate end")
    }

    /**
     * 占位实现，始终返回 null
     */
    @Keep
    open fun translateDictionary(
        text: String,
        sourceLanguage: String?,
        targetLanguage: String,
        limit: Int,
    ): Bundle? = null
}
