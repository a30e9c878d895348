/*
 * Defines how a camera2 SessionConfiguration is turned into a session, failing with
 * CameraAccessException. The result comes back as an immutable SessionInfo holding a session type,
 * an input type and a timeout in milliseconds.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.SessionConfiguration;

public interface CameraSessionCreator {

    SessionInfo createSession(
            SessionConfiguration sessionConfig) throws CameraAccessException;

    /**
     * Session information returned by {@link #createSession(SessionConfiguration)}.
     */
    final class SessionInfo {

        public final int sessionType;

        public final int inputType;

        public final long timeoutMillis;

        public SessionInfo(
                int sessionType,
                int inputType,
                long timeoutMillis) {
            this.sessionType = sessionType;
            this.inputType = inputType;
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Returns the same value as the public field; the other two fields have no getter.
         */
        public int getSessionType() {
            return sessionType;
        }
    }
}
