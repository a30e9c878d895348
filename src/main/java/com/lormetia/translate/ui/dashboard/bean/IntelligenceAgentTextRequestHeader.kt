/*
 * Request header extending HiWSRequestHeader with one optional conversation_id, which defaults to
 * null.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRequestHeader

@Keep
data class IntelligenceAgentTextRequestHeader(
    var conversation_id: String? = null,
): HiWSRequestHeader()
