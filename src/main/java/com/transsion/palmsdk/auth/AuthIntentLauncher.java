/*
 * Binds to a remote auth service, sends one host authentication request and relays the answer to a
 * PalmID.AuthListener. bind() starts the binding. onServiceConnected then wraps the binder and
 * calls authenticateHost with the stored bundle and responseCallback, whose onResult or onCancel
 * unbinds and reports. On success the linked package and id are saved, either in LocalStore or
 * through this app's PalmAccProvider, before onSuccess is called. authService is shared by all
 * these callbacks and is non-null only while an unbind is still owed.
 */
package com.transsion.palmsdk.auth;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.data.PalmAuthResult;

import unnamed.LocalStore;
import unnamed.PalmSdkUtils;

public class AuthIntentLauncher implements ServiceConnection {

    public final Context context;

    public final Intent intent;

    public final Bundle bundle;

    public final PalmID.AuthListener listener;

    /**
     * True saves link data to LocalStore; false inserts it into this app's PalmAccProvider
     * instead.
     */
    public final boolean local;

    public AuthServiceInterface authService;

    public AuthIntentLauncher(
            Context context,
            Intent intent,
            Bundle bundle,
            PalmID.AuthListener listener,
            boolean local
    ) {
        this.context = context;
        this.intent = intent;
        this.bundle = bundle;
        this.listener = listener;
        this.local = local;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PalmSdkUtils.log.debug("onServiceConnected");
        try {
            authService = AuthServiceInterface.AuthServiceStub.asInterface(service);
            // Nothing is returned here; the service answers later through responseCallback.
            authService.authenticateHost(bundle, responseCallback);
        } catch (Exception e) {
            PalmSdkUtils.log.error(Log.getStackTraceString(e));
            // authService is set only if asInterface succeeded, so only then is there a binding to
            // release; the listener hears of the failure either way.
            if (authService != null) {
                authService = null;
                context.unbindService(this);
            }
            if (listener != null) {
                listener.onFailure(40102, "remote exception");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the binder keeps responseCallback from unbinding later. The listener gets the
        // same 40102 code as a failed connect, told apart only by its message.
        authService = null;
        if (listener != null) {
            listener.onFailure(40102, "service disconnected");
        }
    }

    /**
     * Returns false if binding could not start; in that case no connection callback follows and
     * the listener is not notified here.
     */
    public boolean bind() {
        try {
            // Android 14 (UPSIDE_DOWN_CAKE) and later also get BIND_ALLOW_ACTIVITY_STARTS, which
            // lets the bound service start activities while bound; older releases use plain
            // auto-create binding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return context.bindService(intent, this,
                        Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS);
            } else {
                return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            PalmSdkUtils.log.error(Log.getStackTraceString(e));
            return false;
        }
    }

    public final PalmAuthResponse.PalmAuthResponseStub responseCallback = new PalmAuthResponse.PalmAuthResponseStub() {
        @Override
        public void onResult(Bundle resultData) throws RemoteException {
            // The null check and unbind run at most once, even if both onResult and onCancel
            // arrive.
            if (authService != null) {
                authService = null;
                context.unbindService(AuthIntentLauncher.this);
            }
            // Lets parcelable values in the bundle be read with this SDK's classes.
            resultData.setClassLoader(getClass().getClassLoader());
            // The token_info key alone marks success. Any other bundle is an error, read from
            // error_code (0 if absent) and error_message.
            if (resultData.containsKey("token_info")) {
                try {
                    String linkedPkg = resultData.getString("linked_pkg");
                    String linkedId = resultData.getString("linked_id");
                    String linkedBd = resultData.getString("linked_bd");
                    if ((linkedPkg != null) && (linkedId != null)) {
                        if (local) {
                            LocalStore.getInstance(context).storage.saveString("linked_pkg", linkedPkg);
                            LocalStore.getInstance(context).storage.saveString("linked_id", linkedId);
                            if (linkedBd != null) {
                                LocalStore.getInstance(context).storage.saveString("linked_bd", linkedBd);
                            }
                        } else {
                            // A link that points back at this same package is not inserted.
                            if (!TextUtils.equals(linkedPkg, context.getPackageName())) {
                                ContentValues values = new ContentValues(3);
                                values.put("linkedPkg", linkedPkg);
                                values.put("linkedId", linkedId);
                                if (linkedBd != null) {
                                    values.put("linkedBd", linkedBd);
                                }
                                context.getContentResolver().insert(
                                        Uri.parse("content://" +
                                                context.getPackageName() +
                                                ".PalmAccProvider" +
                                                "/linked"),
                                        values
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while saving link data is only logged; onSuccess still follows.
                    PalmSdkUtils.log.error(Log.getStackTraceString(e));
                }
                if (listener != null) {
                    listener.onSuccess(new PalmAuthResult(resultData));
                }
            } else {
                int errorCode = resultData.getInt("error_code", 0);
                String errorMsg = resultData.getString("error_message");
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        }

        @Override
        public void onCancel() throws RemoteException {
            if (authService != null) {
                authService = null;
                context.unbindService(AuthIntentLauncher.this);
            }
            if (listener != null) {
                listener.onCancel();
            }
        }
    };
}
