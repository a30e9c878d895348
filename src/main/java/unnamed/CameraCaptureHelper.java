/*
 * Passes a session to the given state callback's onCaptureQueueEmpty method.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class CameraCaptureHelper {
    public static void notifyCaptureQueueEmpty(CameraCaptureSession.StateCallback stateCallback, CameraCaptureSession session) {
        stateCallback.onCaptureQueueEmpty(session);
    }
}
