/*
 * Wraps a list of tag strings; @Keep preserves its field name.
 */
package com.lormetia.translate.ui.setting.feedback.info

import androidx.annotation.Keep

@Keep
data class TagsModel(
    val tags: List<String>
)
