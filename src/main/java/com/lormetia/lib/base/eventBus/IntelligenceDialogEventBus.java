/*
 * Event holding one int, type, which reads -1 until setType is called.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public final class IntelligenceDialogEventBus {
    private int type = -1;

    public final int getType() {
        return type;
    }

    public final void setType(int i) {
        type = i;
    }
}
