package com.lormetia.translate.lockscreen.learn

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Each field is stored under the single-letter alias in its FieldAlias annotation. Keep keeps the
 * class and names intact for reflection. All maps default to null, so a missing key leaves the
 * field null and readers must check it.
 */
@Keep
data class BuiltinInfoV2(
    @FieldAlias(value = "a")
    var categoryMap: Map<String, String>? = null,
    @FieldAlias(value = "b")
    var categoryNameMap: Map<String, String>? = null,
    @FieldAlias(value = "c")
    var categorySceneMap: Map<String, List<String>>? = null,

    @FieldAlias(value = "d")
    var sceneMap: Map<String, String>? = null,
    @FieldAlias(value = "e")
    var sceneNameMap: Map<String, String>? = null,
    @FieldAlias(value = "f")
    var sceneCoverMap: Map<String, String>? = null,

    @FieldAlias(value = "g")
    var questionTypeMap: Map<String, String>? = null,
    @FieldAlias(value = "h")
    var sceneQuestionTypeMap: Map<String, List<String>>? = null,

    @FieldAlias(value = "i")
    var subSceneMap: Map<String, String>? = null,
    @FieldAlias(value = "j")
    var sceneSubSceneMap: Map<String, List<String>>? = null,

    @FieldAlias(value = "k")
    var subSceneNameMap: Map<String, String>? = null,
    @FieldAlias(value = "l")
    var subSceneSizeMap: Map<String, Int>? = null
)
