package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * A capture callback that, when a capture completes later than the timeout counted from when the session was set,
 * asks its state handler to detach that session, unless it is already released.
 */
public class TimeoutCaptureCallback extends WrappingCaptureAction {

    // Handler asked to detach the session once the timeout has passed
    public CameraStateHandler fallbackListener;
    // The timeout in ms, counted from when the session was set
    public long timeoutMillis;
    /**
     * Set in setSession, so the timeout is counted from the last session change and not from when
     * this object was created.
     */
    public long startTimeMillis;

    public TimeoutCaptureCallback(long timeoutMillis, CameraStateHandler fallbackListener) {
        this.timeoutMillis = timeoutMillis;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request,
        TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // The check runs only after super has handled the completion. A released callback never
        // detaches anything, however late the capture completes.
        if (!isReleased() && System.currentTimeMillis() > startTimeMillis + timeoutMillis) {
            getStateHandler().detach(session);
        }
    }

    @Override
    public void setSession(CameraSession newSession) {
        // The start time is recorded before super.setSession runs, so any capture completion that
        // happens during that call is measured against the new start time.
        startTimeMillis = System.currentTimeMillis();
        super.setSession(newSession);
    }

    @Override
    public CameraStateHandler getStateHandler() {
        return fallbackListener;
    }
}
