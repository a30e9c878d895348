/*
 * Logs a widget click only when the Uri's PAGE_TYPE query parameter parses to 101; any other value
 * does nothing.
 */
package com.lormetia.translate.ui.main

import android.net.Uri
import com.cylerex.translate.widget.QuickStartInputWidget
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理 Widget Intent：记录小部件点击日志。
 */
internal suspend fun MainActivity.logEventFromUri(data: Uri) {
    try {
        // A missing or non-numeric PAGE_TYPE becomes null and fails the 101 check, e.g. "abc"
        // gives null.
        val pageType = data.getQueryParameter("PAGE_TYPE")?.toIntOrNull()
        if (pageType == 101) {
            // logWidget runs on the main dispatcher whatever context the caller uses.
            withContext(Dispatchers.Main) {
                QuickStartInputWidget.logWidget(this@logEventFromUri, data)
            }
        }
    } catch (e: Exception) {
        logError("e==" + e.message)
    }
}
