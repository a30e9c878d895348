package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * The list field is kept under the alias "list" and may be null.
 */
@Keep
data class ResponseRate(
    @field:FieldAlias("list")
    val list : List<FeatureRate>?
)
