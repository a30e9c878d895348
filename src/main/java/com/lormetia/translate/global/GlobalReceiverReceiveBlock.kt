/*
 * Public entry point that passes a received broadcast unchanged to GlobalReceiver.receiveOn.
 */
package com.lormetia.translate.global

import android.content.Context
import android.content.Intent

suspend fun receiveBlock(context: Context, intent: Intent) {
    GlobalReceiver.receiveOn(context, intent)
}
