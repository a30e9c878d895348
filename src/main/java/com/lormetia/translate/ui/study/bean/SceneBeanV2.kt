package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Key comes from "sceneName" and name from "name" or "transSceneName". ParentKey has no alias, so
 * it is filled in after parsing.
 */
@Keep
data class SceneBeanV2(
    @FieldAlias("cover")
    val cover: String?,
    @FieldAlias("cover_hd")
    val cover_hd: String?,
    @FieldAlias(value = "name", alternate = ["transSceneName"])
    val name: String?,
    @FieldAlias("size")
    var size: Int,
    @FieldAlias("subScene")
    val subScene: List<SubSceneBean>?,
    @FieldAlias("sceneName")
    val key: String?,
    @FieldAlias("questionTypeList")
    val type: List<String>?,
    var parentKey: String?,   //父级场景的key
)
