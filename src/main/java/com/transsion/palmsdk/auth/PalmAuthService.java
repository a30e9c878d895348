/*
 * Bound service that takes authentication requests through authBinder and runs the work on the
 * shared ExecutorHolder executor, off the binder thread. Each call reads a PalmAuthParam from
 * auth_param and replies at once through the callback if it is missing. Otherwise it wraps the
 * parameters and callback in a PalmAuthRequest. authenticate leads to
 * AuthRequestManager.fetchUserInfo and authenticateHost to startAuthorize, both using the
 * application context saved in onCreate.
 */
package com.transsion.palmsdk.auth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthRequest;

import unnamed.AuthRequestManager;
import unnamed.ExecutorHolder;
import unnamed.PalmSdkUtils;

public class PalmAuthService extends Service {

    /**
     * Set in onCreate, which the system runs before onBind, so the runnables see it.
     */
    public Context appContext;

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A started instance is not recreated after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authBinder;
    }

    public class AuthRunnable implements Runnable {

        public final PalmAuthRequest request;

        public AuthRunnable(PalmAuthRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            AuthRequestManager.getInstance(appContext).fetchUserInfo(request);
        }
    }

    public class HostAuthRunnable implements Runnable {

        public final PalmAuthRequest request;

        public HostAuthRunnable(PalmAuthRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            AuthRequestManager.getInstance(appContext).startAuthorize(request);
        }
    }

    public final AuthServiceInterface.AuthServiceStub authBinder = new AuthServiceInterface.AuthServiceStub() {
        @Override
        public void authenticate(Bundle data, PalmAuthResponse callback) throws RemoteException {
            try {
                data.setClassLoader(getClass().getClassLoader());
                PalmAuthParam authParam = data.getParcelable("auth_param");
                if (authParam == null) {
                    // A missing parameter is answered with a status entry, the key
                    // SilentAuthLauncher treats as a status report.
                    if (callback != null) {
                        Bundle result = new Bundle();
                        result.putInt("status", -109);
                        callback.onResult(result);
                    }
                    return;
                }
                // Queuing lets this binder call return without waiting for the request to finish.
                ExecutorHolder.getInstance().executor.execute(new AuthRunnable(new PalmAuthRequest(authParam, false, callback)));
            } catch (Exception e) {
                PalmSdkUtils.log.error(Log.getStackTraceString(e));
            }
        }

        @Override
        public void authenticateHost(Bundle data, PalmAuthResponse callback) throws RemoteException {
            try {
                data.setClassLoader(getClass().getClassLoader());
                PalmAuthParam authParam = data.getParcelable("auth_param");
                if (authParam == null) {
                    if (callback != null) {
                        Bundle result = new Bundle();
                        // The host path reports errors as error_code and error_message, the keys
                        // AuthIntentLauncher reads.
                        result.putInt("error_code", 40101);
                        result.putString("error_message", "invalid arguments");
                        callback.onResult(result);
                    }
                    return;
                }
                PalmAuthRequest request = new PalmAuthRequest(authParam, false, callback);
                request.setCancelled(data.getBoolean("host_mode", false));
                ExecutorHolder.getInstance().executor.execute(new HostAuthRunnable(request));
            } catch (Exception e) {
                PalmSdkUtils.log.error(Log.getStackTraceString(e));
            }
        }
    };
}
