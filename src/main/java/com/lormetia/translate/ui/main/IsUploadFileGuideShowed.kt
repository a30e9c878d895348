/*
 * Reads the flag that showUploadHintAfterDelay stores when it shows the tooltip.
 */
package com.lormetia.translate.ui.main

import com.lormetia.lib.base.utils.HiSPUtil

suspend fun isUploadFileGuideShowed(): Boolean {
    return HiSPUtil.getBooleanSuspend("upload_file_guide_showed")
}
