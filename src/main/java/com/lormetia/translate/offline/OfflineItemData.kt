package com.lormetia.translate.offline

/**
 * One row of the offline-package list: [type] 0 banner, 1 language title, 2 language, 3 footer;
 * [data] the row's content; [modelType] the kind of offline model the list shows.
 */
data class OfflineItemData(
    val type: Int,
    val data: Any?,
    val modelType: Int,
)
