/*
 * Shows the notification according to whether the floating view is visible, and returns early when
 * the fragment has no notification manager.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.content.Context
import com.cylerex.overlay.view.isFloatingVisible

suspend fun VocabularyFragmentV2.switchNotificationStatus(context: Context) {
    val manager = notificationManager ?: return
    val status = context.isFloatingVisible()
    manager.showNotification(status)
}
