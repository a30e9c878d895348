/*
 * Filters camera frames by their 3A state. offerResult hands a frame to the RingBuffer release
 * path only when autofocus is locked or passively focused and both auto-exposure and
 * auto-white-balance have converged. Any other frame, including one whose metadata comes back
 * null, goes straight to the evict listener.
 */
package unnamed;

import androidx.camera.core.impl.CameraCaptureMetaData$AeState;
import androidx.camera.core.impl.CameraCaptureMetaData$AfState;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbState;

public final class FocusLockCaptureCallback extends RingBuffer<androidx.camera.core.ui> {
    public FocusLockCaptureCallback(int i, EvictListener<androidx.camera.core.ui> evictListener) {
        super(i, evictListener);
    }

    public void offerResult(androidx.camera.core.ui image) {
        if (isConverged(image.u0())) {
            super.release(image);
        } else {
            this.evictListener.onEvicted(image);
        }
    }

    public final boolean isConverged(FrameInfo frameInfo) {
        CaptureMetadata metadata = CaptureResults.fromFrameInfo(frameInfo);
        return metadata != null && (metadata.getAfState() == CameraCaptureMetaData$AfState.LOCKED_FOCUSED || metadata.getAfState() == CameraCaptureMetaData$AfState.PASSIVE_FOCUSED) && metadata.getAeState() == CameraCaptureMetaData$AeState.CONVERGED && metadata.getAwbState() == CameraCaptureMetaData$AwbState.CONVERGED;
    }
}
