/*
 * Response envelope whose header and payload types may themselves be nullable; both default to
 * null.
 */
package com.hi.translate.http.core

import androidx.annotation.Keep

@Keep
data class HiWSRsp<H: HiWSHeader?, P: HiWSPayload?>(
    val header: H? = null, val payload: P? = null
)
