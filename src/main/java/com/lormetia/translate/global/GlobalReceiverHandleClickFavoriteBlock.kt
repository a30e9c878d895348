/*
 * Passes a favorite click's context and intent straight through to
 * GlobalReceiver.handleClickFavoriteImplOn.
 */
package com.lormetia.translate.global

import android.content.Context
import android.content.Intent

private suspend fun handleClickFavoriteBlock(context: Context, intent: Intent) {
    GlobalReceiver.handleClickFavoriteImplOn(context, intent)
}
