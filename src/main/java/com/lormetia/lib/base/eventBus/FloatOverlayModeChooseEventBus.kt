/*
 * Carries a chosen overlay mode as both a string and an int.
 */
package com.lormetia.lib.base.eventBus

import androidx.annotation.Keep

@Keep
class FloatOverlayModeChooseEventBus {
    var modeString: String= ""      // 选中模式
    var modeInt: Int = -1       // 选中模式
}
