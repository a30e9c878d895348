/*
 * Sends island updates and enter animations to one of two backends, chosen by SDK level. Below API
 * 36 calls go to IslandManager; at 36 and above they go to IslandAnimationHelper. A volatile
 * isShowing flag links the calls: notify methods set it, and cancel clears it. Once cleared,
 * notify calls without force are dropped. Callers reach the shared singleton through instance.
 */
package com.lormetia.translate.island.asr

import android.app.Activity
import android.content.Context
import android.os.Build
import com.transsion.island.sdk.EnterAnimationListener
import com.transsion.island.sdk.IslandManager
import com.transsion.island.sdk.bean.Island
import unnamed.IslandAnimationHelper
import unnamed.Logger4
import unnamed.TranslateIslandV36

class IslandController {
    /**
     * Volatile so that a value written on one thread, for example by cancel, is seen by notify
     * calls on other threads.
     */
    @Volatile
    private var isShowing = false

    fun isShowing(): Boolean {
        return isShowing
    }

    fun init(application: Context, daRunning: Boolean) {
        Logger4.log("IslandSender", "init, b:$daRunning")
        // At API 36 and above, init does nothing.
        if (Build.VERSION.SDK_INT < 36) {
            IslandManager.getInstance().init(application, daRunning)
        }
    }

    fun addEnterIslandAnimation(activity: Activity, animationListener: EnterAnimationListener?): Boolean {
        Logger4.log("IslandSender", "addEnterIslandAnimation, context:$activity")
        if (Build.VERSION.SDK_INT < 36) {
            return IslandManager.getInstance().addEnterIslandAnimation(activity, animationListener)
        }
        return IslandAnimationHelper.getInstance().startEnterAnimation(activity, animationListener)
    }

    fun removeEnterIslandAnimation(context: Activity): Boolean {
        Logger4.log("IslandSender", "removeEnterIslandAnimation, context:$context")
        if (Build.VERSION.SDK_INT < 36) {
            return IslandManager.getInstance().removeEnterIslandAnimation(context)
        }
        // At API 36 and above nothing is removed. The result is whatever isIslandAvailable reports
        // for this activity.
        return IslandAnimationHelper.getInstance().isIslandAvailable(context)
    }

    fun notifyIsland(translateIsland: Island, force: Boolean) {
        // An update goes through if force is true or the island is already showing. Example: after
        // cancel, notifyIsland(x, false) returns here, while notifyIsland(x, true) sends x and
        // sets the flag again.
        if (!force && !isShowing) {
            Logger4.log("IslandSender", "既不是切后台，灵动岛也没展示，不再更新！！！")
            return
        }
        // The flag is set before the SDK check. So at API 36 and above this marks the island as
        // showing even though nothing is sent.
        isShowing = true
        Logger4.log("IslandSender", "notifyIsland, translateIsland:$translateIsland")
        if (Build.VERSION.SDK_INT < 36) {
            IslandManager.getInstance().notifyIsland(translateIsland)
        }
    }

    fun notifyIslandV36(translateIsland: TranslateIslandV36, force: Boolean) {
        if (!force && !isShowing) {
            Logger4.log("IslandSender", "既不是切后台，灵动岛也没展示，不再更新！！！")
            return
        }
        isShowing = true
        Logger4.log("IslandSender", "notifyIslandV36, translateIsland:$translateIsland")
        IslandAnimationHelper.getInstance().buildPayload(translateIsland)
    }

    fun cancel(id: Int) {
        // Clearing the flag first means non-forced updates stop right away, on either backend.
        isShowing = false
        Logger4.log("IslandSender", "cancel, id:$id, thread:${Thread.currentThread().name}")
        if (Build.VERSION.SDK_INT < 36) {
            IslandManager.getInstance().cancel(id)
            return
        }
        IslandAnimationHelper.getInstance().cancelAnimation()
    }

    companion object {
        val instance: IslandController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IslandController()
        }
    }
}
