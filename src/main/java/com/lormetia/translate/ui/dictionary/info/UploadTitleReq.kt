package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

/**
 * parent_id has no default, so it must always be passed, even as null.
 */
@Keep
data class UploadTitleReq(
    var title: String? = null,
    var parent_id: String?,
    var todo_list: List<ToDoItem>? = null,
)
