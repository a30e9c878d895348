/*
 * Mutable holder for one PendingIntent, which stays null until it is set.
 */
package unnamed;

import android.app.PendingIntent;

public final class PendingIntentHolder {
    public PendingIntent pendingIntent;

    public final void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

}
