/*
 * Passes the checked state to GlobalReceiver's notification manager, skipping it when that manager
 * is null.
 */
package com.lormetia.translate.global

internal suspend fun showNotificationCoroutine(isChecked: Boolean) {
    GlobalReceiver.notificationManager?.showNotification(isChecked)
}
