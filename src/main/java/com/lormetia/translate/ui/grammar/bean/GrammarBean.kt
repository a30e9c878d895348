/*
 * Wraps a grammar response: a status code, an optional payload and a message.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class GrammarBean(
    var code: Int = 0,
    var data : GrammarNew? = null,
    var message : String? = null
)
