package com.lormetia.translate.ui.dictionary.speech2text

import com.lormetia.lib.base.utils.HiSPUtil

/**
 * Stores true under the blue-dot-showed key through HiSPUtil.
 */
fun putBlueDotShowed() {
    HiSPUtil.putBoolean("key_f2f_blue_dot_showed", true)
}
