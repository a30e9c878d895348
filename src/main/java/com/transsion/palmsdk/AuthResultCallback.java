/*
 * Receives the outcome of an authorization request as a remote callback and passes it to the
 * AuthTask's listener. It then sends an sdk_start_auth_callback analytics event, using the task's
 * callbackBundle with the result added. The extras bundle is the same one AuthTask gives to
 * TokenSaveListener, so values placed there, such as user_info, are merged into the first result
 * that arrives.
 */
package com.transsion.palmsdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.transsion.palmsdk.auth.PalmAuthResponse;
import com.transsion.palmsdk.data.PalmAuthResult;

import unnamed.AnalyticsEvent;
import unnamed.LocalStore;

public class AuthResultCallback extends PalmAuthResponse.PalmAuthResponseStub {
    public final AuthTask authTask;
    public final Bundle extras;

    public AuthResultCallback(AuthTask task, Bundle data) {
        authTask = task;
        extras = data;
    }

    @Override
    public void onCancel() throws RemoteException {
        authTask.listener.onCancel();
        authTask.callbackBundle.putString("ti_s_result", "cancel");
        new AnalyticsEvent("sdk_start_auth_callback", 7710).put(authTask.callbackBundle, null)
                .submit();
    }

    @Override
    public void onResult(Bundle data) throws RemoteException {
        // Extras are merged once and then cleared, so a later onResult call does not get the same
        // values again. Keys in extras replace matching keys in data.
        if (extras.size() > 0) {
            data.putAll(extras);
            extras.clear();
        }

        // A token_info key marks success. Without it the result counts as a failure, and a missing
        // error_code is reported as 0.
        if (data.containsKey("token_info")) {
           authTask.listener.onSuccess(new PalmAuthResult(data));

            authTask.client.notifyAuthChanged(true);

            String linkedPkg = data.getString("linked_bd");
            if (linkedPkg != null) {
                LocalStore.getInstance(PalmIdClient.getContext(authTask.client))
                        .storage.saveString("linked_bd", linkedPkg);
            }

            authTask.callbackBundle.putString("ti_s_result", "success");
            new AnalyticsEvent("sdk_start_auth_callback", 7710).put(authTask.callbackBundle, null)
                    .submit();
        } else {
            int errorCode = data.getInt("error_code", 0);
            String errorMessage = data.getString("error_message");
            authTask.listener.onFailure(errorCode, errorMessage);

            authTask.callbackBundle.putString("ti_s_result", "failure");
            authTask.callbackBundle.putInt("errcode", errorCode);
            new AnalyticsEvent("sdk_start_auth_callback", 7710).put(authTask.callbackBundle, null)
                    .submit();
        }
    }
}
