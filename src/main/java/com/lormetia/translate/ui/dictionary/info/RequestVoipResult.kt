/*
 * Pairs call records with strings listed as deleted; neither list is nullable.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class RequestVoipResult(
    val deleted: List<String>,
    val list: List<RequestVoipItem>
)
