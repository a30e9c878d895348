/*
 * Event holding one flag, isLeft, which starts true until setLeft changes it.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public final class FloatOverlayLocationEvent {
    private boolean isLeft = true;

    public final boolean isLeft() {
        return isLeft;
    }

    public final void setLeft(boolean value) {
        isLeft = value;
    }
}
