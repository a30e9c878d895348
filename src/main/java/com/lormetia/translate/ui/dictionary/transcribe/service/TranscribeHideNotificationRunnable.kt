/*
 * Cancels the notification with id 100111 through the service's shared NotificationManager, and
 * logs any exception instead of throwing it.
 */
package com.lormetia.translate.ui.dictionary.transcribe.service

import unnamed.Logger4

class TranscribeHideNotificationRunnable : Runnable {
    override fun run() {
        try {
            TranscribeService.getNotificationManager()?.cancel(100111)
        } catch (e: Exception) {
            Logger4.logWarn("TranscribeService", "hideNotificationRunnable", e)
        }
    }
}
