/*
 * Stand-in for PushNotification of the Transsion push SDK, which no registry serves: a
 * notification style, keyed by message type and layout style id.
 */
package com.transsion.push.bean;

public class PushNotification {
    private final int type;
    private final int styleId;

    public PushNotification(int type, int styleId) {
        this.type = type;
        this.styleId = styleId;
    }

    public int getType() {
        return type;
    }

    public int getStyleId() {
        return styleId;
    }
}
