/*
 * Request payload with from, to, text and file list, plus scene defaulting to 410 and reload to 0.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRequestPayload

@Keep
data class IntelligenceAgentFileRequestPayload(
    var from: String? = null,
    var to: String? = null,
    var text: String? = null, // 用户输入的文本
    var scene: Int = 410,
    var reload:Int = 0,
    var files: MutableList<IntelligenceAgentFileRequestBean>? = null,
) : HiWSRequestPayload()
