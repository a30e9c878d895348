/*
 * Hands an expand click's context and intent unchanged to GlobalReceiver.receiveTranslateResultOn.
 */
package com.lormetia.translate.global

import android.content.Context
import android.content.Intent

private suspend fun handleClickExpandBlock(context: Context, intent: Intent) {
    GlobalReceiver.receiveTranslateResultOn(context, intent)
}
