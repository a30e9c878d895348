package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, whose serialized names come from the SerializedName
 * annotations.
 */
@Keep
data class CategoryBean(
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("coverHd")
    val coverHd: String?,
    @SerializedName("lessonName")
    val key: String?,
    @SerializedName("scene")
    val scene: List<SceneBeanV2>?,
    @SerializedName("transLessonName")
    val name: String?
)
