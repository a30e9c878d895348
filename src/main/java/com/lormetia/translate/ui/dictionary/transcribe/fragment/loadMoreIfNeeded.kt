/*
 * Delegates straight to the fragment's suspend check for loading more data.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

/** 检查是否需要加载更多数据 */
internal suspend fun loadMoreIfNeeded(fragment: TranscribeCallFragment) {
    fragment.checkNeedLoadMoreData()
}
