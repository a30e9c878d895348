/*
 * Adapts the platform CameraManager to the bridge interface, turning each CameraAccessException
 * into the compat exception type. Availability callbacks and device state callbacks are wrapped
 * together with a caller-given executor, while the platform delivers its events on the handler
 * kept in the callback registry. The registry maps each availability callback to its wrapper, so
 * that unregister can find, disable and remove the same wrapper that register passed to the
 * platform. Both register and unregister touch that map only while holding the map's own lock.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class CameraManagerImpl implements CameraManagerWrapper.CameraManagerBridge {
    public final CameraManager mCameraManager;
    /**
     * Typed as Object, but every method that uses it casts it to CallbackRegistry, so it must be
     * one; create always supplies one.
     */
    public final Object mCallbackRegistry;

    public static CameraManagerImpl create(Context context, Handler compatHandler) {
        return new CameraManagerImpl(context, new CallbackRegistry(compatHandler));
    }

    public CameraManagerImpl(Context context, Object callbackRegistry) {
        // "camera" is the platform's name for the camera system service.
        this.mCameraManager = (CameraManager) context.getSystemService("camera");
        this.mCallbackRegistry = callbackRegistry;
    }

    @Override
    public CameraManager getCameraManager() {
        return this.mCameraManager;
    }

    @Override
    public void registerAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback callback) {
        // The executor is checked first, so a null executor fails even when the callback is also
        // null.
        if (executor == null) {
            throw new IllegalArgumentException("executor was null");
        }
        CallbackRegistry registry = (CallbackRegistry) this.mCallbackRegistry;
        CameraManagerWrapper.AvailabilityRegistration availabilityWrapper = null;
        // A null callback skips the map, and a null wrapper is then passed to the platform call.
        if (callback != null) {
            // reuse the wrapper already registered for this callback
            synchronized (registry.callbacks) {
                // Registering the same callback twice reuses the first wrapper, which keeps the
                // executor from the first call and ignores the new one.
                availabilityWrapper = registry.callbacks.get(callback);
                if (availabilityWrapper == null) {
                    availabilityWrapper = new CameraManagerWrapper.AvailabilityRegistration(executor, callback);
                    registry.callbacks.put(callback, availabilityWrapper);
                }
            }
        }
        // The platform delivers availability events on the registry's handler, which is the
        // handler given to create.
        this.mCameraManager.registerAvailabilityCallback(availabilityWrapper, registry.handler);
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return this.mCameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            // Keeps the bridge's single exception type; the same conversion is used in openCamera
            // and getCameraIdList.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public Set<Set<String>> getConcurrentCameraIds() throws CameraAccessExceptionCompat {
        // Always empty, whatever cameras the device has.
        return Collections.EMPTY_SET;
    }

    @Override
    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        // Both arguments must be non-null before the wrapper is built.
        Preconditions2.checkNotNull(executor);
        Preconditions2.checkNotNull(callback);
        // A fresh wrapper is made for each open and is not stored in the registry, unlike
        // availability wrappers.
        CameraDeviceWrapper.ExecutorStateCallback executorCallback = new CameraDeviceWrapper.ExecutorStateCallback(executor, callback);
        CallbackRegistry registry = (CallbackRegistry) this.mCallbackRegistry;
        try {
            this.mCameraManager.openCamera(cameraId, executorCallback, registry.handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public String[] getCameraIdList() throws CameraAccessExceptionCompat {
        try {
            return this.mCameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback callback) {
        CameraManagerWrapper.AvailabilityRegistration availabilityWrapper = null;
        if (callback != null) {
            CallbackRegistry registry = (CallbackRegistry) this.mCallbackRegistry;
            synchronized (registry.callbacks) {
                availabilityWrapper = registry.callbacks.remove(callback);
            }
        }
        if (availabilityWrapper != null) {
            // The wrapper is marked disabled before the platform unregister call is made.
            availabilityWrapper.setDisabled();
        }
        this.mCameraManager.unregisterAvailabilityCallback(availabilityWrapper);
    }

    /**
     * Shared by register and unregister: a plain HashMap, guarded by synchronizing on the map
     * itself, plus the handler for platform callbacks.
     */
    public static final class CallbackRegistry {
        public final Map<CameraManager.AvailabilityCallback, CameraManagerWrapper.AvailabilityRegistration> callbacks = new HashMap<>();
        public final Handler handler;

        public CallbackRegistry(Handler handler) {
            this.handler = handler;
        }
    }
}
