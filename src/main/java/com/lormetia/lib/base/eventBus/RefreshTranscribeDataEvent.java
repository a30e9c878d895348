/*
 * Event holding one int, fromPage, which the constructor sets to -1 until setFromPage replaces it.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public final class RefreshTranscribeDataEvent {
    private int fromPage;

    public RefreshTranscribeDataEvent() {
        super();
        fromPage = -1;
    }

    public final int getFromPage() {
        return fromPage;
    }

    public final void setFromPage(int i) {
        fromPage = i;
    }
}
