/*
 * A serializable caption entry that pairs a time value, text and an optional translation.
 */
package com.cylerex.livecaption.inner.float_

import java.io.Serializable

data class LcTxtInfo(val time: Long, val text: String, val translateText: String?): Serializable
