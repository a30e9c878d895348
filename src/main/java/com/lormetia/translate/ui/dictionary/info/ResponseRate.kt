/*
 * Wraps a nullable list of FeatureRate values, which Gson reads from the "list" key.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseRate(
    @field:SerializedName("list")
    val list : List<FeatureRate>?
)
