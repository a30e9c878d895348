/*
 * Creates a camera config from camera info and a Context; EMPTY always returns null.
 */
package unnamed;

import android.content.Context;

public interface CameraConfigProvider {
    public static final CameraConfigProvider EMPTY = (cameraInfo, context) -> null;

    androidx.camera.core.impl.ug createConfig(CameraInfoHandle cameraInfo, Context context);
}
