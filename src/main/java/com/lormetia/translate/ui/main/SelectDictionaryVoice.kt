/*
 * Opens VoiceChooseActivity for the current dictionary language pair, then dismisses the
 * transcribe settings fragment if one is present.
 */
package com.lormetia.translate.ui.main

import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity

/**
 * 选择词典语音：依据当前词典语言打开语音选择页并关闭设置面板。
 */
internal suspend fun MainActivity.selectDictionaryVoice() {
    // The first and second dictionary language tabs are read from this activity and passed to
    // createIntent in that order.
    val lan1 = getDictionaryFirstLanTab(this)
    val lan2 = getDictionarySecondLanTab(this)
    val intent = VoiceChooseActivity.createIntent(this, lan1, lan2)
    startActivitySafely(intent)
    // Dismissal follows the launch request, and a null fragment skips it.
    mTranscribeSetFragment?.safeDismiss()
}
