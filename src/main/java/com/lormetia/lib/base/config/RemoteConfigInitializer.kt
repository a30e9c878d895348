/*
 * Sets up Firebase Remote Config on an IO coroutine as an androidx.startup Initializer and returns
 * a Deferred holding the Remote Config instance. Inside the coroutine it applies fetch settings
 * and XML defaults, then starts fetchAndActivate. The Deferred completes with the instance as soon
 * as the fetch has started, without waiting for its result. A local broadcast tells the rest of
 * the process when newly fetched values become active.
 */
package com.lormetia.lib.base.config

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.lormetia.lib.base.R
import com.lormetia.translate.ui.tool.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import unnamed.Dispatchers
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.startup.Initializer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Logger
import kotlinx.coroutines.async
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

@Keep
class RemoteConfigInitializer : Initializer<Deferred<FirebaseRemoteConfig>> {

    // 在这个方法中创建该组件实例
    override fun create(context: Context): Deferred<FirebaseRemoteConfig> {
        Logger.logI("RemoteConfigInitializer", "create start")
        // 配置远程配置项
        return CoroutineScope(Dispatchers.IO).async {
            Firebase.remoteConfig.apply {
                // 60 * 60 = 3600 seconds, so fetches made within an hour of the last one are
                // answered from the cache.
                this.setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 60 * 60 })
                this.setDefaultsAsync(R.xml.remote_config_defaults)

                fetchAndActivate()
                    .addOnFailureListener {
                        logInfo("remoteConfig------初始化失败")
                    }
                    .addOnSuccessListener {
                        // The result is true only when newly fetched values were activated; false
                        // means the active values were already current, and then no broadcast is
                        // sent.
                        if (it) {
                            logInfo("remoteConfig------初始化成功")
                            fetchSuccess(context)
                        }
                    }
            }
        }.also {
            Logger.logI("RemoteConfigInitializer", "create end")
        }
    }

    // 发送远程配置获取成功的广播
    private fun fetchSuccess(context: Context) {
        // Receivers must register with LocalBroadcastManager for this exact action string; the
        // broadcast never leaves the process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("INTENT_REMOTE_FETCH_SUCCESS"))
    }

    // 处理不同组件间的初始化顺序，这里不依赖其它组件
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return arrayListOf()
    }

}
