/*
 * Wraps an optional list of to-do items, which is null unless given.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ToDoList(
    val list: List<ToDoItem>? = null
)
