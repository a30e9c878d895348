/*
 * Highlights items in the settings fragment only once, recording each one as a boolean flag
 * through HiSPUtil so it is not highlighted again.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.ViewVisibilityHelper

internal suspend fun TranscribeActivity.highlightVoiceChooseTips() {
    // Item 1 is highlighted only while the voice choose icon is visible and its flag is still
    // false; the tips key is set to true at the same time.
    if (ViewVisibilityHelper.isVisible(binding.ivVoiceChoose)) {
        val hasHighlightVoiceChoose = HiSPUtil.instance.getBooleanSuspend("key_highlight_voice_choose_item", false)
        if (!hasHighlightVoiceChoose) {
            mTranscribeSetFragment?.highlightItem(1)

            HiSPUtil.instance.putBooleanSuspend("key_show_voice_choose_tips", true)
            HiSPUtil.instance.putBooleanSuspend("key_highlight_voice_choose_item", true)
        }
    }

    // This check runs whether the icon is visible or not. The flag is saved before item 6 is
    // highlighted, and it is saved even if the fragment is null.
    val hasHighlightVoiceStyle = HiSPUtil.instance.getBooleanSuspend(TranscribeActivity.getHighlightSettingKey(), false)
    if (hasHighlightVoiceStyle) {
        return
    }
    HiSPUtil.instance.putBooleanSuspend(TranscribeActivity.getHighlightSettingKey(), true)
    mTranscribeSetFragment?.highlightItem(6)
}
