/*
 * Immutable pair of name and rate_display strings that Gson fills from the matching JSON keys.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FeatureRate(@SerializedName("name") val name: String,
                       @SerializedName("rate_display") val rate_display: String,)
