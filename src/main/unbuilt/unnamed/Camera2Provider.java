/*
 * Gets the system CameraManager from the given context. openCamera wraps that manager and the
 * camera ID string in a new Camera2SessionChecker.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class Camera2Provider implements CameraProvider {
    public final CameraManager cameraManager;

    public Camera2Provider(Context context) {
        cameraManager = context.getSystemService(CameraManager.class);
    }

    @Override
    public CameraSessionCreator openCamera(String str) throws CameraAccessException {
        return new Camera2SessionChecker(cameraManager, str);
    }
}
