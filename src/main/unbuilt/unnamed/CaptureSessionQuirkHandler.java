package unnamed;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.uj;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles capture session related quirks
 */
public class CaptureSessionQuirkHandler {
    /**
     * Null when the typed list has no such entry; hasQuirk reads only this.
     */
    public final CaptureSessionOnClosedNotCalledQuirk
            quirk;

    public CaptureSessionQuirkHandler(TypedList typedList) {
        quirk = typedList.getByType(
                CaptureSessionOnClosedNotCalledQuirk.class);
    }

    /**
     * Each session is handed to the result of its own ub() call, in the set's iteration order.
     */
    public final void abortSessions(Set<uj> captureSessionsAbort) {
        for (uj session : captureSessionsAbort) {
            session.ub().ur(session);
        }
    }

    public final void closeSessions(Set<uj> captureSessionsClose) {
        for (uj session : captureSessionsClose) {
            session.ub().us(session);
        }
    }

    /**
     * Updates capture sessions when the quirk is present.
     *
     * @param newSession            The session that is ready to go active.
     * @param currentSessions       Sessions before the new one in this list are closed.
     * @param captureSessionsToSkip Sessions before the new one in this list are aborted.
     */
    public void updateCaptureSessions(uj newSession,
                                      List<uj> currentSessions,
                                      List<uj> captureSessionsToSkip,
                                      SessionCallback callback) {
        // Order: close earlier sessions, report the new session ready, then abort earlier skipped
        // ones; without the quirk only the callback runs.
        if (hasQuirk()) {
            // Close the current sessions that come before the new session.
            Set<uj> captureSessionsToClose = new LinkedHashSet<>();

            // Only sessions listed before newSession are taken; if newSession is absent, every
            // session in the list is closed.
            for (uj session : currentSessions) {
                if (session == newSession) {
                    break;
                }
                // The linked set keeps list order and drops repeats, so each session is closed
                // once.
                captureSessionsToClose.add(session);
            }
            closeSessions(captureSessionsToClose);
        }

        callback.onSessionReady(newSession);

        if (hasQuirk()) {
            // Abort the previous sessions that come before the new session.
            Set<uj> captureSessionsToAbort = new LinkedHashSet<>();

            // As with closing, a list without newSession aborts every entry.
            for (uj session : captureSessionsToSkip) {
                if (session == newSession) {
                    break;
                }
                captureSessionsToAbort.add(session);
            }
            abortSessions(captureSessionsToAbort);
        }
    }

    public boolean hasQuirk() {
        return quirk != null;
    }

    @FunctionalInterface
    public interface SessionCallback {
        void onSessionReady(uj session);
    }
}
