/*
 * Event carrying a title; the no-argument constructor sets it to empty rather than null.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

@Keep
public class AddCalendarEvent {
    public String title;

    public AddCalendarEvent() {
        title = "";
    }

    public AddCalendarEvent(String title) {
        this.title = title;
    }
}
