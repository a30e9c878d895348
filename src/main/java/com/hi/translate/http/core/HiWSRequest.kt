/*
 * Generic request envelope: an optional typed header and payload, both defaulting to null.
 */
package com.hi.translate.http.core

import androidx.annotation.Keep

@Keep
data class HiWSRequest<H: HiWSRequestHeader, P: HiWSRequestPayload>(
    val header: H? = null, val payload: P? = null
)
