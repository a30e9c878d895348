/*
 * Represents one pending authorization request: its parameters, an 8-character random id and a
 * remote response listener. It can be sent to another process as a Parcel, with the listener
 * carried as a binder. sendResult and sendError deliver the outcome and then call releaseRequest,
 * so the AuthRequestManager given through setCallback can end the request by its id. The cancelled
 * flag forces the error code and blocks canAuthorize.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.auth.PalmAuthResponse;

import unnamed.AuthRequestManager;
import unnamed.PalmSdkUtils;

public class PalmAuthRequest implements Parcelable {
    public final String requestId;
    public final PalmAuthResponse listener;
    public final PalmAuthParam authParam;
    public final boolean interactive;
    public boolean authorized = false;
    public AuthRequestManager callback;
    public boolean cancelled = false;

    /**
     * Reads the id, interactive, authorized, the parameters, the listener binder and cancelled,
     * matching writeToParcel. The listener comes back as a proxy through asInterface. The callback
     * is not parceled, so an unparceled copy cannot release itself until setCallback is called.
     */
    public PalmAuthRequest(Parcel parcel) {
        this.requestId = parcel.readString();
        this.interactive = parcel.readInt() == 1;
        this.authorized = parcel.readInt() == 1;
        this.authParam = parcel.readParcelable(PalmAuthParam.class.getClassLoader());
        this.listener = PalmAuthResponse.PalmAuthResponseStub.asInterface(parcel.readStrongBinder());
        this.cancelled = parcel.readInt() == 1;
    }

    /**
     * A new request starts neither authorized nor cancelled and has no callback.
     */
    public PalmAuthRequest(PalmAuthParam authParam, boolean interactive, PalmAuthResponse listener) {
        this.authParam = authParam;
        this.interactive = interactive;
        this.listener = listener;
        this.requestId = PalmSdkUtils.randomString(8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeInt(interactive ? 1 : 0);
        dest.writeInt(authorized ? 1 : 0);
        dest.writeParcelable(authParam, flags);
        dest.writeStrongBinder(listener.asBinder());
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<PalmAuthRequest> CREATOR = new Creator<PalmAuthRequest>() {
        @Override
        public PalmAuthRequest createFromParcel(Parcel in) {
            return new PalmAuthRequest(in);
        }

        @Override
        public PalmAuthRequest[] newArray(int size) {
            return new PalmAuthRequest[size];
        }
    };

    /**
     * Reads the field once into a local. Without a callback this does nothing, and the request is
     * never ended with a manager.
     */
    public final void releaseRequest() {
        AuthRequestManager callback = this.callback;
        if (callback != null) {
            callback.endRequest(requestId);
        }
    }

    public PalmAuthParam getAuthParam() {
        return authParam;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setCallback(AuthRequestManager callback) {
        this.callback = callback;
    }

    /**
     * A missing listener or a failed remote call does not stop the release at the end. The request
     * is ended either way.
     */
    public void sendError(int error, String msg) {
        try {
            // a cancelled request always reports error code 49999
            if (cancelled) {
                error = 49999;
            }
            if (listener != null) {
                // Error bundles carry the keys "error_code" and "error_message".
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", error);
                bundle.putString("error_message", msg);
                listener.onResult(bundle);
            }
        } catch (RemoteException e) {
            PalmSdkUtils.logger.error(Log.getStackTraceString(e));
        }
        releaseRequest();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Forwards the bundle unchanged. It catches any exception, not only RemoteException, so the
     * release after it always runs.
     */
    public void sendResult(Bundle bundle) {
        try {
            PalmAuthResponse listener = this.listener;
            if (listener != null) {
                listener.onResult(bundle);
            }
        } catch (Exception e) {
            PalmSdkUtils.logger.error(Log.getStackTraceString(e));
        }
        releaseRequest();
    }

    /**
     * True only while the request is not cancelled and its parameters ask to show the previous
     * login.
     */
    public boolean canAuthorize() {
        return !cancelled && authParam.isShowPrevLogin();
    }
}
