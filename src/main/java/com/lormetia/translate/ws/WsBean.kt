package com.lormetia.translate.ws

import androidx.annotation.Keep
import com.lormetia.translate.ui.grammar.bean.GrammarNew

/** A message on the writing-assistant socket: header, grammar request and the reply payload. */
@Keep
data class WsBean(
    var header: Header? = null,
    var grammarNew: GrammarNew? = null,
    var payload: GrammarNew? = null,
)
