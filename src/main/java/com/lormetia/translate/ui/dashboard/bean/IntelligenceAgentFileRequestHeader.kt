/*
 * Request header type extended with an optional conversation_id, null by default.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRequestHeader

@Keep
data class IntelligenceAgentFileRequestHeader(
    var conversation_id: String? = null,
) : HiWSRequestHeader()
