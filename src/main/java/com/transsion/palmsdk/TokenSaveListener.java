/*
 * Handles the result of a bind to the account app for one AuthTask. It stores the received tokens
 * and profile for this app and forwards the outcome to the task's listener. When the app returns
 * code 49999, this class runs the same fallback AuthTask uses when no app is reachable, so the
 * in-process SDK can still authorize. The bundle it writes user_info into is the extras bundle
 * shared with AuthResultCallback.
 */
package com.transsion.palmsdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.palmsdk.data.PalmAuthResult;

import org.json.JSONObject;

import unnamed.AuthRequestManager;
import unnamed.PalmUtils;

public class TokenSaveListener implements PalmID.AuthListener {
    public final AuthTask authTask;
    public final Bundle bundle;
    public final PalmAuthRequest request;

    public TokenSaveListener(AuthTask task, Bundle data, PalmAuthRequest req) {
        authTask = task;
        bundle = data;
        request = req;
    }

    @Override
    public void onCancel() {
        authTask.listener.onCancel();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // On 49999 with the full SDK, the main process starts the prepared request and other
        // processes open the auth activity. Without the full SDK, or for any other code, the
        // failure goes to the listener unchanged.
        if (errorCode == 49999) {
            if (PalmIdClient.isFullSdk(authTask.client)) {
                if (PalmIdClient.isMainProcess(authTask.client)) {
                    AuthRequestManager.getInstance(PalmIdClient.getContext(authTask.client))
                            .startAuthorize(request);
                } else {
                    PalmIdClient.startAuthActivity(authTask.client, authTask.listener);
                }
            } else {
                authTask.listener.onFailure(errorCode, errorMessage);
            }
        } else {
            authTask.listener.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(PalmAuthResult result) {
        String json = null;
        // Profile JSON is built only when a nickname or username is present, and it also carries
        // openId. Its string is stored in the shared bundle under user_info.
        if (result.getNickName() != null || result.getUserName() != null) {
            try {
                json = new JSONObject().put("nickName", result.getNickName())
                        .put("userName", result.getUserName())
                        .put("avatarUrl", result.getAvatarUrl())
                        .put("openId", result.getOpenid())
                        .toString();
                bundle.putString("user_info", json);
            } catch (Exception e) {
                PalmUtils.logger.error(Log.getStackTraceString(e));
            }
        }

        // The main process writes the token and profile through XNManager directly.
        if (PalmIdClient.isMainProcess(authTask.client)) {
            if (json != null) {
                XNManager.getInstance()
                        .saveProfile(PalmIdClient.getContext(authTask.client), json);
            }
            XNManager.getInstance()
                    .saveToken(PalmIdClient.getContext(authTask.client), result.getAccessToken(), result.getRefreshToken());
        } else {
            // Other processes hand the token to the main process through the provider
            try {
                ContentValues values = new ContentValues(3);
                if (json != null) {
                    values.put("account", json);
                }
                values.put("aToken", result.getAccessToken());
                values.put("rToken", result.getRefreshToken());
                ContentResolver resolver = PalmIdClient.getContext(authTask.client).getContentResolver();
                // The target is this app's own provider: the authority is the package name plus
                // .PalmAccProvider, and the path is token. A missing profile just leaves out the
                // account column.
                String uri = "content://" + PalmIdClient.getContext(authTask.client).getPackageName() + ".PalmAccProvider" + "/token";
                resolver.insert(Uri.parse(uri), values);
            } catch (Exception e) {
                PalmUtils.logger.error(Log.getStackTraceString(e));
            }
        }

        // The listener hears about success after the storage step, even if the provider insert
        // failed, and before the login-state listeners are notified.
        authTask.listener.onSuccess(result);
        authTask.client.notifyAuthChanged(true);
    }
}
