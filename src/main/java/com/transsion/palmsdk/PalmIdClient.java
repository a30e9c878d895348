/*
 * Implements the PalmID entry points for one app. Construction decides whether the current process
 * is the configured main process and whether the SDK classes are present, and these two flags
 * decide where later calls get their data. In the main process, initSdk starts background work
 * that sets up account state, refreshes tokens, may relink the account app, logs an sdk_init event
 * and refreshes cloud configuration; it also registers broadcast receivers. startAuth checks the
 * network and any existing login before handing an AuthTask to the shared executor. Login state
 * and profile come from XNManager in the main process and from PalmAccProvider elsewhere.
 */
package com.transsion.palmsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.palmsdk.account.PalmAccProvider;
import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.PalmAuthResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.ConnectivityTickReceiver;
import unnamed.HostRegistry;
import unnamed.LocalBroadcaster;
import unnamed.LocalStore;
import unnamed.Logger;
import unnamed.OpenApiClient;
import unnamed.PalmAuthManager;
import unnamed.PalmIdChangeReceiver;
import unnamed.PalmUtils;
import unnamed.PrefsProvider;
import unnamed.SdkConfig;
import unnamed.TaskExecutor;

public class PalmIdClient extends PalmID {
    /**
     * Set only in the main process, where it listens for account change and silent logout
     * broadcasts.
     */
    public PalmIdChangeReceiver loginReceiver;
    /**
     * fullSdk and mainProcess are set by initSdk during construction and read through the static
     * accessors below.
     */
    public boolean fullSdk = false;
    public boolean mainProcess = false;
    public final Context appContext;
    public final PalmAuthParam authParam;
    /**
     * A copy-on-write list, so notifyAuthChanged can iterate while listeners are added or removed
     * from other threads.
     */
    public final List<LoginStateListener> loginStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public PalmIdClient(Context context, PalmAuthParam param) {
        appContext = context.getApplicationContext();
        authParam = param;

        param.initPackageInfo(context);

        // initSdk runs after both final fields are set, because its background work and receivers
        // read authParam and appContext.
        initSdk(appContext);
    }

    @Override
    public void startAuth(final Context context, boolean silent, final AuthListener listener) {
        // This bundle becomes the task's callbackBundle, so the appid, version and source recorded
        // here appear again in the sdk_start_auth_callback event.
        final Bundle bundle = new Bundle();
        bundle.putString("appid", authParam.getClientId());
        bundle.putString("version", "2.0.0.48");
        if (context instanceof Activity) {
            bundle.putString("ti_s_source", context.getClass().getSimpleName());
        }
        new AnalyticsEvent("sdk_start_auth", 7710).put(bundle, null)
                .submit();

        // Each outcome that startAuth and AuthTask report goes through this wrapper, which logs it
        // and allows a null listener.
        AuthListener wrappedListener = new AuthListener() {
            @Override
            public void onCancel() {
                PalmUtils.logger.debug("onCancel");
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                PalmUtils.logger.debug("onFailure errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(PalmAuthResult result) {
                PalmUtils.logger.debug("onSuccess");
                String className = getAuthParam(PalmIdClient.this).getIntentActivity();
                // With a callback activity configured, the result goes to that activity instead of the listener.
                if (!TextUtils.isEmpty(className)) {
                    String tokenJson = "";
                    String profileJson = "";
                    try {
                        // If building the JSON fails, tokenJson stays empty. profileJson also
                        // stays empty when both nickname and username are null, so the activity
                        // always receives both keys.
                        tokenJson = new JSONObject()
                                .put("access_token", result.getAccessToken())
                                .put("refresh_token", result.getRefreshToken())
                                .put("open_id", result.getOpenid())
                                .toString();

                        if (result.getNickName() != null || result.getUserName() != null) {
                            profileJson = new JSONObject()
                                    .put("nickName", result.getNickName())
                                    .put("userName", result.getUserName())
                                    .put("avatarUrl", result.getAvatarUrl())
                                    .toString();
                        }
                    } catch (Exception e) {
                        PalmUtils.logger.error(Log.getStackTraceString(e));
                    }

                    Bundle extras = new Bundle();
                    extras.putString("token_info", tokenJson);
                    extras.putString("user_info", profileJson);

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName(getContext(PalmIdClient.this), className);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(extras);
                        getContext(PalmIdClient.this).startActivity(intent);
                    } catch (Exception e) {
                        PalmUtils.logger.error(Log.getStackTraceString(e));
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }
            }
        };

        // Without a network the request fails with 40103 before any task is queued. The analytics
        // event is sent here because no AuthResultCallback exists yet.
        if (!PalmUtils.isNetworkAvailable(appContext)) {
            wrappedListener.onFailure(40103, "network unavailable");
            bundle.putString("ti_s_result", "failure");
            bundle.putInt("errcode", 40103);
            new AnalyticsEvent("sdk_start_auth_callback", 7710).put(bundle, null)
                    .submit();
            return;
        }

        // In the main process an existing login is answered directly from the stored token and
        // profile, with no round trip to the account app.
        if (mainProcess && isLoggedInStatus()) {
            PalmAuthResult result = new PalmAuthResult(XNManager.getInstance()
                    .getToken(appContext),
                    XNManager.getInstance()
                            .getProfile(appContext));
            wrappedListener.onSuccess(result);
            PalmUtils.logger.debug("palm id is already logged in");
            return;
        }

        // Otherwise, the main process reports an account event for this client ID and env before
        // the task runs.
        if (mainProcess) {
            XNManager.getInstance()
                    .onAccountEvent(appContext, authParam.getClientId(), authParam.getEnv());
        }

        TaskExecutor poolExecutor = TaskExecutor.getInstance();
        // The work runs on the shared executor, so failures found inside AuthTask reach the
        // listener on an executor thread, not the caller's.
        poolExecutor.execute(new AuthTask(this, wrappedListener, bundle, silent));
    }

    @Override
    public void login(Context context, boolean finishAfterOAuth, final LoginCallback callback) {
        // finishAfterOAuth is passed through as the silent flag. The adapter maps onFailure to
        // callback.onError and ignores a null callback.
        startAuth(context, finishAfterOAuth, new AuthListener() {
            @Override
            public void onSuccess(PalmAuthResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // Only the packages tech.palm.id and com.rlk.mi are queried, each at its own provider
        // authority. Any other resolved package, a null cursor or an exception gives false, and a
        // non-empty logged cursor means logged in.
        Cursor cursor = null;
        try {
            Intent intent = PalmUtils.resolvePalmIntent(appContext, true);
            if (intent != null) {
                String packageName = intent.getPackage();
                if ("tech.palm.id".equals(packageName)) {
                    String uri = "content://com.palm.id.account.AccountProvider/logged";
                    cursor = appContext.getContentResolver()
                            .query(Uri.parse(uri), null, null, null, null);
                } else if ("com.rlk.mi".equals(packageName)) {
                    String uri = "content://com.palm.id.old.account.AccountProvider/logged";
                    cursor = appContext.getContentResolver()
                            .query(Uri.parse(uri), null, null, null, null);
                }

                if (cursor != null) {
                    return cursor.getCount() > 0;
                }
            }
        } catch (Exception e) {
            PalmUtils.logger.error(Log.getStackTraceString(e));
        } finally {
            // The cursor is closed even when the method returns from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Profile JSON comes from XNManager in the main process and from the PalmAccProvider profile
     * stream elsewhere. Null JSON or a parse error returns null.
     */
    public Profile getProfile() {
        try {
            String json;
            if (mainProcess) {
                json = XNManager.getInstance()
                        .getProfile(appContext);
            } else {
                json = PalmAccProvider.fetchStreamType(appContext, "profile");
            }
            if (json != null) {
                return new Gson().fromJson(json, Profile.class);
            }
        } catch (Exception e) {
            PalmUtils.logger.error(Log.getStackTraceString(e));
        }
        return null;
    }

    public final void fetchCloudConfig() {
        try {
            Context storageContext = appContext;
            // While the user is still locked, credential-protected storage is not available, so
            // preferences are read from device-protected storage instead.
            if (!((UserManager) appContext.getSystemService(Context.USER_SERVICE)).isUserUnlocked()) {
                storageContext = appContext.createDeviceProtectedStorageContext();
            }

            SharedPreferences preferences = PrefsProvider.getSharedPreferences(storageContext, "palm_config", Context.MODE_PRIVATE);
            String json = preferences.getString("palm_app_array", null);
            long lastTime = preferences.getLong("palm_update_time", 0);

            // A refresh is due when no app array is cached or the last update is more than
            // 86400000 ms (24 hours) away. Math.abs makes this hold in either direction, so a
            // clock set back also triggers a refresh.
            if (json == null || Math.abs(System.currentTimeMillis() - lastTime) > 86400000) {
                if (PalmUtils.isNetworkAvailable(appContext)) {
                    Map<String, String> h = PalmUtils.getCommonParams(appContext);
                    Map<String, String> c = new HashMap<>();
                    c.put("Client-ID", "palmid");
                    OpenApiClient httpClient = OpenApiClient.getInstance();
                    String result = null;
                    try {
                        // A failed POST leaves result null, and the parse is skipped.
                        result = httpClient.doPost(httpClient.getBaseUrl() + "/app/cloud/config", c, new HashMap<String, Object>(h));
                    } catch (Exception e) {
                        PalmUtils.logger.error(Log.getStackTraceString(e));
                    }
                    if (result != null) {
                        try {
                            JSONArray array = new JSONObject(result).getJSONArray("cloudClientConfigs");
                            // The whole response is stored under cloudClientConfigs, but
                            // palm_update_time only moves forward when an entry with type 17 is
                            // found. Without such an entry, the next call fetches again.
                            SharedPreferences.Editor editor = preferences.edit()
                                    .putString("cloudClientConfigs", result);
                            for (int i = 0; i < array.length(); ++i) {
                                JSONObject configObj = array.getJSONObject(i);
                                if (configObj.getInt("type") == 17) {
                                    json = configObj.getJSONObject("configMap")
                                            .toString();
                                    editor.putString("palm_app_array", json)
                                            .putLong("palm_update_time", System.currentTimeMillis());
                                    break;
                                }
                            }
                            // The loop stops at the first matching entry, and apply writes the
                            // changes asynchronously.
                            editor.apply();
                        } catch (Exception e) {
                            PalmUtils.logger.error(Log.getStackTraceString(e));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // failures of the config refresh are ignored
        }
    }

    public final void initSdk(final Context context) {
        // Analytics and the host list are set up before the process check, so they run in every
        // process.
        Analytics.init(context, "", 7710, false);
        HostRegistry.register(context,new String[]{
                "account.sdk.example",
                "auth-account.sdk.example",
                "api-cloud.sdk.example",
        },null);

        String mainProcess = authParam.getMainProcessName();
        // An empty configured main process name makes every process count as the main one.
        if (TextUtils.isEmpty(mainProcess)) {
            this.mainProcess = true;
        } else {
            String processName = null;
            Context appContext = this.appContext;
            Logger logger = PalmUtils.logger;
            try {
                // From API 28 the process name comes from Application.getProcessName, and earlier
                // releases scan the running processes for this pid. If no name is found, it falls
                // back to the package name, which is the default main process name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = Application.getProcessName();
                } else {
                    final int pid = android.os.Process.myPid();
                    ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> appProcesses;
                    if ((appProcesses = manager.getRunningAppProcesses()) != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(processName)) {
                processName = appContext.getPackageName();
            }
            this.mainProcess = TextUtils.equals(mainProcess, processName);
        }

        // The main process and other processes check for different classes, so fullSdk can differ
        // between processes of the same app.
        fullSdk = isSdkClassAvailable(this.mainProcess);
        if (this.mainProcess) {
            TaskExecutor poolExecutor = TaskExecutor.getInstance();
            poolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor, not on the constructor's thread. It sets the
                    // environment, initializes XNManager only when the full SDK is absent, reports
                    // an account event, and then refreshes tokens through PalmAuthManager.
                    SdkConfig.environment = getAuthParam(PalmIdClient.this).getEnv();

                    if (!isFullSdk(PalmIdClient.this)) {
                        XNManager.getInstance()
                                .init(getAuthParam(PalmIdClient.this));
                    }
                    XNManager.getInstance()
                            .onAccountEvent(getContext(PalmIdClient.this), getAuthParam(PalmIdClient.this).getClientId(), getAuthParam(PalmIdClient.this).getEnv());

                    PalmAuthManager syncManager = PalmAuthManager.getInstance(getContext(PalmIdClient.this));
                    syncManager.authParam = getAuthParam(PalmIdClient.this);
                    syncManager.refreshIfNeeded(null, true);

                    boolean isLoggedIn = XNManager.getInstance()
                            .isLoggedIn(getContext(PalmIdClient.this));
                    // Relinking happens only when the user is logged in, syncing is enabled and
                    // the resolved account app package equals the stored linked_pkg. It then binds
                    // a SilentAuthLauncher in linking mode and compares account hashes.
                    if (isLoggedIn && getAuthParam(PalmIdClient.this).isSyncLinkedAccount()) {
                        LocalStore sharePreference = LocalStore.getInstance(context);
                        String linkedPkg = sharePreference.storage.loadString("linked_pkg");
                        Intent palmIntent = PalmUtils.resolvePalmIntent(context, true);
                        PalmUtils.logger.debug("palm id intent = " + palmIntent + " linkedPkg = " + linkedPkg);
                        if (palmIntent != null && TextUtils.equals(palmIntent.getPackage(), linkedPkg)) {
                            com.transsion.palmsdk.auth.SilentAuthLauncher task = new com.transsion.palmsdk.auth.SilentAuthLauncher(context, palmIntent, getAuthParam(PalmIdClient.this), null);
                            task.linking = true;
                            task.bind();

                            checkAccountHash(PalmIdClient.this, linkedPkg);
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("appid", getAuthParam(PalmIdClient.this).getClientId());
                    bundle.putString("version", "2.0.0.48");
                    bundle.putBoolean("isLogged", isLoggedIn);
                    new AnalyticsEvent("sdk_init", 7710).put(bundle, null)
                            .submit();

                    // Cloud configuration is refreshed last, after the sdk_init event.
                    refreshCloudConfig(PalmIdClient.this);
                }
            });

            loginReceiver = new PalmIdChangeReceiver(authParam);
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent.action.PALM_ID_CHANGE");
            // The system-wide receiver is skipped in standalone mode. From API 33 it must be
            // registered with an explicit export flag, and RECEIVER_EXPORTED lets broadcasts from
            // other apps reach it.
            if (!authParam.isStandalone()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.registerReceiver( loginReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    appContext.registerReceiver(loginReceiver, filter);
                }
            }
            // SILENT_LOGOUT is added after the system registration, and the same filter, now with
            // both actions, is registered with the local broadcaster.
            filter.addAction("intent.action.SILENT_LOGOUT");
            LocalBroadcaster.getInstance(appContext)
                    .registerReceiver(loginReceiver, filter);

            IntentFilter filter1 = new IntentFilter();
            // Clock ticks and connectivity changes go to a separate receiver, which is registered
            // whether or not standalone mode is set.
            filter1.addAction("android.intent.action.TIME_TICK");
            filter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(new ConnectivityTickReceiver(), filter1, Context.RECEIVER_EXPORTED);
            } else {
                appContext.registerReceiver(new ConnectivityTickReceiver(), filter1);
            }

        } else {
            // Non-main processes only set the environment; no background init and no receivers run
            // there.
            SdkConfig.environment = authParam.getEnv();
        }
        PalmUtils.logger.debug("initSDK isFullSDK = " + fullSdk + ", version = 2.0.0.48");
    }

    /**
     * The main process asks XNManager, and other processes read the PalmAccProvider status stream,
     * where only "1" means logged in. Errors give false.
     */
    public boolean isLoggedInStatus() {
        try {
            if (mainProcess) {
                return XNManager.getInstance()
                        .isLoggedIn(appContext);
            } else {
                return "1".equals(PalmAccProvider.fetchStreamType(appContext, "status"));
            }
        } catch (Exception e) {
            PalmUtils.logger.error(Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Exceptions thrown by listeners are caught around the loop and logged at debug level.
     */
    public void notifyAuthChanged(boolean loggedIn) {
        try {
            for (LoginStateListener listener : loginStateListeners) {
                listener.onLoginStateChanged(loggedIn);
            }
        } catch (Exception e) {
            PalmUtils.logger.debug(Log.getStackTraceString(e));
        }
    }

    /**
     * A null parse result notifies nobody; otherwise each entry in profileListeners receives the
     * parsed Profile.
     */
    public void notifyProfileChanged(String json) {
        try {
            Profile profile = new Gson().fromJson(json, Profile.class);
            if (profile != null) {
                for (ProfileListener listener : profileListeners) {
                    listener.onProfile(profile);
                }
            }
        } catch (Exception e) {
            PalmUtils.logger.debug(Log.getStackTraceString(e));
        }
    }

    /**
     * Returns true when the named class can be loaded. It checks the API init class in the main
     * process and the login activity class elsewhere, and a load failure gives false.
     */
    public boolean isSdkClassAvailable(boolean mainProcess) {
        try {
            if (mainProcess) {
                Class.forName("com.transsion.xuanniao.account.api.PalmInitialize");
            } else {
                Class.forName("com.transsion.xuanniao.account.login.view.LoginActivity");
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Targets this app's own PALM_ACCOUNT_AUTH action with authParam.copy(). It tries two binds,
     * then reports failure 40102.
     */
    public final void startAuthIntent(AuthListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("auth_param", authParam.copy());
        Intent intent = new Intent("intent.action.PALM_ACCOUNT_AUTH");
        intent.setPackage(appContext.getPackageName());
        for (int i = 0; i < 2; ++i) {
            com.transsion.palmsdk.auth.AuthIntentLauncher task = new com.transsion.palmsdk.auth.AuthIntentLauncher(appContext, intent, bundle, listener, mainProcess);
            if (task.bind()) {
                return;
            }
        }
        listener.onFailure(40102, "palm id app error");
    }

    /**
     * Compares the account app's hash_info value with a hash of the local profile. For example,
     * avatarUrl null, nickname a and username b give the string nullab, which is hashed with
     * String.hashCode and written in decimal. A mismatch forces a profile fetch; other packages,
     * an empty cursor or no local profile do nothing.
     */
    public final void checkAccountHashInfo(String packageName) {
        Cursor cursor = null;
        try {
            if ("tech.palm.id".equals(packageName)) {
                String uri = "content://com.palm.id.account.AccountProvider/hash_info";
                cursor = appContext.getContentResolver()
                        .query(Uri.parse(uri), null, null, null, null);
            } else if ("com.rlk.mi".equals(packageName)) {
                String uri = "content://com.palm.id.old.account.AccountProvider/hash_info";
                cursor = appContext.getContentResolver()
                        .query(Uri.parse(uri), null, null, null, null);
            }
            if (cursor != null && cursor.moveToNext()) {
                Profile profile = getProfile();
                if (profile != null) {
                    String osHashCode = cursor.getString(0);
                    String hashCode = profile.avatarUrl + profile.nickname + profile.username;
                    hashCode = hashCode.hashCode() + "";
                    PalmUtils.logger.debug("osHashCode = " + osHashCode + ", hashCode = " + hashCode);
                    // Profile differs from the one in the Palm ID app: fetch it again
                    if (!TextUtils.equals(osHashCode, hashCode)) {
                        XNManager.getInstance()
                                .fetchProfile(appContext, true);
                    }
                }
            }
        } catch (Exception e) {
            PalmUtils.logger.debug(Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * These static accessors let AuthTask and its callbacks read client state. checkAccountHash,
     * refreshCloudConfig and startAuthActivity pass the call on to the matching instance methods.
     */
    public static PalmAuthParam getAuthParam(PalmIdClient client) {
        return client.authParam;
    }

    public static boolean isFullSdk(PalmIdClient client) {
        return client.fullSdk;
    }

    public static Context getContext(PalmIdClient client) {
        return client.appContext;
    }

    public static void checkAccountHash(PalmIdClient client, String packageName) {
        client.checkAccountHashInfo(packageName);
    }

    public static void refreshCloudConfig(PalmIdClient client) {
        client.fetchCloudConfig();
    }

    public static boolean isMainProcess(PalmIdClient client) {
        return client.mainProcess;
    }

    public static void startAuthActivity(PalmIdClient client, AuthListener listener) {
        client.startAuthIntent(listener);
    }
}
