/*
 * Reads tvTitle, passes it through trimWhitespace, then either restores preTitle or writes the
 * result back and saves it. The function suspends until the IO save completes.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.text.TextUtils
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.trimWhitespace
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从输入字段UI设置标题文本，标题有变更时记录编辑事件。
 *
 *
 * 主要流程：
 * - 从EditText获取输入文本
 * - 如果为空，恢复预标题；否则更新UI并在后台调度器上执行保存操作
 *
 * 埋点说明：仅在标题有变更时记录标题编辑事件。
 *
 * @param preTitle 编辑前的标题，标题为空时恢复使用。
 */
suspend fun TranscribeHistoryActivity.setTitleFromInput(preTitle: String) {
    // Emptiness is judged on the trimWhitespace result, not the raw text.
    val inputTitle = trimWhitespace(binding.tvTitle.getText().toString())
    if (TextUtils.isEmpty(inputTitle)) {
        binding.tvTitle.setText(preTitle) // 恢复预标题
    } else {
        if (!TextUtils.equals(preTitle, inputTitle)) {
            // 记录标题编辑事件（埋点）
            AppState.holder.instance.application?.let {
                EventTracker.track(it, "CO_trans_hist_title_edit")
            }
        }
        // The view is updated before switching to IO, keeping view access on the calling thread.
        binding.tvTitle.setText(inputTitle) // 更新UI
        // saveTitleIfChanged compares against the stored title, so it may still write when the
        // input equals preTitle.
        withContext(Dispatchers.IO) { saveTitleIfChanged(inputTitle) } // 后台保存
    }
}
