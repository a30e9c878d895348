/*
 * Holds one widget entry's id, title, description, icon and added state; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.cylerex.translate.widget

import androidx.annotation.Keep
import com.lormetia.translatf.R

@Keep
data class WidgetBean(
        var id: Int = 0,
        var title: String? = "",
        var desc: String = "",
        var icon: Int = R.drawable.desktop_widget_input,
        var isAdd: Boolean? = false
)
