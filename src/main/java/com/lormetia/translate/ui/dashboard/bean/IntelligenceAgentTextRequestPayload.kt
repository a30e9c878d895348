/*
 * Request payload extending HiWSRequestPayload with nullable from, to and text. When the caller
 * leaves them unset, scene defaults to 410 and reload to 0.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRequestPayload

@Keep
data class IntelligenceAgentTextRequestPayload(
    var from: String? = null,
    var to: String? = null,
    var text: String? = null,
    var scene: Int = 410,
    var reload: Int = 0,
): HiWSRequestPayload()
