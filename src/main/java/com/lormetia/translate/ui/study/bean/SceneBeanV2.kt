/*
 * Describes one scene of a CategoryBean with its SubSceneBean children; key comes from
 * "sceneName", and name comes from "name" or "transSceneName".
 */
package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * parentKey has no SerializedName, so Gson maps it by its field name.
 */
@Keep
data class SceneBeanV2(
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("cover_hd")
    val cover_hd: String?,
    @SerializedName(value = "name", alternate = ["transSceneName"])
    val name: String?,
    @SerializedName("size")
    var size: Int,
    @SerializedName("subScene")
    val subScene: List<SubSceneBean>?,
    @SerializedName("sceneName")
    val key: String?,
    @SerializedName("questionTypeList")
    val type: List<String>?,
    var parentKey: String?,   //父级场景的key
)
