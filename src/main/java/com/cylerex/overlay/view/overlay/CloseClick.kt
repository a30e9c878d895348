/*
 * Handles a close tap. It logs the tap, increments the close count and saves it with today's date,
 * may open the guide screen, and then exits the overlay.
 */
package com.cylerex.overlay.view.overlay

import android.content.Context
import com.cylerex.overlay.ui.FloatWritingAndTranslatingGuidActivity
import com.cylerex.overlay.view.logFloatingEvent
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.DeviceUtils
import unnamed.Logger

/**
 * 关闭点击
 */
suspend fun WritingAndTranslatingOverlayView.onCloseClick(context: Context) {
    logFloatingEvent(context, "TB_trantype_close_click")

    // Counting stops once the count passes 2, so the stored count tops out at 3.
    if (todayCloseCount <= 2) {
        todayCloseCount++
        val newDate = DeviceUtils.formatDate(System.currentTimeMillis())
        HiSPUtil.putIntSuspend(closeCountKey, todayCloseCount)
        HiSPUtil.putStringSuspend(closeDateKey, newDate)
    }

    Logger.log(logTag, "OnClickListener imgClose todayCloseCount:$todayCloseCount")

    // The guide opens only on the click that brings the count to exactly 2.
    if (todayCloseCount == 2) {
        // 显示引导页面
        FloatWritingAndTranslatingGuidActivity.launch(context)
    }

    // 退出浮层
    FloatingWritingAndTranslatingManager.exit()
}
