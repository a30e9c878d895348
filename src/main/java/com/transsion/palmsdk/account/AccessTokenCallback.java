/*
 * Relays the result of the code-for-token exchange started by TokenCallback back to the waiting
 * auth request. A string response containing "access_token" is passed through whole under
 * "token_info". Any other response becomes error 40104, and errors from the call are forwarded
 * unchanged.
 */
package com.transsion.palmsdk.account;

import android.os.Bundle;

import unnamed.PalmSdkUtils;
import unnamed.ResponseCallback;

public class AccessTokenCallback implements ResponseCallback {

    public final XNManager.LocalDelegate.TokenCallback callback;

    @Override
    public void onSuccess(Object result) {
        String resp = (String) result;
        PalmSdkUtils.logger.d("getAccessToken response received");
        // A null response also fails this check, so it is reported as error 40104 instead of
        // throwing.
        if (resp != null && resp.contains("access_token")) {
            Bundle extras = new Bundle();
            extras.putString("token_info", resp);
            callback.request.sendResult(extras);
        } else {
            callback.request.sendError(40104, "token data error");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        PalmSdkUtils.logger.d("getAccessToken errorCode = " + errorCode + ", errorMessage = " + errorMsg);
        callback.request.sendError(errorCode, errorMsg);
    }

    public AccessTokenCallback(XNManager.LocalDelegate.TokenCallback callback) {
        super();
        this.callback = callback;
    }
}
