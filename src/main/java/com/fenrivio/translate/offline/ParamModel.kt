/*
 * Names the language tag whose model download status is queried.
 */
package com.fenrivio.translate.offline

import androidx.annotation.Keep

@Keep
data class ParamModel(
    val languageTag: String
)
