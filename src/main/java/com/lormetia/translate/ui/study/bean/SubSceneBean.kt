/*
 * Describes one child scene of SceneBeanV2; key comes from "childSceneName", and name comes from
 * "name" or "transChildSceneName".
 */
package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both parent keys lack SerializedName, so Gson maps them by their field names.
 */
@Keep
data class SubSceneBean(
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("cover_hd")
    val cover_hd: String?,
    @SerializedName(value = "name", alternate = ["transChildSceneName"])
    val name: String?,
    @SerializedName("size")
    val size: Int,
    @SerializedName("childSceneName")
    val key: String?,
    var parentKey: String?,   //父级场景的key
    var parentParentKey: String?,   //父父级场景的key
)
