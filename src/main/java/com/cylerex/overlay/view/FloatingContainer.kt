/*
 * Counts permission-dialog rejections in persistent preferences and mirrors the count in a shared
 * in-memory cache. It also asks for accessibility access through a local broadcast when that
 * service is off. Passing false to requestPermissionDialogShown adds one rejection on the IO
 * dispatcher. initRejectCount or isRejectCountLimit loads the stored value into the cache.
 */
package com.cylerex.overlay.view

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.overlay.tools.isAccessibilityServiceEnabled
import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import unnamed.Logger2

/**
 * Every read and write of the count uses this one key, the decimal string of this number.
 */
private fun getRejectCountKey(): String {
    return 515286077.toString()
}

/**
 * Null until the first load or increment. After that, isRejectCountLimit answers from it.
 */
private var rejectCount: Int? = null

private suspend fun addRejectCount(context: Context) {
    withContext(Dispatchers.IO) {
        val key = getRejectCountKey()
        val count = HiSPUtil.getIntSuspend(key, 0)
        // The stored count is not incremented past 10.
        if (count >= 10) {
            rejectCount = count
        } else {
            // For example, a stored 3 becomes 4 and is written back. At 10 or more, nothing is
            // written.
            rejectCount = count + 1
            HiSPUtil.putIntSuspend(key, rejectCount!!)
        }
        Logger2.log(
            "SkyCar",
            "addRejectCount:$key, count:$count rejectCount\uFF1A$rejectCount"
        )
    }
}

suspend fun initRejectCount(context: Context) {
    val key = getRejectCountKey()
    val count = HiSPUtil.getIntSuspend(key, 0)
    rejectCount = count
}

suspend fun isRejectCountLimit(context: Context): Boolean {
    return withContext(Dispatchers.IO) {
        Logger2.log("SkyCar", "getRejectCount start rejectCount:$rejectCount")
        // Once the cache holds a value, the stored preference is not read again in this process.
        if (rejectCount != null) {
            return@withContext (rejectCount!! <= 0)
        }
        val key = getRejectCountKey()
        val count = HiSPUtil.getIntSuspend(key, 0)
        rejectCount = count
        Logger2.log(
            "SkyCar",
            "getRejectCount:$key, count:$count, rejectCount:$rejectCount result:${count < 1}"
        )

        return@withContext count <= 0
    }
}

suspend fun requestAccessibilityService(context: Context): Boolean {
    return if (!isAccessibilityServiceEnabled(context)) {
        // Returns false at once, without waiting for anyone registered for this action to respond.
        val intent = Intent("action_broadcast_request_accessibility")
        LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
        false
    } else {
        true
    }
}

fun Context.requestPermissionDialogShown(isShow: Boolean) {
    MainScope().launch {
        // Only a dismissal counts as a rejection. Showing the dialog launches a coroutine that
        // does nothing.
        if (!isShow) {
            addRejectCount(this@requestPermissionDialogShown)
        }
    }
}
