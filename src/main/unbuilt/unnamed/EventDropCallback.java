/*
 * Declares hooks for dispatch completion, pending-transport status, and dropped events reported
 * with a count, reason and source.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface EventDropCallback {
    void onDispatchDone();

    EventDropStatus getPendingTransport();

    void onEventDropped(long count, LogEventDropped.Reason reason, String source);
}
