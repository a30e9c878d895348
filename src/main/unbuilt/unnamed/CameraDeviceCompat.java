/*
 * Wraps a CameraDevice and chooses a SessionConfigurer by API level at construction. On API 28 and
 * above it uses Api28SessionConfigurer; on older versions it uses BaseSessionConfigurer.create,
 * which receives the compat Handler. configureSession forwards to the chosen configurer.
 * ExecutorStateCallback re-posts the four CameraDevice.StateCallback events to a wrapped callback
 * through an Executor.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public final class CameraDeviceCompat {

    public final SessionConfigurer impl;

    public CameraDeviceCompat(CameraDevice cameraDevice, Handler compatHandler) {
        // The compat Handler is used only on the pre-28 path; on API 28 and above it is ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            impl = new Api28SessionConfigurer(cameraDevice);
        } else {
            impl = BaseSessionConfigurer.create(cameraDevice, compatHandler);
        }
    }

    public static CameraDeviceCompat create(CameraDevice cameraDevice,
            Handler compatHandler) {
        return new CameraDeviceCompat(cameraDevice, compatHandler);
    }

    public void configureSession(CaptureSessionConfig sessionConfig)
            throws CameraAccessExceptionCompat {
        // Any CameraAccessExceptionCompat raised by the configurer propagates to the caller
        // unchanged.
        impl.configure(sessionConfig);
    }

    public static final class ExecutorStateCallback extends CameraDevice.StateCallback {
        public final Executor executor;
        public final CameraDevice.StateCallback callback;

        public ExecutorStateCallback(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onClosed(CameraDevice camera) {
            // Each event is handed to the executor instead of being called directly, so the
            // wrapped callback runs on whatever thread the executor uses. The order in which
            // events arrive depends on that executor.
            executor.execute(() -> callback.onClosed(camera));
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            executor.execute(() -> callback.onDisconnected(camera));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            executor.execute(() -> callback.onError(camera, error));
        }

        @Override
        public void onOpened(CameraDevice camera) {
            executor.execute(() -> callback.onOpened(camera));
        }
    }

    public interface SessionConfigurer {
        void configure(CaptureSessionConfig sessionConfigCompat)
                throws CameraAccessExceptionCompat;
    }
}
