/*
 * Wraps one nullable, mutable body string with data-class equality and copy.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class DeleteVoipResp(
    var body: String?,
)
