/*
 * Wraps a typed result with a code and message; only code 1000 counts as success.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class BaseResponse<T>(
    var code: Int?,
    var result: T? = null,
    var message: String?
) {
    fun isSuccessful(): Boolean {
        return code == 1000// success code
    }
}
