/*
 * Shows or hides the trial-call button from a stored flag and fills the unlock tip with the number
 * of supported languages.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.view.View
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import unnamed.StringResources
import unnamed.SupportedLanguages
import unnamed.TranscribeCallBinding
import unnamed.currentApplication

/** 根据试用配置设置试用按钮的可见性和文案 */
internal suspend fun applyTrialButton(fragment: TranscribeCallFragment, binding: TranscribeCallBinding) {
    // The flag defaults to true, so the button shows when no value has been stored.
    val enableTrial = HiSPUtil.getBooleanSuspend("KEY_VOIP_TRIAL", true)
    // The count is turned into text because it fills the formatted string resource below.
    val langSize = SupportedLanguages.getSupported(20).size.toString()
    val btn = binding.viewUnlock.btnTrailCall
    btn.visibility = if (enableTrial) View.VISIBLE else View.GONE
    // The show event is logged only when the button is made visible.
    if (enableTrial)
        currentApplication()?.let { EventTracker.logEvent(it, "CO_call_demo_button_show") }
    binding.viewUnlock.tvTip1.text =
        fragment.getString(StringResources.voip_live_translate, langSize)
}
