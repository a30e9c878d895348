package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Key maps to "childSceneName". ParentKey and parentParentKey carry no alias and are set after
 * parsing, linking back two levels.
 */
@Keep
data class SubSceneBean(
    @FieldAlias("cover")
    val cover: String?,
    @FieldAlias("cover_hd")
    val cover_hd: String?,
    @FieldAlias(value = "name", alternate = ["transChildSceneName"])
    val name: String?,
    @FieldAlias("size")
    val size: Int,
    @FieldAlias("childSceneName")
    val key: String?,
    var parentKey: String?,   //父级场景的key
    var parentParentKey: String?,   //父父级场景的key
)
