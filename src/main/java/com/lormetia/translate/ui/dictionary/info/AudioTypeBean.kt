package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import unnamed.FieldAlias

@Keep
data class AudioTypeBean(
    @FieldAlias("ext")
    var ext: String?,
    @FieldAlias("icon")
    var icon: String?
)
