package com.lormetia.translate.lockscreen.learn

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field is stored under the single-letter alias in its SerializedName annotation. Keep keeps the
 * class and names intact for reflection. All maps default to null, so a missing key leaves the
 * field null and readers must check it.
 */
@Keep
data class BuiltinInfoV2(
    @SerializedName(value = "a")
    var categoryMap: Map<String, String>? = null,
    @SerializedName(value = "b")
    var categoryNameMap: Map<String, String>? = null,
    @SerializedName(value = "c")
    var categorySceneMap: Map<String, List<String>>? = null,

    @SerializedName(value = "d")
    var sceneMap: Map<String, String>? = null,
    @SerializedName(value = "e")
    var sceneNameMap: Map<String, String>? = null,
    @SerializedName(value = "f")
    var sceneCoverMap: Map<String, String>? = null,

    @SerializedName(value = "g")
    var questionTypeMap: Map<String, String>? = null,
    @SerializedName(value = "h")
    var sceneQuestionTypeMap: Map<String, List<String>>? = null,

    @SerializedName(value = "i")
    var subSceneMap: Map<String, String>? = null,
    @SerializedName(value = "j")
    var sceneSubSceneMap: Map<String, List<String>>? = null,

    @SerializedName(value = "k")
    var subSceneNameMap: Map<String, String>? = null,
    @SerializedName(value = "l")
    var subSceneSizeMap: Map<String, Int>? = null
)
