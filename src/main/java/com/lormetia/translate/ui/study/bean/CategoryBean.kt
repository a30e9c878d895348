package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Keep stops shrinking from renaming these fields, whose serialized names come from the FieldAlias
 * annotations.
 */
@Keep
data class CategoryBean(
    @FieldAlias("cover")
    val cover: String?,
    @FieldAlias("coverHd")
    val coverHd: String?,
    @FieldAlias("lessonName")
    val key: String?,
    @FieldAlias("scene")
    val scene: List<SceneBeanV2>?,
    @FieldAlias("transLessonName")
    val name: String?
)
