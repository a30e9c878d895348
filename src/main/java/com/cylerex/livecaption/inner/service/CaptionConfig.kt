/*
 * Serializable window settings in which every field has a default. DEFAULT is the all-default
 * instance, and Java can reach it as a static field.
 */
package com.cylerex.livecaption.inner.service

import java.io.Serializable

data class CaptionConfig(
    val pos: Pair<Int, Int>? = null,
    val scene: Int = 0,
    val pkgName: String? = null,
    val isKeyboardShowing: Boolean? = null
): Serializable {
    companion object {
        @JvmStatic
        val DEFAULT: CaptionConfig = CaptionConfig()
    }
}
