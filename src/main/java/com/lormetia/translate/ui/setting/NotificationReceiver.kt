/*
 * Broadcast receiver for a TabMineFragment that logs every action it receives and turns the
 * notification status switch off when the cancel-notification action arrives.
 */
package com.lormetia.translate.ui.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.Logger4

class NotificationReceiver(private val fragment: TabMineFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger4.log("Sky-Notification", "onReceive action:" + intent?.action)
        // The constant comes first, so a null intent or action simply fails the check.
        if ("ht_action_cancel_notification_main" == intent?.action) {
            fragment.binding.notificationStatusSwitch.isChecked = false
        }
    }
}
