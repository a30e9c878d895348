/*
 * Offers the AI ask guide, anchored on the menu icon, only while that icon is visible, passing the
 * highlight usage count and record id.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.view.View

// 检查是否可以显示 AI 问答引导
private suspend fun TranscribeActivity.checkAiAskTipsRun() {
    val usedTimes = GuideManager.getHighlightUsedTimes()
    // 只有底部图标显示后才检查 AI 问答引导
    if (binding.ivCtrlMenuList.visibility == View.VISIBLE) {
        // A missing view model gives record id 0.
        val recordId = transcribeViewModel?.recordId ?: 0L
        GuideManager.checkAskAiGuide(
            this@checkAiAskTipsRun,
            recordId,
            usedTimes,
            binding.ivCtrlMenuList
        )
    }
}
