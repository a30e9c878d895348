/*
 * Payload for a voip event. operateType takes a VOIP_EVENT_* code, while fromPage and value are
 * plain integers that default to -1.
 */
package com.lormetia.lib.base.eventBus

import androidx.annotation.Keep

@Keep
class VoipEvent {
    companion object {
        const val VOIP_EVENT_REFRESH = 1
        const val VOIP_EVENT_JUMP = 2
        const val VOIP_EVENT_JUMP_AUTOFILL = 3
        const val VOIP_EVENT_JUMP_TAB2 = 4
    }
    var operateType: Int = -1
    var fromPage: Int = -1
    var value: Int = -1
}
