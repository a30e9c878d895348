/*
 * Forwards the start flag to the initialize handler's clean-protect setting, but only once an
 * initializer exists.
 */
package com.lormetia.translate.global

import android.content.Context

private suspend fun receiveInitializeBlock(context: Context, isStart: Boolean) {
    if (GlobalReceiver.getInitializer() != null) {
        GlobalReceiver.initializeHandler.setCleanProtectOnce(context, isStart)
    }
}
