/*
 * Runs the app's start-up work and a throttled reflective call on the activity service. onInit
 * suspends through initialize, which tags Firebase Analytics with the app's system-install status
 * and waits five seconds. It then sends a local broadcast and sets the package list that
 * FloatingManager holds, before marking the instance initialized. After that, onInit calls
 * logEventAppFlag and logEventAppFlag2 on the application. Separately, setCleanProtectOnce uses
 * the reflection helpers, which try method names in order and report whether any call went
 * through, with a HiSPUtil timestamp limiting how often enabling runs.
 */
package com.lormetia.translate.global

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.utils.HiSPUtil
import java.lang.reflect.Method
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import unnamed.AppLog
import unnamed.BroadcastSender
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class Initialize(private val application: Application) {

    private val scope = MainScope()
    /**
     * Becomes true only when initialize runs to its last line, so a cancelled or failed start
     * leaves it false.
     */
    private var initialized = false
    companion object{

        /**
         * Used as the completion callback for the installation-ID task; on failure the analytics
         * user ID is left as it was.
         */
        private fun onUserIdFetched(analytics: FirebaseAnalytics, task: Task<String>) {
            if (task.isSuccessful) {
                val userID = task.result
                analytics.setUserId(userID)
            }
        }
    }

    private suspend fun initialize() {
        reportSystemAppFlag()
        // Suspends rather than blocking the thread, so if the calling coroutine is cancelled here,
        // the broadcast and package list below never happen.
        delay(5000)
        val localBoardcast = LocalBroadcastManager.getInstance(application)
        BroadcastSender.sendBroadcast(localBoardcast, "BROADCAST_ACTION_OPEN_NOTIFICATION")
        // Replaces whatever list FloatingManager held with these three package names.
        FloatingManager.packageNames = listOf(
            *arrayOf(
                "com.google.android.youtube",
                "com.facebook.lite",
                "com.tencent.ig",
            )
        )
        initialized = true
    }

    /**
     * getMethod looks for a public method taking String and primitive boolean, inherited ones
     * included. The result is true only if invoke returns normally. A null instance, a missing
     * method or an exception thrown inside the invoked method all end in false.
     */
    private fun invokeByName(context: Context, instance: Any?, methodName: String,
                             stringParam: String, booleanParam: Boolean): Boolean {
        try {
            val methods: Method? = instance?.javaClass?.getMethod(methodName,
                String::class.java,
                Boolean::class.java)
            if (methods != null) {
                methods.invoke(instance, stringParam, booleanParam)
                return true
            }
        } catch (exception: Exception) {
            // The method may not exist on this platform; report it as not invoked
        }
        return false
    }

    /**
     * Names are tried in list order and the loop stops at the first success, so later names are
     * not called; an empty list yields false.
     */
    private fun invokeFirstAvailable(
        context: Context, namesParam: ArrayList<String>,
        instance: Any?,
        stringParam: String, booleanParam: Boolean
    ): Boolean {
        for (name in namesParam) {
            if (invokeByName(
                    context,
                    instance,
                    name,
                    stringParam,
                    booleanParam
                )
            ) {
                return true
            }
        }
        return false
    }

    suspend fun onInit() {
        initialize()
        application.logEventAppFlag()
        application.logEventAppFlag2()
    }


    /**
     * The target object is whatever getSystemService returns for ACTIVITY_SERVICE, and the package
     * name passed by callers is the string argument.
     */
    private fun applyCleanProtect(context: Context, stringParam: String, booleanParam: Boolean): Boolean {
        var method_names = arrayOf("setCleanProtect")
        return invokeFirstAvailable(
            context,
            arrayListOf(*method_names),
            context.getSystemService(Context.ACTIVITY_SERVICE),
            stringParam,
            booleanParam
        )
    }


    /**
     * Disabling is applied on every call with no throttle; only enabling is limited by the stored
     * timestamp.
     */
    internal suspend fun setCleanProtectOnce(context: Context, booleanParam: Boolean) {
        if (!booleanParam) {
            applyCleanProtect(context, context.packageName, booleanParam)
        } else {
            val lastExec = HiSPUtil
                .getLongSuspend("key_last_protect_time", 0L)
            // A missing key reads as 0 and counts as never run. With the last run at time T, a
            // call at T+23h is skipped, while one at T+24h (86,400,000 ms later) applies again and
            // stores the new time, even if the reflective call returned false.
            if (lastExec <= 0 ||
                System.currentTimeMillis() - lastExec >= 86400000L
            ) {
                applyCleanProtect(context, context.packageName, booleanParam)
                HiSPUtil
                    .putLong("key_last_protect_time",  System.currentTimeMillis())
            }
        }
    }


    /**
     * The flag comes from two bits: without FLAG_SYSTEM it is "not_system_app"; with FLAG_SYSTEM
     * and FLAG_UPDATED_SYSTEM_APP it is "system_app_updated"; otherwise "system_app_not_updated".
     */
    private fun reportSystemAppFlag() {
        var appFlag = ""
        val flags: Int = application.getApplicationInfo().flags
        if ((flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            appFlag = if ((flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                AppLog.log(tag = "HiTranslate", msg = "App为系统预装并被覆盖更新")
                "system_app_updated"
            } else {
                AppLog.log(tag = "HiTranslate", msg = "App为系统预装但没有被覆盖更新")
                "system_app_not_updated"
            }
        } else {
            appFlag = "not_system_app"
            AppLog.log(tag = "HiTranslate", msg = "App为非系统预装")
        }
        // Initialize Firebase
        val firebaseAnalytic = FirebaseAnalytics.getInstance(application)
        // Enable Analytics collection
        firebaseAnalytic.setAnalyticsCollectionEnabled(true)
        firebaseAnalytic.setUserProperty("AppFlag", appFlag)
        // Use the installation ID as the analytics user ID
        FirebaseInstallations.getInstance().id.addOnCompleteListener{task -> onUserIdFetched(firebaseAnalytic, task)}
    }
}
