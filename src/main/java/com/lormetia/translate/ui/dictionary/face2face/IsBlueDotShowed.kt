/*
 * Reads a stored boolean flag through HiSPUtil's suspending getter.
 */
package com.lormetia.translate.ui.dictionary.face2face

import com.lormetia.lib.base.utils.HiSPUtil

suspend fun isBlueDotShowed(): Boolean {
    return HiSPUtil
        .getBooleanSuspend("key_f2f_blue_dot_showed")
}
