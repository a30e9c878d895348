/*
 * Adapts a CameraCaptureSession to CaptureSessionShim.SessionImpl, accepting Executor-based
 * capture calls and issuing them through the session's Handler-based methods. Each call wraps the
 * executor and listener in a CaptureSessionShim.ExecutorCallback and passes the Handler stored at
 * construction, and CameraAccessException propagates to the caller.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.Executor;

public class CaptureSessionWrapper implements CaptureSessionShim.SessionImpl {
    /**
     * Typed as Object but cast to CallbackHandler in every capture call, so it must hold a
     * CallbackHandler; wrap builds one.
     */
    public final Object mHandlerHolder;
    public final CameraCaptureSession mSession;

    public static class CallbackHandler {
        public final Handler mHandler;

        public CallbackHandler(Handler handler) {
            this.mHandler = handler;
        }
    }

    public CaptureSessionWrapper(CameraCaptureSession session, Object handlerHolder) {
        this.mSession = Preconditions2.checkNotNull(session);
        this.mHandlerHolder = handlerHolder;
    }

    /**
     * Boxes the Handler in a CallbackHandler so the constructor's holder matches the cast the
     * capture methods use.
     */
    public static CaptureSessionShim.SessionImpl wrap(CameraCaptureSession session, Handler handler) {
        return new CaptureSessionWrapper(session, new CallbackHandler(handler));
    }

    @Override // unnamed.CaptureSessionShim.SessionImpl
    public CameraCaptureSession getSession() {
        return this.mSession;
    }

    @Override // unnamed.CaptureSessionShim.SessionImpl
    public int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        // Returns the sequence ID that camera2 assigns to this burst, which the capture callbacks
        // later report.
        return this.mSession.captureBurst(requests, new CaptureSessionShim.ExecutorCallback(executor, listener), ((CallbackHandler) this.mHandlerHolder).mHandler);
    }

    @Override // unnamed.CaptureSessionShim.SessionImpl
    public int setRepeatingBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        // A new repeating burst replaces any repeating request already set on the session.
        return this.mSession.setRepeatingBurst(requests, new CaptureSessionShim.ExecutorCallback(executor, listener), ((CallbackHandler) this.mHandlerHolder).mHandler);
    }

    @Override // unnamed.CaptureSessionShim.SessionImpl
    public int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return this.mSession.setRepeatingRequest(request, new CaptureSessionShim.ExecutorCallback(executor, listener), ((CallbackHandler) this.mHandlerHolder).mHandler);
    }
}
