/*
 * Wraps HiSPUtil keys for the new-user flag, the voice-translate tab flag and per-key entry
 * counters. While CommonUtils2.isEnabled() is true, getEnterCount reports 0 and
 * incrementEnterCount writes nothing.
 */
package com.lormetia.translate.tool

import android.content.Context
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import unnamed.CommonUtils2

/** 标记已不是新用户 */
internal fun Context.markNotNewUser() {
    HiSPUtil.putBoolean("key_is_new_user", false)
}

internal suspend fun getEnterCount(context: Context, type: String): Int {
    if (CommonUtils2.isEnabled()) return 0
    return HiSPUtil.getIntSuspend(type)
}

internal suspend fun isVoiceTranslateTabEnabled(content: Context): Boolean =
    HiSPUtil.getBooleanSuspend("tab_voice_translate", false)

internal suspend fun isNewUser(content: Context): Boolean =
    HiSPUtil.getBooleanSuspend("key_is_new_user", true)

internal fun Context.incrementEnterCount(key: String) {
    if (CommonUtils2.isEnabled()) return
    // Runs in GlobalScope, so the caller returns before the incremented count is stored.
    GlobalScope.launch {
        val count = HiSPUtil.getIntSuspend(key)
        HiSPUtil.putIntSuspend(key, count + 1)
    }
}

internal fun Context.enableVoiceTranslateTab() {
    HiSPUtil.putBoolean("tab_voice_translate", true)
}
