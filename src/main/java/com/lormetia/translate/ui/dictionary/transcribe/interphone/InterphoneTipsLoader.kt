/*
 * Fills the tips text with the long-press tip, localized into the language read from the first
 * face-to-face tab for this activity.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import unnamed.InterphoneBinding
import unnamed.StringResources
import unnamed.getLocalizedString

internal class InterphoneTipsLoader(
    private val binding: InterphoneBinding,
    private val activity: InterphoneActivity,
) {
    suspend fun run() =
        binding.tipsText.setText(
            getLocalizedString(
                activity,
                getFace2FaceFirstLanTab(activity),
                StringResources.long_press_tips
            )
        )
}
