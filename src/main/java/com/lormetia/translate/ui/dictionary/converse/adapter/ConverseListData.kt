/*
 * Row item for the converse list, holding a view type, flags and an untyped payload.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import androidx.annotation.Keep

@Keep
data class ConverseListData(
    var type: Int = 0,
    var showVipPanel: Boolean = false,
    val data: Any? = null,
    var noNetType: Int? = 2
)
