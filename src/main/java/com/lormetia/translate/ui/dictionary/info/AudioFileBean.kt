package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Field names are kept for JSON mapping; every field may be absent.
 */
@Keep
data class AudioFileBean(
    @FieldAlias("ext")
    var ext: MutableList<AudioTypeBean>?,
    @FieldAlias("size")
    var size: Long?,
    @FieldAlias("large_size")
    var largeSize: Long?
)
