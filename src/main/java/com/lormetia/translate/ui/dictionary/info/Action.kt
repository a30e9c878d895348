/*
 * Data holder for a named action with optional sentences and text; @Keep stops shrinking renaming
 * its fields.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class Action(
    var action: String,
    val to: String?,
    val model_id: String? = null,
    val sentences: List<Translate>? = null,
    val text: String? = "",
    val contentType: Int? = null,
)
