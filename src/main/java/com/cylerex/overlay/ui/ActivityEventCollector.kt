/*
 * Receives overlay event-bus values from a Flow and refreshes the style settings activity's handle
 * image or side to match. Values of any other type are ignored.
 */
package com.cylerex.overlay.ui

import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.lormetia.lib.base.eventBus.FloatOverlayFindLocationStateEvent
import com.lormetia.lib.base.eventBus.FloatOverlayLocationEvent
import com.lormetia.lib.base.eventBus.FloatOverlayModeChooseEventBus
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityEventCollector<T>(private val activity: FloatOverlayStyleSettingActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A mode choice comes with its mode string, so only the color is read from storage.
        if (value is FloatOverlayModeChooseEventBus) {
            val styleId = FloatOverlayStyleUtils.loadOverlayColor()
            activity.updateImgHandle(value.modeString, styleId)
        } else if (value is FloatOverlayFindLocationStateEvent) {
            // The image is redrawn only when the find-location state is left, and the mode is
            // reread from saved settings.
            if (!value.isEnter) {
                val mode = FloatOverlayModeUtils.readTranslationStyleValue(activity)
                val styleId = FloatOverlayStyleUtils.loadOverlayColor()
                activity.updateImgHandle(mode, styleId)
            }
        } else if (value is FloatOverlayLocationEvent) {
            activity.updateLeftOrRight(value.isLeft)
        }
    }
}
