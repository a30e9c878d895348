/*
 * Base for a one-shot camera operation that holds a capture result and a callback. Subclasses
 * implement execute and report through notifyFinished, while cancel reports an error once and
 * drops both references.
 */
package unnamed;

import com.cylerex.translate.camera.view.result.CaptureResult;

public abstract class BaseCameraView {

    public Callback callback;
    public CaptureResult cameraView;
    public Exception exception;

    public BaseCameraView(CaptureResult cameraView, Callback callback) {
        this.cameraView = cameraView;
        this.callback = callback;
    }

    public abstract void execute();

    public void notifyFinished(boolean debug) {
        if (callback != null) {
            callback.onFinished(debug);
        }
    }

    public void cancel() {
        if (callback != null) {
            // exception is still null here if no subclass assigned it. Clearing the callback
            // afterwards turns later notifyFinished and cancel calls into no-ops.
            callback.onError(cameraView, this.exception);
            callback = null;
            cameraView = null;
        }
    }

    public interface Callback {
        void onFinished(boolean debug);

        void onError(CaptureResult cameraView, Exception exception);
    }

}
