/*
 * Single-field result holding a non-null url string.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class UploadUrlResult(val url: String)
