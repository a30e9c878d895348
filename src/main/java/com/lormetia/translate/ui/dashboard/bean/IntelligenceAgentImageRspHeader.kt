/*
 * Response header extending HiWSRspHeader with one extra field: a nullable role.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRspHeader

@Keep
data class IntelligenceAgentImageRspHeader(
    var role: String? = null
): HiWSRspHeader()
