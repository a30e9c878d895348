/*
 * Renders a translated version of a local image from OCR text annotations and records the
 * resulting path on the image bean. It then hands the response to applyImageResponse only when no
 * HTTP URL was given.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.hi.translate.http.core.HiWSRsp
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean
import com.lormetia.translate.base.bean.OCRServerTextAnnotations
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentImageRspPayload
import unnamed.BlockLayoutConfig
import unnamed.IntelligenceAgentEntity
import unnamed.Logger2
import unnamed.OcrResultMapper

suspend fun IntelligenceAgentViewModel.onMessageReceivedImage(
    file: IntelligenceAgentImageBean,
    httpUrl: String?,
    taskId: String?,
    entity: IntelligenceAgentEntity?,
    rsp: HiWSRsp<IntelligenceAgentImageRspHeader, IntelligenceAgentImageRspPayload>,
    httpTextAnnotations: MutableList<OCRServerTextAnnotations>?
) {
    //翻译图片
    file.getNativePath()?.let { nativePath ->
        val path =
            BlockLayoutConfig.translateImage(
                getApplication(),
                nativePath,
                OcrResultMapper.toCompleteResult(httpTextAnnotations)
            )
        Logger2.log(
            TAG,
            "onMessageReceivedImage translatePath:${path}"
        )
        // When getNativePath returns null, no image is rendered and the bean's translate path is
        // not set.
        file.setTranslatePath(path)
    }

    // A non-empty httpUrl ends the function here without applying rsp.
    if (httpUrl.isNullOrEmpty()) {
        applyImageResponse(
            taskId,
            entity,
            rsp
        )
    }
}
