/*
 * Event holding one flag, isEnter, which is false until setEnter; @Keep protects it from code
 * shrinking.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public final class FloatOverlayFindLocationStateEvent {
    private boolean isEnter;

    public final boolean isEnter() {
        return isEnter;
    }

    public final void setEnter(boolean value) {
        isEnter = value;
    }
}
