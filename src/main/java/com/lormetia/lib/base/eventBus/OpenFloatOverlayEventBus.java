/*
 * Event with no fields; its arrival alone is the message.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public final class OpenFloatOverlayEventBus {
}
