/*
 * Gson-mapped extra task data; the JSON key parent_id fills parentId, and both values may be null.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaskExt(
    @SerializedName(value = "parent_id")
    val parentId: String?,
    val text: String?
)
