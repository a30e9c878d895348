/*
 * Carries a required, non-null list of to-do items named actions.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ToDoListResult(
    var actions: List<ToDoItem>,
)
