/*
 * Posts a find-location state event on EventBus2 with isEnter set to false, marking the
 * find-location state as left.
 */
package com.cylerex.overlay.view

import com.lormetia.lib.base.eventBus.FloatOverlayFindLocationStateEvent
import unnamed.EventBus2

internal suspend fun FloatingManager.onNextFindLocation() {
    val floatOverlayFindLocationStateEvent = FloatOverlayFindLocationStateEvent()
    floatOverlayFindLocationStateEvent.isEnter = false
    EventBus2.post(floatOverlayFindLocationStateEvent)
}
