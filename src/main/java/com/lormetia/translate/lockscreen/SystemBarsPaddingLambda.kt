/*
 * Lets a composable pad a Modifier by the system bar insets from LocalWindowInsets. A single
 * enabled flag turns all four sides on or off together.
 */
package com.lormetia.translate.lockscreen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

class SystemBarsPaddingLambda(private val enabled: Boolean) {
    @Composable
    operator fun invoke(thisComposed: Modifier): Modifier {
        val insets = LocalWindowInsets.current.systemBars
        // 使用 SystemBars 的 insets 作为内边距
        return thisComposed.padding(rememberInsetsPaddingValues(insets, enabled, enabled, enabled, enabled))
    }
}
