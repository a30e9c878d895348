/*
 * Treats a null history list and a zero-size list the same.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory

/**
 * 更新空视图的显示状态。
 * 如果传入的列表为空或 null，则显示空视图；否则隐藏空视图。
 */
internal fun VoipDetailActivity.updateEmptyView(list: List<VoipHistory>?) {
    showEmptyView(list.isNullOrEmpty())
}
