/*
 * Clears the service's previous-node store and shows an empty translate result, but only if the
 * request id still matches OverlayTranslateFace.requestId. A stale request does nothing.
 */
package com.cylerex.inner.overlay.service

import com.cylerex.inner.media.projection.ui.showTranslateResult
import com.cylerex.inner.overlay.view.OverlayTranslateFace

internal class StartSingleMultiNodeTask(
    private val requestId: Long,
    private val service: AccessService,
) {
    suspend operator fun invoke() {
        // 仅当仍是当前请求时，清空节点并显示空结果
        if (requestId == OverlayTranslateFace.requestId) {
            service.preNodeInfoData.clear()
            showTranslateResult(service, ArrayList(), false, true)
        }
    }
}
