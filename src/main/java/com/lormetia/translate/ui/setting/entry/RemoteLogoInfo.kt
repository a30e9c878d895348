/*
 * Carries two nullable URL strings; @Keep stops shrinkers renaming them.
 */
package com.lormetia.translate.ui.setting.entry

import androidx.annotation.Keep

@Keep
data class RemoteLogoInfo(
    val iconSvgUrl: String?,
    val iconDeepUrl: String?
)
