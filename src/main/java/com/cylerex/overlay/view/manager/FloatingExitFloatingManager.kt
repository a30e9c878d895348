/*
 * Schedules, cancels and carries out an idle exit of the floating window, only on a fixed set of
 * device models. Going to the background posts a delayed message 210 to FloatingMachine if its
 * state is idle. Coming to the foreground removes that message. enterExitFloating closes the
 * floating window and stops AccessService. Each public entry point checks isSpecificModel first
 * and does nothing on other models.
 */
package com.cylerex.overlay.view.manager

import android.os.Build
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.overlay.view.closeFloating
import com.cylerex.overlay.view.isAppForegroundSuspend
import com.lormetia.translate.app.AppHolder
import kotlinx.coroutines.MainScope
import unnamed.AppDispatchers
import unnamed.CoroutineBuilders
import unnamed.FloatingMachine
import unnamed.Logger

//闲置时退出悬浮窗并关闭辅助服务
object FloatingExitFloatingManager {
    private const val TAG = "FloatingExitFloatingManager"
    /**
     * Build.MODEL is read and logged once, on first access, then kept for the life of the object.
     */
    val mBuildModel by lazy {
        val model = Build.MODEL
        Logger.d(TAG, "model:$model")
        model
    } //機型
    /**
     * Time of the last scheduling; it stays null until updateDelay first runs, so the first
     * schedule adds no extra delay.
     */
    var lastExitTime: Long? = null

    // 距上次不足十分钟延迟十分钟，不足十五分钟延迟五分钟，否则不额外延迟
    private fun updateDelay(): Long {
        // The timestamp is updated before the gap is checked, so close repeat calls keep backing
        // off. Example: 8 minutes after the last call returns 600000 ms, 12 minutes returns
        // 300000, and 20 minutes returns 0.
        val lastTime = lastExitTime
        if (lastTime == null) {
            lastExitTime = System.currentTimeMillis()
            return 0
        }
        lastExitTime = System.currentTimeMillis()

        if (System.currentTimeMillis() - lastTime < 10 * 60 * 1000) {
            return 10 * 60 * 1000
        } else if (System.currentTimeMillis() - lastTime < 15 * 60 * 1000) {
            return 5 * 60 * 1000
        }

        return 0
    }


    fun enterExitFloating() {
        if (!isSpecificModel()) {
            Logger.d(TAG, "enterExitFloating 非制定机型")
            return
        }
        Logger.d(TAG, "enterExitFloating")
        // If application is null, nothing is closed or stopped.
        AppHolder.getInstance().application?.let {
            it.closeFloating()
            Logger.d(TAG, "enterExitFloating stopService::AccessService")
            AccessService.stopService(it)
        }
    }

    fun isSpecificModel(): Boolean {
        Logger.i("FloatingExitFloatingManager", "isSpecificModel mModel:$mBuildModel")
        // Compares without regard to case, against these exact strings only.
        return mBuildModel.equals("km5", true) ||
                mBuildModel.equals("X6725B", true) ||
                mBuildModel.equals("KM4", true) ||
                mBuildModel.equals("LJ8k", true) ||
                mBuildModel.equals("KM9", true) ||
                mBuildModel.equals("LJ6", true) ||
                mBuildModel.equals("LJ7", true) ||
                mBuildModel.equals("X6885", true) ||
                mBuildModel.equals("LJ9", true) ||
                mBuildModel.equals("km8", true) ||
                mBuildModel.equals("km7", true)
    }


    //移除闲置退出浮窗
    fun removeExitFloatingMessage() {
        if (!isSpecificModel()) {
            Logger.d(TAG, "removeExitFloatingMessage 非制定机型")
            return
        }
        Logger.d(TAG, "removeExitFloatingMessage")
        FloatingMachine.removeMessage(210)
    }

    /*发送消息移除oldMessage 在delay 毫秒之后 再次进入WHAT_EXIT_FLOATING*/
    fun sendExitFloatingMessage() {
        if (!isSpecificModel()) {
            Logger.d(TAG, "sendExitFloatingMessage 非制定机型")
            return
        }
        val currentState = FloatingMachine.getCurrentState()
        Logger.d(TAG, "sendExitFloatingMessage $currentState")
        // Any pending message is removed before the state is checked, so calls never stack, and a
        // non-idle state leaves none pending.
        FloatingMachine.removeMessage(210)
        if (currentState == FloatingMachine.FloatingState.PoweredState.IdleState) {
            AppHolder.getInstance().application?.let {
                // The foreground check is a suspend call, so it runs in a new MainScope coroutine
                // on the main dispatcher, and scheduling finishes after this method returns.
                CoroutineBuilders.launch(MainScope(), AppDispatchers.main()) {
                    if (!it.isAppForegroundSuspend()) {
                        Logger.d(
                            TAG,
                            "sendExitFloatingMessage end WHAT_EXIT_FLOATING_ENTER"
                        )
                        // The total delay is 5, 10 or 15 minutes. updateDelay runs only here, so
                        // lastExitTime moves only when a message is actually posted.
                        FloatingMachine.sendMessageDelayed(
                            210,
                            updateDelay() + 5 * 60 * 1000

                        )
                    }
                }
            }
        }
    }

    /** The app came to the front: a pending idle exit is dropped. */
    fun onAppForeground() {
        removeExitFloatingMessage()
    }

    /** The app went to the back: an idle ball gets its exit scheduled. */
    fun onAppBackground() {
        sendExitFloatingMessage()
    }
}
