/*
 * Holds one translation request in a single data class: the text, its source and target languages,
 * optional server credentials and user identifiers, model choices and a callback.
 */
package com.lormetia.translate.manage

import androidx.annotation.Keep
import unnamed.MultiTransModel
import unnamed.TranslateCallback

@Keep
data class TranslateBean(
    val sourceText: String,
    var sourceLanguage: String,
    var targetLanguage: String,
    val serverAppKey: String? = null,
    val serverAppSecret: String? = null,
    val uid: String? = "",
    val token: String? = "",
    val installId: String? = "",
    val isDictionary: Boolean? = false,
    val moduleType: String? = null,
    val overrideFromFlag: String? = "0",
    val models: List<MultiTransModel>? = null,
    var modelId: String = "0",
    var callback: TranslateCallback? = null,
)
