/*
 * Carries whether the screen is on; defaults to false when omitted.
 */
package com.lormetia.lib.base.eventBus

import androidx.annotation.Keep

@Keep
class ScreenChangedEvent(var isOn : Boolean = false) {}
