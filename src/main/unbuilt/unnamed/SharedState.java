/*
 * Keeps the current camera device, camera session and preview surface holder in static fields, so
 * every caller sees the same values through the singleton's getters and setters.
 */
package unnamed;

public final class SharedState {

    /**
     * All three are null until their setter runs, and a setter replaces the value for every
     * caller.
     */
    public static CameraDevice2 cameraDevice;
    public static CameraSession cameraSession;
    public static PreviewSurfaceHolder surfaceHolder;
    public static final SharedState INSTANCE = new SharedState();

    public final CameraSession getCameraSession() {
        return cameraSession;
    }

    public final PreviewSurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public final CameraDevice2 getCameraDevice() {
        return cameraDevice;
    }

    public final void setCameraSession(CameraSession cameraSession) {
        SharedState.cameraSession = cameraSession;
    }

    public final void setSurfaceHolder(PreviewSurfaceHolder surfaceHolder) {
        SharedState.surfaceHolder = surfaceHolder;
    }

    public final void setCameraDevice(CameraDevice2 cameraDevice) {
        SharedState.cameraDevice = cameraDevice;
    }
}
