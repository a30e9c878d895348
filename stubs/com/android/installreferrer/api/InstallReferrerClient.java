/*
 * Stand-in for InstallReferrerClient of Google Play's Install Referrer library, which no registry
 * here serves. The real client binds to the Play Store app on the device; there is no Play Store
 * on this host, so a connection always finishes with SERVICE_UNAVAILABLE and no referrer is read.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {

    /** The response code the Play Store library gives when its service can't be reached. */
    public static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerStateListener listener;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Reports the result on the main thread, as the real client's service callback does. */
    public void startConnection(InstallReferrerStateListener stateListener) {
        listener = stateListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
            }
        });
    }

    /** Only a connected client has details; this one never connects. */
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("the install referrer service is not connected");
    }

    public void endConnection() {
        listener = null;
    }

    public static final class Builder {

        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
