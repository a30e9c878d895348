/*
 * Listens for locale-change broadcasts and, on each one, re-shows the app's notification from a
 * main-thread coroutine. It passes along whether the floating overlay is enabled, and any
 * exception is printed rather than propagated.
 */
package com.lormetia.translate.global

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylerex.overlay.view.isFloatingEnabled
import com.cylerex.translate.notification.NotificationManager
import com.lormetia.translate.App
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LocaleChangeReceiver : BroadcastReceiver() {

    /**
     * Lazy, so the scope is created on the first broadcast this receiver instance handles; each
     * instance has its own.
     */
    private  val scope by lazy {
        MainScope()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored without starting a coroutine.
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            scope.launch {
                try {
                    val mNotificationManager: NotificationManager? =
                        (context.applicationContext as App).getNotificationManager()
                    if (mNotificationManager != null) {
                        val floatingEnabled: Boolean = context.isFloatingEnabled()
                        mNotificationManager.showNotification(floatingEnabled)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
