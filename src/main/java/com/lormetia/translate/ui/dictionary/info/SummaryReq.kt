package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

/**
 * template_id and time default to empty strings, not null.
 */
@Keep
data class SummaryReq(
    var to: String?,
    var text: String?,
    var parent_id: String? = null,
    var template_id: String? = "",
    var time: String? = "",
    var todo: Int? = 1,
    var src: String? = null,
)
