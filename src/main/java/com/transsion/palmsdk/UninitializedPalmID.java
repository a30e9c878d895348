/*
 * Stands in for the client before initialization: each call only logs a warning, no callback or
 * listener is ever invoked, and isLoggedIn reports false.
 */
package com.transsion.palmsdk;

import android.content.Context;

import unnamed.PalmSdkUtils;

public class UninitializedPalmID extends PalmID {

    public UninitializedPalmID() {

    }

    @Override
    public void login(Context context, boolean finishAfterOAuth, LoginCallback callback) {
        PalmSdkUtils.LOG.warn("Please call the initialization method first");
    }

    @Override
    public void startAuth(Context context, boolean silent, AuthListener listener) {
        PalmSdkUtils.LOG.warn("Please call the initialization method first");
    }

    @Override
    public boolean isLoggedIn() {
        PalmSdkUtils.LOG.warn("Please call the initialization method first");
        return false;
    }

}
