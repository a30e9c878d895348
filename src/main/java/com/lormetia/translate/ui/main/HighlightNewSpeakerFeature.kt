/*
 * Shows a one-time highlight on item 6 of mTranscribeSetFragment, gated by a stored preference
 * flag.
 */
package com.lormetia.translate.ui.main

import com.lormetia.lib.base.utils.HiSPUtil

/**
 * 新功能-播报
 */
internal suspend fun MainActivity.highlightNewSpeakerFeature() {
    val hasHighlight = HiSPUtil.getBooleanSuspend("key_new_feat_speaker", false)
    if (hasHighlight) {
        return
    }
    // The flag is written before highlighting, so a null fragment still uses up the one-time
    // highlight.
    HiSPUtil.putBooleanSuspend("key_new_feat_speaker", true)
    mTranscribeSetFragment?.highlightItem(6)
}
