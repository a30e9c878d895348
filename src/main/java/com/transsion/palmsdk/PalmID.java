/*
 * Gives one process-wide client behind an abstract API, together with the callback interfaces and
 * the profile model it uses. getInstance creates the client on its first call with double-checked
 * locking on the class, so the options passed then are the ones kept and later options are
 * ignored. getInstanceOrStub never creates a client: it returns the existing one or a fresh stub
 * that only logs warnings.
 */
package com.transsion.palmsdk;

import android.content.Context;

import com.transsion.palmsdk.data.PalmAuthResult;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.annotations.SerializedName;

public abstract class PalmID {

    /**
     * volatile so that the unlocked read in getInstance sees a fully built client.
     */
    public static volatile PalmID instance;
    /**
     * Set once, from the application context of the first context passed to getInstance, and not
     * replaced afterwards.
     */
    public static Context appContext;

    /**
     * Copy-on-write lists: iteration runs over a snapshot, so listeners can be added or removed
     * while callbacks are being dispatched without a ConcurrentModificationException.
     */
    public List<ProfileListener> profileListeners = new CopyOnWriteArrayList<>();
    public List<LogoutListener> logoutListeners = new CopyOnWriteArrayList<>();

    public static PalmID getInstance(Context context, PalmAuthParam options) {
        if (context == null || options == null) {
            throw new IllegalArgumentException("invalid arguments");
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (PalmID.class) {
                if (instance == null) {
                    instance = new PalmIdClient(context, options);
                }
            }
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A null context gets a stub even when a client exists. The stub is not stored, so each miss
     * returns a new object and a later getInstance still builds the real client.
     */
    public static PalmID getInstanceOrStub(Context context) {
        if (context == null) {
            return new UninitializedPalmID();
        }
        if (instance == null) {
            synchronized (PalmID.class) {
                if (instance != null) {
                    return instance;
                }
            }
            return new UninitializedPalmID();
        } else {
            return instance;
        }
    }

    public abstract void login(Context context, boolean finishAfterOAuth, LoginCallback callback);

    public abstract boolean isLoggedIn();

    public abstract void startAuth(Context context, boolean silent, AuthListener listener);

    public interface LoginCallback {
        void onSuccess(PalmAuthResult authResult);

        void onError(int code, String msg);

        void onCancel();
    }


    public interface AuthListener {
        void onSuccess(PalmAuthResult result);

        void onFailure(int errorCode, String errorMessage);

        void onCancel();
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    public interface StatusListener {
        void onStatus(int online);

        void onFailure(int code, String msg);
    }

    public interface LogoutListener {
        void onLogout(boolean success);
    }

    public interface ProfileListener {
        void onProfile(Profile profile);
    }

    public interface ErrorListener<T> {
        void onError(int errorCode, String message);
    }

    public static class Profile implements Serializable {

        public String openId;
        public String avatarUrl;
        public String base64Avatar;
        public String birthday;
        public String state;
        public String city;
        public String country;
        public String email;
        public String fullName;
        public String phone;

        /**
         * Gson accepts either key when reading and writes "nickname"; username works the same way.
         */
        @SerializedName(value = "nickname", alternate = "nickName")
        public String nickname;

        @SerializedName(value = "username", alternate = "userName")
        public String username;

        public int gender;
        public String countryName;
        public String countryCode;

        public String signature;

        public String uniqueId;
    }

}
