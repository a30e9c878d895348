/*
 * Saves the first attached file of an agent entry as an image in the "HtAgentPic" subfolder, then
 * shows a toast with the result.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.tool.SaveImageUtils
import com.lormetia.translate.ui.tool.debugLog
import com.lormetia.translatf.R
import unnamed.IntelligenceAgentEntity
import unnamed.ToastUtils

/**
 * [clickDownload]
 * 保存图片到本地
 * 保存后，Toast提示结果
 * @param entity [IntelligenceAgentEntity]
 */
suspend fun IntelligenceAgentActivity.clickDownload(entity: IntelligenceAgentEntity) {
    val imageUrl = entity.files?.getOrNull(0)?.url ?: ""
    val translatePath = entity.files?.getOrNull(0)?.translatePath ?: ""
    debugLog("imageUrl==$imageUrl")
    debugLog("translatePath==$translatePath")
    // If there is neither a URL nor a translate path, there is nothing to save, so a failure toast
    // is shown and the method returns.
    if (imageUrl.isNullOrEmpty() && translatePath.isEmpty()) {
        ToastUtils.show(this, R.string.save_fail)
        return
    }
    // The URL is used whenever it is set; translatePath is used only when the URL is empty.
    val imagePath = if (imageUrl.isNotEmpty()) {
        imageUrl
    } else {
        translatePath
    }
    val req = SaveImageUtils.saveImage(
        this, path = imagePath, subFolder = "HtAgentPic"
    )
    if (req) {
        ToastUtils.show(this, R.string.save_success)
    } else {
        ToastUtils.show(this, R.string.save_fail)
    }
}
