/*
 * Wraps a CameraInfoInternal and forwards each method to the same method on the wrapped instance,
 * passing arguments and results through unchanged. The class is non-final and keeps no state
 * beyond the delegate, so a subclass can override single queries while every other call still
 * reaches the delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.CameraState;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class ForwardingCameraInfo implements CameraInfoInternal {
    /**
     * A null delegate is stored as is, and every later call would then throw NullPointerException.
     */
    public final CameraInfoInternal delegate;

    public ForwardingCameraInfo(CameraInfoInternal delegate) {
        this.delegate = delegate;
    }

    @Override
    public CameraInfoInternal getImplementation() {
        return delegate.getImplementation();
    }

    @Override
    public Set<PhysicalCameraId> getPhysicalCameraIds() {
        return delegate.getPhysicalCameraIds();
    }

    @Override
    public LiveData<CameraState> getCameraState() {
        return delegate.getCameraState();
    }

    @Override
    public Set<Integer> getSupportedOutputFormats() {
        return delegate.getSupportedOutputFormats();
    }

    @Override
    public int getSensorRotationDegrees() {
        return delegate.getSensorRotationDegrees();
    }

    @Override
    public String getImplementationType() {
        return delegate.getImplementationType();
    }

    @Override
    public Rect getSensorRect() {
        return delegate.getSensorRect();
    }

    @Override
    public int getLensFacing() {
        return delegate.getLensFacing();
    }

    @Override
    public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        // The callback is registered on the delegate, so undoing it through
        // removeSessionCaptureCallback needs the same callback.
        delegate.addSessionCaptureCallback(executor, callback);
    }

    @Override
    public List<Size> getSupportedResolutions(int format) {
        return delegate.getSupportedResolutions(format);
    }

    @Override
    public Object getCameraCharacteristics() {
        return delegate.getCameraCharacteristics();
    }

    @Override
    public boolean isZslSupported() {
        return delegate.isZslSupported();
    }

    @Override
    public ZoomStateHolder getZoomState() {
        return delegate.getZoomState();
    }

    @Override
    public List<Size> getSupportedHighResolutions(int imageFormat) {
        return delegate.getSupportedHighResolutions(imageFormat);
    }

    @Override
    public Set<Integer> getSupportedFrameRates() {
        return delegate.getSupportedFrameRates();
    }

    @Override
    public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        // Removal goes straight to the delegate, so it covers registrations made through this
        // wrapper or on the delegate directly.
        delegate.removeSessionCaptureCallback(callback);
    }

    @Override
    public String getCameraId() {
        return delegate.getCameraId();
    }

    @Override
    public int getPreferredSize(int format) {
        return delegate.getPreferredSize(format);
    }

    @Override
    public void addCameraAvailabilityCallback(CameraAdapterFactory callback) {
        delegate.addCameraAvailabilityCallback(callback);
    }
}
