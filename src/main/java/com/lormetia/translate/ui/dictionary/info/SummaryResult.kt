package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

/**
 * actions is the only non-null property and has no default.
 */
@Keep
data class SummaryResult(
    var text: String?,
    var title: String?,
    var gpt_flag: Boolean? = true,
    var actions: List<ToDoItem>
)
