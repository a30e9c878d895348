/*
 * Generic envelope for a reply, with a code, an optional payload of type T and a message.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class DataResponse<T>(
    var code: Int?,
    var data:T? = null,
    var message: String?
)
