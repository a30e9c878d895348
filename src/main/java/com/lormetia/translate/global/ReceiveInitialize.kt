/*
 * Turns on clean-protect through GlobalReceiver's initialize handler, doing nothing when that
 * handler is null.
 */
package com.lormetia.translate.global

import android.content.Context

internal suspend fun receiveInitialize(context: Context) {
    GlobalReceiver.initializeHandler?.setCleanProtectOnce(context, true)
}
