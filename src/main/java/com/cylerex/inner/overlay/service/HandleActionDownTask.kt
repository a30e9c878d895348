/*
 * When invoked, wraps the data's node list in a Message with what code 10 and posts it through
 * RxRelay.
 */
package com.cylerex.inner.overlay.service

import com.cylerex.inner.overlay.RxRelay
import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData

internal class HandleActionDownTask(
    private val data: HTAccessibilityNodeInfoData,
) {
    suspend operator fun invoke() {
        val msg = android.os.Message.obtain(null, 10, data.nodes)
        RxRelay.post(msg)
    }
}
