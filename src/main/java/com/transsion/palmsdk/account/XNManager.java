/*
 * Holds the SDK's account session. A lazily created singleton forwards every public call to a
 * Delegate, which init sets to a LocalDelegate. LocalDelegate keeps the token pair as a JSON
 * Config and the profile in LocalStore, and keeps the logged-in flag and last refresh time in the
 * AccountPrefs preferences; it broadcasts PALM_ID_CHANGE whenever tokens are saved or cleared. The
 * profile fetch, token refresh, auth-code request and code-for-token exchange go through
 * OpenApiClient, and their results are stored or sent to the waiting PalmAuthRequest. init must
 * run first: before it every forwarder returns null or false, or does nothing.
 */
package com.transsion.palmsdk.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.palmsdk.data.PalmTokenInfo;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AccessTokenTask;
import unnamed.AuthCodeTask;
import unnamed.AuthRequestManager;
import unnamed.ExecutorHolder;
import unnamed.LocalBroadcaster;
import unnamed.LocalStore;
import unnamed.OpenApiClient;
import unnamed.PalmSdkUtils;
import unnamed.PrefsProvider;
import unnamed.RefreshTokenTask;
import unnamed.ResponseCallback;

public class XNManager {

    /**
     * The operations the singleton forwards; LocalDelegate, the implementation here, keeps all
     * state on this device.
     */
    public interface Delegate {
        void onAccountEvent(Context context,String pkg, int e);

        boolean refreshToken(Context context, String pkg, PalmID.ErrorListener<String> callback);

        String fetchProfile(Context context, boolean background);

        String getToken(Context context);

        void saveProfile(Context context, String data);

        void saveToken(Context context, String aToken, String rToken);

        boolean isLoggedIn(Context context);

        void requestAuthCode(Context context, String traceId);
    }

    /**
     * delegate, store and prefs are set together by init and stay null until then. LocalDelegate
     * reads store and prefs from the enclosing instance; isLoggedIn, the refresh callbacks and
     * silentLogout use prefs directly, so init must have run before them.
     */
    public Delegate delegate;
    public LocalStore store;
    public SharedPreferences prefs;

    /**
     * account and config are LocalStore keys; is_logged_in and key_refresh_time are keys in the
     * AccountPrefs preferences.
     */
    public final String accountKey = "account";
    public final String configKey = "config";
    public final String loggedInKey = "is_logged_in";
    public final String refreshTimeKey = "key_refresh_time";

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialisation runs only once.
     */
    public static class InstanceHolder {
        public static XNManager instance = new  XNManager();
    }

    private XNManager() {
    }

    public static XNManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each call replaces the delegate and reopens the storage handles, so a later call with
     * another authParam changes the client ID and scope used by later requests.
     */
    public void init(PalmAuthParam authParam) {
        store = LocalStore.getInstance(PalmID.getAppContext());
        prefs = PrefsProvider.getSharedPreferences(PalmID.getAppContext(), "AccountPrefs", Context.MODE_PRIVATE);
        delegate = new LocalDelegate(authParam);
    }

    public void onAccountEvent(Context context, String pkg, int e) {
        if (delegate != null) {
            delegate.onAccountEvent(context, pkg, e);
        }
    }

    /**
     * Same as fetchProfile(context, false): returns the cached profile and goes to the network
     * only when the cache is missing or lacks a xuanniaoId.
     */
    public String getProfile(Context context) {
        if (delegate != null) {
            return delegate.fetchProfile(context, false);
        }
        return null;
    }

    public String fetchProfile(Context context, boolean background) {
        if (delegate != null) {
            return delegate.fetchProfile(context, background);
        }
        return null;
    }

    /**
     * LocalDelegate always returns false here; the outcome of a refresh shows only through stored
     * tokens and the callback's onError.
     */
    public boolean refreshToken(Context context, String pkg, PalmID.ErrorListener<String> callback) {
        if (delegate != null) {
            return delegate.refreshToken(context, pkg, callback);
        }
        return false;
    }

    public String getToken(Context context) {
        if (delegate != null) {
            return delegate.getToken(context);
        }
        return null;
    }

    public boolean isLoggedIn(Context context) {
        if (delegate != null) {
            return delegate.isLoggedIn(context);
        }
        return false;
    }

    public void saveProfile(Context context, String data) {
        if (delegate != null) {
            delegate.saveProfile(context, data);
        }
    }

    public void saveToken(Context context, String aToken, String rToken) {
        if (delegate != null) {
            delegate.saveToken(context, aToken, rToken);
        }
    }

    public void requestAuthCode(Context context, String traceId) {
        if (delegate != null) {
            delegate.requestAuthCode(context, traceId);
        }
    }

    /**
     * Stored as Gson JSON under configKey. saveToken, the only place that builds one, never sets
     * isKeyUploaded, so it is false in each Config written here.
     */
    public static class Config implements Serializable {
        public String token;
        public String refreshToken;
        public boolean isKeyUploaded;
    }

    /**
     * An inner class, so it shares store and prefs with the singleton. Its authParam supplies the
     * client ID and scope for the profile fetch and token refresh, while requestAuthCode uses each
     * request's own auth parameters instead.
     */
    public class LocalDelegate implements Delegate {

        private final PalmAuthParam authParam;

        public LocalDelegate(PalmAuthParam authParam) {
            this.authParam = authParam;
        }

        /**
         * Account events are ignored by this delegate.
         */
        @Override
        public void onAccountEvent(Context context, String pkg, int e) {

        }

        /**
         * Returns the stored profile at once, which may be null. A network fetch starts when
         * background is true, when nothing is stored, or when the stored text lacks "xuanniaoId".
         * Its result only replaces the stored profile and never becomes this call's return value;
         * a stored profile with a xuanniaoId and background false makes no request.
         */
        @Override
        public String fetchProfile(Context context, boolean background) {
            String profile = store != null ? store.storage.loadString(accountKey) : null;
            if (background || profile == null || !profile.contains("xuanniaoId")) {
                Map<String, String> requestHeader = new HashMap<>();
                // With no stored config the header is "Bearer " with an empty token.
                requestHeader.put("Authorization", "Bearer " + (getConfig() != null ? getConfig().token : ""));
                requestHeader.put("Client-ID", authParam.getClientId());
                OpenApiClient.getInstance().callOpenApi("/openapi/user/get-profile", requestHeader, null, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        PalmSdkUtils.logger.d("callOpenApi onSuccess");
                        if (store != null) {
                            // A successful response replaces the whole stored account string, so
                            // later reads return it.
                            String data = (String) result;
                            store.storage.saveString(accountKey, data);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        PalmSdkUtils.logger.d("callOpenApi errorCode = " + errorCode + ", errorMessage = " + errorMsg);
                    }
                });
            }
            return profile;
        }

        /**
         * Always returns false. Success is seen only through the saved tokens and timestamp; the
         * callback is told only of errors.
         */
        @Override
        public boolean refreshToken(Context context, String pkg, PalmID.ErrorListener<String> callback) {
            try {
                long refreshTime = getTokenRemainingTime(context);
                // A refresh starts when a callback or package is given, or when 30 minutes
                // (1,800,000 ms) or less remain. A call with null callback and pkg and 45 minutes
                // (2,700,000 ms) left does nothing; a remaining time of 0 always refreshes.
                if (callback != null || pkg != null || refreshTime <= 30 * 60 * 1000) {
                    Map<String, Object> params = new HashMap<>();
                    // Without a stored config the refresh_token parameter is an empty string, and
                    // the request is still sent.
                    params.put("refresh_token", getConfig() != null ? getConfig().refreshToken : "");
                    params.put("grant_type", "refresh_token");
                    params.put("client_id", authParam.getClientId());
                    params.put("scope", authParam.getScope());
                    OpenApiClient client = OpenApiClient.getInstance();
                    ResponseCallback refreshCallback = new ResponseCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            PalmTokenInfo info = (PalmTokenInfo) result;
                            PalmSdkUtils.logger.d("refreshToken onSuccess");
                            saveToken(context, info.access_token, info.refresh_token);
                            // saveToken skips the timestamp when the new access token is empty,
                            // but this line still records the refresh time.
                            prefs.edit().putLong(refreshTimeKey, System.currentTimeMillis()).apply();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            PalmSdkUtils.logger.d("refreshToken errorCode = " + errorCode + ", errorMessage = " + errorMsg);
                            // Only error 40055 clears the session through silentLogout; other
                            // errors keep the stored tokens. The callback hears about the error in
                            // both cases.
                            if (errorCode == 40055) {
                                silentLogout(context, true);
                            }
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg);
                            }
                        }
                    };
                    // Handed to ExecutorHolder's executor as a RefreshTokenTask; this method does
                    // not wait for its result.
                    ExecutorHolder.getInstance().executor.execute(new RefreshTokenTask(client, params, refreshCallback));
                }
            } catch (Exception e) {
                // Any exception while preparing the refresh is logged and swallowed, and the
                // method still returns false.
                PalmSdkUtils.logger.d(Log.getStackTraceString(e));
            }
            return false;
        }

        @Override
        public String getToken(Context context) {
            // Gives "" when no config is stored, and null if a stored config has no token field.
            return getConfig() != null ? getConfig().token : "";
        }

        @Override
        public void saveProfile(Context context, String data) {
            if (store != null) {
                store.storage.saveString(accountKey, data);
            }
        }

        /**
         * Replaces the whole Config, so isKeyUploaded goes back to false. An empty aToken acts as
         * a logout: the stored profile is cleared and is_logged_in set to false. A non-empty
         * aToken marks the user logged in and stamps the refresh time that getTokenRemainingTime
         * counts from. PALM_ID_CHANGE is broadcast in every case, even when store is null and
         * nothing was written.
         */
        @Override
        public void saveToken(Context context, String aToken, String rToken) {
            Config config = new Config();
            config.token = aToken;
            config.refreshToken = rToken;
            if (store != null) {
                store.storage.saveString(configKey, new Gson().toJson(config));
                if (TextUtils.isEmpty(aToken)) {
                    store.storage.saveString(accountKey, "");
                    prefs.edit().putBoolean(loggedInKey, false).apply();
                } else {
                    prefs.edit().putBoolean(loggedInKey, true).putLong(refreshTimeKey, System.currentTimeMillis()).apply();
                }
            }
            Intent tokenIntent = new Intent("intent.action.PALM_ID_CHANGE");
            LocalBroadcaster.getInstance(context).sendBroadcast(tokenIntent);
        }

        @Override
        public boolean isLoggedIn(Context context) {
            // Reads only the preference flag and does not check that a token is stored; prefs must
            // have been set by init.
            return prefs.getBoolean(loggedInKey, false);
        }

        /**
         * Looks up the pending request by traceId and returns quietly if none is registered. The
         * headers carry the current bearer token plus the requesting app's client ID, signature
         * and package from that request's auth parameters. TokenCallback handles the code that
         * comes back.
         */
        @Override
        public void requestAuthCode(Context context, String traceId) {
            PalmAuthRequest request = AuthRequestManager.getInstance(context).getRequest(traceId);
            if (request == null) {
                return;
            }
            PalmAuthParam authParam = request.getAuthParam();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + (getConfig() != null ? getConfig().token : ""));
            headers.put("Language", Locale.getDefault().getLanguage());
            headers.put("Client-ID", authParam.getClientId());
            headers.put("AppSign", authParam.getAppSignature());
            headers.put("AppPackage", authParam.getPackageName());

            // The same map is later given to TokenCallback, which adds the code to it, so the
            // token exchange carries these entries too.
            Map<String, String> params = (Map) authParam.toParamMap();
            params.put("grant_type", "authorization_code");
            params.put("response_type", "code");
            OpenApiClient client = OpenApiClient.getInstance();
            TokenCallback tokenCallback = new TokenCallback(request, authParam, params);
            ExecutorHolder.getInstance().executor.execute(new AuthCodeTask(client, headers, params, tokenCallback));
        }

        /**
         * Parses the stored JSON on every call, so each getConfig() in an expression reads storage
         * again. Returns null when store is unset or the stored string is empty, as after
         * silentLogout.
         */
        public Config getConfig() {
            if (store != null) {
                String configStr = store.storage.loadString(configKey);
                if (!TextUtils.isEmpty(configStr)) {
                    return new Gson().fromJson(configStr, Config.class);
                }
            }
            return null;
        }

        /**
         * Estimates how long the access token stays valid. Its lifetime is exp minus iat from the
         * payload of the dot-separated token, decoded as base64url; with no token stored or on any
         * parse error it is 2 hours. The time since the last stored refresh is subtracted from it:
         * exp−iat = 7200 s gives 7,200,000 ms, and a refresh 6,000,000 ms ago leaves 1,200,000 ms.
         */
        public long getTokenRemainingTime(Context context) {
            long etime = 0;
            try {
                String token = getConfig() != null ? getConfig().token : "";
                if (token != null && token.length() > 0) {
                    String[] array = token.split("\\.");
                    String str = new String(Base64.decode(array[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(str);
                    int exp = jsonObject.getInt("exp");
                    int iat = jsonObject.getInt("iat");
                    // exp and iat are int seconds; multiplying by 1000L makes the millisecond
                    // product a long.
                    etime = (exp - iat) * 1000L;
                } else {
                    etime = TimeUnit.HOURS.toMillis(2);
                }
            } catch (Exception e) {
                PalmSdkUtils.logger.d(Log.getStackTraceString(e));
                etime = TimeUnit.HOURS.toMillis(2);
            }
            long ctime = System.currentTimeMillis();
            long ltime = prefs.getLong(refreshTimeKey, 0);
            long etime2 = ctime - ltime;
            // If elapsed time is zero or negative (clock set back), or has reached the lifetime,
            // the result is 0. A refresh time never stored counts as 0, so elapsed equals the
            // current time and also gives 0.
            if (etime2 > 0 && etime2 < etime) {
                long refreshTime = etime - etime2;
                return refreshTime;
            }
            PalmSdkUtils.logger.d("etime = " + etime + ", ltime = " + ltime + ", ctime = " + ctime);
            return 0;
        }

        /**
         * Clears the stored config and profile, sets is_logged_in false and broadcasts
         * PALM_ID_CHANGE. The refresh timestamp is kept, and isTokenExpired is not read.
         */
        public void silentLogout(Context context, boolean isTokenExpired) {
            PalmSdkUtils.logger.d("silentLogout");
            if (store != null) {
                store.storage.saveString(configKey, "");
                store.storage.saveString(accountKey, "");
            }
            prefs.edit().putBoolean(loggedInKey, false).apply();
            LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("intent.action.PALM_ID_CHANGE"));
        }

        /**
         * Receives the auth-code response for one PalmAuthRequest. If authParam.isRequestToken is
         * set, it exchanges the code for tokens through AccessTokenCallback, which reads request
         * from this object; otherwise it returns the code and open_id to the request.
         */
        public class TokenCallback implements ResponseCallback {

            private final PalmAuthParam authParam;
            private final Map<String, String> params;

            public final PalmAuthRequest request;

            public TokenCallback(PalmAuthRequest request, PalmAuthParam authParam, Map<String, String> params) {
                super();
                this.request = request;
                this.authParam = authParam;
                this.params = params;
            }

            @Override
            public void onSuccess(Object result) {
                String resp = (String) result;
                PalmSdkUtils.logger.d("getAuthCode response received");
                try {
                    // A response that is not JSON or has no "code" key throws and is reported as
                    // 40104 with the exception message. An empty code is reported as "authCode
                    // data error".
                    JSONObject json = new JSONObject(resp);
                    String code = json.getString("code");
                    if (!TextUtils.isEmpty(code)) {
                        // 判断是否用 code 换取 access_token、refresh_token
                        if (authParam.isRequestToken()) {
                            // The code is added to the map already used for the auth-code request,
                            // so the token request carries those parameters as well; grant_type
                            // stays authorization_code.
                            params.put("code", code);
                            params.put("grant_type", "authorization_code");
                            OpenApiClient client = OpenApiClient.getInstance();
                            AccessTokenCallback accessTokenCallback = new AccessTokenCallback(this);
                            ExecutorHolder.getInstance().executor.execute(new AccessTokenTask(client, params, accessTokenCallback));
                        } else {
                            Bundle extras = new Bundle();
                            JSONObject suc = new JSONObject();
                            suc.put("auth_code", code);
                            // open_id becomes "" when the response lacks it.
                            suc.put("open_id", json.optString("open_id"));
                            extras.putString("token_info", suc.toString());
                            this.request.sendResult(extras);
                        }
                    } else {
                        this.request.sendError(40104, "authCode data error");
                    }
                } catch (Exception e) {
                    PalmSdkUtils.logger.d(Log.getStackTraceString(e));
                    this.request.sendError(40104, e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors from the call go to the request with their original code and message.
                PalmSdkUtils.logger.d("getAuthCode errorCode = " + errorCode + ", errorMessage = " + errorMsg);
                this.request.sendError(errorCode, errorMsg);
            }
        }
    }
}
