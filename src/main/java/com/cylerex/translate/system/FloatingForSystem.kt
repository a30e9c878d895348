/*
 * Writes an integer under one fixed system-settings key, checking write-settings permission first;
 * both steps suspend onto the IO dispatcher.
 */
package com.cylerex.translate.system

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun getBallStatusKey(): String {
    return "translate_ball_status"
}

suspend fun Context.putSettingState(value: Int) {
    withContext(Dispatchers.IO) {
        // Without the permission nothing is written, and no error reaches the caller.
        if (systemCanWrite()) {
            try {
                Settings.System.putInt(contentResolver, getBallStatusKey(), value)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}

suspend fun Context.systemCanWrite(): Boolean {
    return withContext(Dispatchers.IO) {
        Settings.System.canWrite(applicationContext)
    }
}
