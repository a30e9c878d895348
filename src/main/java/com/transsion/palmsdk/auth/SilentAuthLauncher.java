/*
 * Binds to the auth service, sends a silent authenticate request carrying authParam, and turns the
 * reply into PalmID.StatusListener calls. A reply with a status entry goes straight to onStatus.
 * Otherwise logged_id is checked against the linked_id saved in LocalStore. A match, or no saved
 * link, hands user_info to onFailure with code 100 or 101; a mismatch reports status -104. As in
 * AuthIntentLauncher, authService is non-null only while an unbind is still owed.
 */
package com.transsion.palmsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.PalmIdClient;
import com.transsion.palmsdk.account.XNManager;

import unnamed.LocalStore;
import unnamed.PalmSdkUtils;

public class SilentAuthLauncher implements ServiceConnection {

    public final Context context;

    public final Intent intent;

    public final PalmAuthParam authParam;

    public final PalmID.StatusListener listener;

    public AuthServiceInterface authService;

    /**
     * Chooses code 100 over 101 for the user info and, when true, skips the profile notification.
     */
    public boolean linking = false;

    public SilentAuthLauncher(
            Context context,
            Intent intent,
            PalmAuthParam authParam,
            PalmID.StatusListener listener
    ) {
        this.context = context;
        this.authParam = authParam;
        this.intent = intent;
        if (listener != null) {
            this.listener = listener;
        } else {
            // Fallback listener: status -102 or -104 saves empty values through
            // XNManager.saveToken; anything else is only logged.
            this.listener = new PalmID.StatusListener() {
                @Override
                public void onStatus(int status) {
                    PalmSdkUtils.log.debug("onSignOut status = " + status);
                    if (status == -102 || status == -104) {
                        XNManager.getInstance().saveToken(context, "", "");
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    PalmSdkUtils.log.debug("onSignIn status = " + code);
                }
            };
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PalmSdkUtils.log.debug("onServiceConnected");
        try {
            authService = AuthServiceInterface.AuthServiceStub.asInterface(service);
            Bundle data = new Bundle();
            data.putParcelable("auth_param", authParam);
            authService.authenticate(data, responseCallback);
        } catch (Exception e) {
            PalmSdkUtils.log.error(Log.getStackTraceString(e));
            if (authService != null) {
                authService = null;
                context.unbindService(this);
            }
            if (listener != null) {
                // Connect or call failures and disconnects all report status -109.
                listener.onStatus(-109);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        authService = null;
        if (listener != null) {
            listener.onStatus(-109);
        }
    }

    /**
     * Uses plain auto-create binding on every Android version, without the activity-start flag
     * that AuthIntentLauncher adds.
     */
    public boolean bind() {
        try {
            return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            PalmSdkUtils.log.error(Log.getStackTraceString(e));
            return false;
        }
    }

    public final PalmAuthResponse.PalmAuthResponseStub responseCallback = new PalmAuthResponse.PalmAuthResponseStub() {
        @Override
        public void onResult(Bundle data) throws RemoteException {
            // Unbinding comes before any listener call and runs at most once per binding.
            if (authService != null) {
                authService = null;
                context.unbindService(SilentAuthLauncher.this);
            }
            data.setClassLoader(getClass().getClassLoader());
            // For example, the service's missing-parameter reply with status -109 ends up as
            // onStatus(-109).
            if (!data.containsKey("status")) {
                String loggedId = data.getString("logged_id");
                String linkedId = LocalStore.getInstance(context).storage.loadString("linked_id");
                PalmSdkUtils.log.debug("setResult linkedId = " + linkedId + " loggedId = " + loggedId);
                // With linked_id "a" and logged_id "b" the data is refused and onStatus(-104)
                // follows; a null or blank saved linked_id accepts any account.
                if (TextUtils.isEmpty(linkedId) || TextUtils.equals(linkedId, loggedId)) {
                    String userInfo = data.getString("user_info", "");
                    if (listener != null) {
                        listener.onFailure(linking ? 100 : 101, userInfo);
                    }
                    if (!linking) {
                        String linkedPkg = LocalStore.getInstance(context).storage.loadString("linked_pkg");
                        PalmID instance = PalmID.getInstanceOrStub(context);
                        // The profile change goes out only when the instance is a PalmIdClient and
                        // the saved linked package is the package this intent targets.
                        if ((instance instanceof PalmIdClient) &&
                                TextUtils.equals(linkedPkg, intent.getPackage())) {
                            ((PalmIdClient) instance).notifyProfileChanged(userInfo);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onStatus(-104);
                    }
                }
            } else {
                int statusCode = data.getInt("status", -109);
                if (listener != null) {
                    listener.onStatus(statusCode);
                }
            }
        }

        // Cancel only releases the binding; the listener hears nothing.
        @Override
        public void onCancel() throws RemoteException {
            if (authService != null) {
                authService = null;
                context.unbindService(SilentAuthLauncher.this);
            }
        }
    };
}
