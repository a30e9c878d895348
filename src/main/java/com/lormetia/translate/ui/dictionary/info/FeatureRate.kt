package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import unnamed.FieldAlias

/**
 * Aliases pin the serialized names of both non-null fields.
 */
@Keep
data class FeatureRate(@FieldAlias("name") val name: String,
                       @FieldAlias("rate_display") val rate_display: String,)
