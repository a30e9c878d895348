/*
 * Holds a response code, a message and a map from string keys to LearnTheme entries.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class LearnPurpose(
    var code: Int,
    var data: MutableMap<String, LearnTheme>,
    var message: String
)
