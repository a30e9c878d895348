/*
 * Saves true under key_f2f_blue_dot_showed through HiSPUtil.
 */
package com.lormetia.translate.ui.dictionary.face2face

import com.lormetia.lib.base.utils.HiSPUtil

class UpdateBlueDotShowedAction {
    suspend fun run() {
        HiSPUtil.putBoolean("key_f2f_blue_dot_showed", true)
    }
}
