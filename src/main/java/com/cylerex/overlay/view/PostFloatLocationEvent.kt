/*
 * Posts a location event on EventBus2 telling listeners which side the overlay ended on.
 */
package com.cylerex.overlay.view

import com.lormetia.lib.base.eventBus.FloatOverlayLocationEvent
import unnamed.EventBus2

internal suspend fun FloatingManager.postFloatLocationEvent(endX: Int) {
    val floatOverlayLocationEvent = FloatOverlayLocationEvent()
    // Zero or negative counts as left: endX 0 gives left, endX 15 gives right.
    floatOverlayLocationEvent.isLeft = endX <= 0
    EventBus2.post(floatOverlayLocationEvent)
}
