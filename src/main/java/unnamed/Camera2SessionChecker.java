/*
 * Reports whether a camera device setup, obtained once per camera id at construction, supports a
 * given session configuration. createSession asks the setup and packs its answer, a fixed second
 * code and a build time into a SessionInfo.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

public class Camera2SessionChecker implements CameraSessionCreator {
    public final CameraDevice.CameraDeviceSetup setup;


    public static long getBuildTimestamp() {
        // Build.TIME is cut to whole seconds and scaled back to milliseconds, e.g. 12345 becomes
        // "12" and then 12000; a non-positive time yields 0.
        String str = Build.TIME > 0 ? String.valueOf(Build.TIME / 1000) : null;
        if (str == null) {
            return 0L;
        } else {
            try {
                return Long.parseLong(str) * 1000;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public Camera2SessionChecker(CameraManager manager
            , String cameraId) throws CameraAccessException {
        this.setup = manager.getCameraDeviceSetup(cameraId);
    }

    @Override
    public SessionInfo createSession(SessionConfiguration sessionConfig)
            throws CameraAccessException {

        // 1 means the setup accepted the configuration, 2 means it did not.
        final int singleParameterCheckResult = setup.isSessionConfigurationSupported(sessionConfig) ? 1 : 2;
        final int parametersCheckResult = 2;
        final long buildTimestamp = getBuildTimestamp();

        return new SessionInfo(
                singleParameterCheckResult,
                parametersCheckResult,
                buildTimestamp
        );
    }
}
