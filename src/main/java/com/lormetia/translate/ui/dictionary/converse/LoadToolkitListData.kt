/*
 * Wraps the toolkit entries read by DataHelper into one converse list item of type 3.
 */
package com.lormetia.translate.ui.dictionary.converse

import android.content.Context
import com.lormetia.translate.tool.DataHelper
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseListData

internal suspend fun loadToolkitListData(context: Context): ConverseListData {
    return ConverseListData(
        type = 3,
        data = DataHelper.getToolkitData(context)
    )
}
