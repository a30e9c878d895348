/*
 * Models one row of a converse list. The type field tells rows apart, and the other fields are
 * optional and set according to the row. Most properties are vars and can be changed after
 * construction.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import unnamed.RecordItem
import unnamed.RecordingInfo

@Keep
data class ConverseFragmentListData(
    var type: Int = 0,
    var showFunctionGroup: Boolean = false,
    val data: ConverseHistoryAndFavorite? = null,
    var record: RecordItem? = null,
    var transcribeTime: TranscribeUsageTimeInfo? = null,
    var noNetType: Int? = 2,
    var groupTime: Long = 0L,
    var searchTxt: String? = null,
    var searchCount: Int = 0,
    var recordingInfo: RecordingInfo? = null,
) {
    var isFavorite: Boolean? = null

    // Source language code used for grouping history items
    var viewTypeHistoryFromLangCode: String? = null

    /**
     * Joins type with the history parentId. For example, type 3 with parentId "ab" gives "3ab".
     */
    val id: String
        get() = "$type" + "${data?.history?.parentId}"
}
