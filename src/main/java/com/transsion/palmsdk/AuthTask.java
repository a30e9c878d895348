/*
 * Runs one authorization attempt off the caller's thread, using either the installed account app
 * or the in-process SDK. run builds a PalmAuthRequest whose callback is an AuthResultCallback,
 * which shares the extras bundle with TokenSaveListener. It then checks the silent-mode conditions
 * and tries twice to bind to the account app's auth intent. If no intent resolves or both binds
 * fail, it falls back to AuthRequestManager in the main process or to the auth activity in other
 * processes. It reports failure when the full SDK is absent.
 */
package com.transsion.palmsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.transsion.palmsdk.account.PalmAccProvider;
import com.transsion.palmsdk.auth.AuthIntentLauncher;
import com.transsion.palmsdk.data.PalmAuthRequest;

import unnamed.ExtraConfig;
import unnamed.AuthRequestManager;
import unnamed.Logger;
import unnamed.PalmUtils;

public class AuthTask implements Runnable {
    public final PalmIdClient client;
    public final PalmID.AuthListener listener;
    public final Bundle callbackBundle;
    public final boolean silent;

    public AuthTask(PalmIdClient client, PalmID.AuthListener listener, Bundle bundle, boolean silent) {
        this.client = client;
        this.listener = listener;
        this.callbackBundle = bundle;
        this.silent = silent;
    }

    @Override
    public void run() {
        final Bundle extras = new Bundle();
        final PalmAuthRequest request = new PalmAuthRequest(PalmIdClient.getAuthParam(client), PalmIdClient.isFullSdk(client), new AuthResultCallback(this, extras));

        // Optional extra configuration from the auth param is applied to the app context before
        // any request is sent.
        if (PalmIdClient.getAuthParam(client).hasExtra()) {
            ExtraConfig.of(PalmIdClient.getAuthParam(client).getExtra())
                    .apply(PalmIdClient.getContext(client));
        }

        // Silent login needs a Palm ID app that supports it and has a logged-in account
        if (silent) {
            Context context = PalmIdClient.getContext(client);
            Logger logger = PalmUtils.logger;
            boolean supported = false;
            // Silent mode needs the package tech.palm.id to declare a palm_sdk_version of at least
            // 1.0.2.05. A missing package, missing metadata or a version part that is not a number
            // all end up as unsupported, since the parse error from compareVersion is caught here.
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo("tech.palm.id", PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    String version = metaData.getString("palm_sdk_version", "");
                    supported = compareVersion(version, "1.0.2.05") >= 0;
                }
            } catch (Exception e) {
                supported = false;
            }
            if (!supported) {
                listener.onFailure(40102, "not support silent mode");
                return;
            }
            if (!client.isLoggedIn()) {
                listener.onFailure(40105, "palm id not login");
                return;
            }
            try {
                String type = PalmAccProvider.fetchStreamType(PalmIdClient.getContext(client), "userLogout");
                if ("1".equals(type)) {
                    listener.onFailure(30000, "user logout before");
                    return;
                }
            } catch (Exception e) {
                // the logout flag is optional
            }
        }

        // Standalone mode skips the account app, so intent stays null and control goes straight to
        // the fallback below.
        Intent intent = PalmIdClient.getAuthParam(client).isStandalone() ? null : PalmUtils.resolvePalmIntent(PalmIdClient.getContext(client), false);
        PalmUtils.logger.debug("palm id intent = " + intent);

        if (intent != null) {
            // On the param sent to the account app, the full-SDK flag is cleared when this process
            // has no full SDK.
            PalmAuthParam param = PalmIdClient.getAuthParam(client).copy();
            if (!PalmIdClient.isFullSdk(client)) {
                param.setFullSdk(false);
            }

            Bundle extra = new Bundle();
            extra.putParcelable("auth_param", param);
            extra.putBoolean("host_mode", intent.getBooleanExtra("host_mode", false));
            if (silent) {
                extra.putBoolean("silent_mode", silent);
            }

            final TokenSaveListener saveListener = new TokenSaveListener(this, extras, request);
            // Up to two bind attempts are made, with a new launcher each time. A successful bind
            // ends run here and leaves the outcome to saveListener.
            for (int i = 0; i < 2; ++i) {
                AuthIntentLauncher task = new AuthIntentLauncher(PalmIdClient.getContext(client), intent, extra, saveListener, PalmIdClient.isMainProcess(client));
                if (task.bind()) {
                    return;
                }
            }
        }

        // Reached when no intent was resolved or both binds failed.
        if (PalmIdClient.isFullSdk(client)) {
            if (PalmIdClient.isMainProcess(client)) {
                AuthRequestManager.getInstance(PalmIdClient.getContext(client))
                        .startAuthorize(request);
            } else {
                PalmIdClient.startAuthActivity(client, listener);
            }
        } else {
            listener.onFailure(40102, "palm id app error");
        }
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
