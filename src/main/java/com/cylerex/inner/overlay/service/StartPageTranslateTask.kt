/*
 * Saves the given node data under its request id in the service's previous-node store and calls
 * showTranslateResult with an empty list. It does both only while that id equals
 * OverlayTranslateFace.requestId, so a stale request leaves both untouched.
 */
package com.cylerex.inner.overlay.service

import com.cylerex.inner.media.projection.ui.showTranslateResult
import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import unnamed.Logger4

internal class StartPageTranslateTask(
    private val requestId: Long,
    private val service: AccessService,
    private val data: HTAccessibilityNodeInfoData,
) {
    suspend operator fun invoke() {
        // 仅当仍是当前请求时，保存节点并显示空结果
        if (requestId == OverlayTranslateFace.requestId) {
            Logger4.debug("AccessService", "startPageTranslate 结点没有 结束 requestId:$requestId,${OverlayTranslateFace.requestId} lookNodeList")
            service.preNodeInfoData.saveNodeInfos(data, requestId)
            showTranslateResult(service, arrayListOf(), false, true)
        }
    }
}
