/*
 * Exception carrying an optional CompleteResult and a status code defaulting to 200; msg becomes
 * its message.
 */
package com.fenrivio.textrecognize.exception

import androidx.annotation.Keep
import com.fenrivio.textrecognize.datasource.CompleteResult

@Keep
 class NoContentException(
    var completeResult: CompleteResult? = null,
    var code: Int = 200,
    var msg: String? = null
) : Exception(msg)
