/*
 * Passes a capture session's surface-prepared event straight to the given camera session state
 * callback.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public class CameraSessionHelper {
    public static void notifySurfacePrepared(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
        callback.onSurfacePrepared(session, surface);
    }
}
