/*
 * Groups to, text and time, each defaulting to empty, with a required parent_id.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ToDoRequest(
    var to: String? = "",
    var text: String? = "",
    var time: String? = "",
    var parent_id: String?,
)
